/*
 * Publishes a recorded audio entry with up to three images, one pricing choice and three sound
 * settings. initView reads the audio path and the tempo, pitch and rate strings from the launching
 * intent, and binds the views that initData's listeners then use. The user adds images through a
 * bottom sheet, either the album picker (request 400) or the camera (request 300), and
 * onActivityResult merges them into listPath, which the horizontal adapter shows. Publishing
 * validates the form, snapshots listPath into BeilistPath, and runs a chain of calls: PostImages
 * uploads each image in turn and builds postPath, PostFile uploads the audio, and AddAudio posts a
 * JSON body with everything collected. The upload failure paths and a non-200 result copy
 * BeilistPath back into listPath.
 */
package com.ixmerex.deersound.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.mineaudiorelease.presenter.MineAudioReleasePresenter;
import com.ixmerex.deersound.mvp.mineaudiorelease.view.MineAudioReleaseView;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ButtomDialogView;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.FileUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The view callbacks Loading and Success do nothing here; Error hands the message to
 * FinishLoginActivityUtils.Finish.
 */
public class MineAudioReleaseActivity extends BaseActivity<MineAudioReleasePresenter> implements MineAudioReleaseView {
    /**
     * 返回
     */
    @BindView(R.id.release_audio_image_back_btn)
    ImageView releaseAudioImageBackBtn;
    /**
     * 收费按钮
     */
    @BindView(R.id.check_release_audio)
    CheckBox check_release_audio;
    /**
     * 免费按钮
     */
    @BindView(R.id.checkbox_free)
    CheckBox checkbox_free;
    /**
     * 五元
     */
    @BindView(R.id.checkbox_zhou)
    CheckBox checkboxZhou;
    /**
     * 九元
     */
    @BindView(R.id.checkbox_yue)
    CheckBox checkboxYue;
    /**
     * 十三元
     */
    @BindView(R.id.checkbox_ji)
    CheckBox checkboxJi;
    @BindView(R.id.id_he)
    TextView idHe;
    /**
     * 添加图片
     */
    @BindView(R.id.release_recording_image_btn)
    ImageView releaseRecordingImageBtn;
    /**
     * 选择图像列表
     */
    @BindView(R.id.image_recycler)
    RecyclerView image_recycler;
    /**
     * 音频描述
     */
    @BindView(R.id.ed_text_detail)
    EditText ed_text_detail;
    /**
     * 录好的音频
     */
    @BindView(R.id._sound_recording_text_view)
    TextView SoundRecordingTextView;

    /**
     * 计费标准
     */
    private String Static = "";
    /**
     * 同意
     */
    @BindView(R.id.protocol_check)
    CheckBox protocol_check;
    /**
     * Built once in initData, shown at the start of PostImages and PostFile, and dismissed by
     * AddAudio or by an upload error.
     */
    private ZLoadingDialog dialog;
    /**
     * 发布
     */
    @BindView(R.id.release_btn)
    Button releaseBtn;
    /**
     * Bottom sheet offering camera, album or cancel; a new one is created on each tap of the
     * add-image button, and SetId's listeners dismiss it.
     */
    private ButtomDialogView dialog1;
    private List<String> listPathCammer = new ArrayList<>();
    /**
     * Local paths of the chosen images, bound by the adapter and uploaded on publish; both pickers
     * trim it back to three entries.
     */
    private List<String> listPath = new ArrayList<>();
    private ImageView[] imageViews;
    /**
     * Holds whichever holder was bound last; SetImageShow reads its ImageView.
     */
    private MyAdapter.ViewHolder viewHolder;
    private MyAdapter adapter;
    /**
     * Target file for the camera, built in showCamera from the images directory plus a timestamped
     * name.
     */
    private String mFilePath;
    /**
     * Copy of mFilePath that onActivityResult checks for request 300 before adding it to listPath.
     */
    private String photoPath;
    /**
     * Server image paths collected by PostImages and sent as the photo value; reset to "" before
     * each publish.
     */
    private String postPath = "";
    /**
     * Copy of listPath taken before uploading; the failure handlers in PostFile and AddAudio, and
     * a non-200 AddAudio result, copy it back into listPath.
     */
    private List<String> BeilistPath = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Read from SPUtils in PostImages and PostFile; AddAudio reuses the value that the preceding
     * PostFile stored.
     */
    private String authorization;
    @BindView(R.id.relative)
    RelativeLayout relative;
    /**
     * Stays null unless the intent carries a non-empty audioPath extra; the publish check rejects
     * null or "".
     */
    private String audioPath;
    /**
     * These three strings default to "1" and are sent as tempo_seek, pitch_seek and rate_seek.
     */
    private String tempo = "1";
    private String pitchSemi = "1";
    private String rate = "1";

    /**
     * 隐私保护
     */
    @BindView(R.id.id_privacy_protection)
    TextView id_privacy_protection;
    /**
     * 用户协议
     */
    @BindView(R.id.id_user_protocol)
    TextView id_user_protocol;
    /**
     * 顶部
     */

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_view_relatyive_release)
    TextView textViewRelatyiveRelease;


    /**
     * Passes this activity as both constructor arguments of the presenter.
     */
    @Override
    protected MineAudioReleasePresenter providePresenter() {
        return new MineAudioReleasePresenter(this, this);
    }

    @Override
    public void initView() {
        // Binding must happen first, because every field used below and in initData is filled in
        // here.
        unbinder = ButterKnife.bind(this);
        // Registers the Glide loader before any picker can be opened from the add-image sheet.
        SetImageSelect();
        adapter = new MyAdapter();
        image_recycler.setAdapter(adapter);
        // Each extra replaces its field only when it is present and non-empty; a tempo extra of ""
        // keeps the default "1".
        if (getIntent().getStringExtra("audioPath") != null && !getIntent().getStringExtra("audioPath").equals("")) {
            audioPath = getIntent().getStringExtra("audioPath");
        }
        if (getIntent().getStringExtra("tempo") != null && !getIntent().getStringExtra("tempo").equals("")) {
            tempo = getIntent().getStringExtra("tempo");
        }
        if (getIntent().getStringExtra("pitchSemi") != null && !getIntent().getStringExtra("pitchSemi").equals("")) {
            pitchSemi = getIntent().getStringExtra("pitchSemi");
        }
        if (getIntent().getStringExtra("rate") != null && !getIntent().getStringExtra("rate").equals("")) {
            rate = getIntent().getStringExtra("rate");
        }
        // Horizontal orientation puts the chosen thumbnails side by side in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        image_recycler.setLayoutManager(linearLayoutManager);


    }


    /**
     * Gives the image-selector singleton a loader that draws each thumbnail with Glide;
     * Multiselect relies on this being set.
     */
    private void SetImageSelect() {
        ImageLoader imageLoader = (context, path, imageView) -> Glide.with(((Context) context)).load(path).into(imageView);
        ISNav.getInstance().init(imageLoader);
    }

    @Override
    public void initData() {
        SetBtnClick();
        // Back can cancel the loading dialog, but a touch outside it cannot.
        dialog = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)//设置类型
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(20)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintText("发布中...");
    }

    private void SetBtnClick() {

        // OnMultiClickListener is used for every button here instead of a plain click listener.
        releaseAudioImageBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        // At three images a toast is shown and no sheet opens, which keeps Multiselect's maxNum at
        // one or more.
        releaseRecordingImageBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (listPath.size() >= 3) {
                    ToastUtil.showShortToast(MineAudioReleaseActivity.this, "最多上传3张图片");
                    return;
                }
                View view1 = LinearLayout.inflate(MineAudioReleaseActivity.this, R.layout.mine_information_updata_avatar, null);
                // SetId only reads dialog1 when one of its buttons is clicked, so it can wire
                // listeners before dialog1 is assigned on the next line.
                SetId(view1);
                dialog1 = new ButtomDialogView(MineAudioReleaseActivity.this, view1, true, true);
                dialog1.show();
            }
        });
        // Checks run in a fixed order (description, protocol, audio, pricing) and only the first
        // failing check shows its toast.
        releaseBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (ed_text_detail.getText().toString().equals("")) {
                    ToastUtil.showShortToast(MineAudioReleaseActivity.this, "请您输入音频描述");
                    return;
                }
                if (!protocol_check.isChecked()) {
                    ToastUtil.showShortToast(MineAudioReleaseActivity.this, "请您同意用户协议");
                    return;
                }
                if (audioPath == null || audioPath.equals("")) {
                    ToastUtil.showShortToast(MineAudioReleaseActivity.this, "您录制的音频被删除，请重新录制");
                    return;
                }
                if (!checkbox_free.isChecked() && !check_release_audio.isChecked() && !checkboxZhou.isChecked() &&
                        !checkboxYue.isChecked() && !checkboxJi.isChecked()) {
                    ToastUtil.showShortToast(MineAudioReleaseActivity.this, "请您选择收费标准");
                    return;
                }


                // The checked-change listeners keep the five boxes mutually exclusive, so only one
                // assignment normally applies; if several were checked, the last matching branch,
                // checkboxJi, would win.
                if (check_release_audio.isChecked()) {
                    Static = "CHARGE";
                }
                if (checkbox_free.isChecked()) {
                    Static = "FREE";
                }
                if (checkboxZhou.isChecked()) {
                    Static = "FIVE_Y_SEVEN_D";
                }
                if (checkboxYue.isChecked()) {
                    Static = "NINE_Y_THIRTY_D";

                }
                if (checkboxJi.isChecked()) {
                    Static = "THIRTEEN_Y_NINETY_D";
                }
                // The images are uploaded one after another, starting with the first; the joined
                // paths are passed on to the audio upload. With no images, postPath is still "", so
                // the entry is created with an empty photo value.
                postPath = "";
                // Copied before any upload so the list as it was at publish time can be restored
                // after a failed step.
                BeilistPath = new ArrayList<>(listPath);
                if (listPath.size() > 0) {
                    // Starting at index 0, PostImages calls itself for each following index and
                    // finally calls PostFile.
                    PostImages(listPath.get(0), 0);

                } else {
                    PostFile(postPath);
                }

            }
        });
        // Checking any one pricing box unchecks the other four; unchecking a box leaves all five
        // unchecked, which the publish check then rejects.
        checkbox_free.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                check_release_audio.setChecked(false);
                checkboxJi.setChecked(false);
                checkboxZhou.setChecked(false);
                checkboxYue.setChecked(false);
            }
        });
        checkboxZhou.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                check_release_audio.setChecked(false);
                checkboxYue.setChecked(false);
                checkboxJi.setChecked(false);
                checkbox_free.setChecked(false);
            }
        });
        checkboxYue.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkboxJi.setChecked(false);
                check_release_audio.setChecked(false);
                checkboxZhou.setChecked(false);
                checkbox_free.setChecked(false);
            }
        });
        checkboxJi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkboxYue.setChecked(false);
                check_release_audio.setChecked(false);
                checkboxZhou.setChecked(false);
                checkbox_free.setChecked(false);
            }
        });

        check_release_audio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkboxYue.setChecked(false);
                checkboxJi.setChecked(false);
                checkboxZhou.setChecked(false);
                checkbox_free.setChecked(false);
            }
        });
        // Both text links open UserProtocolActivity and differ only in the id extra, "protocol" or
        // "protection".
        id_user_protocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(MineAudioReleaseActivity.this, UserProtocolActivity.class);
                intent.putExtra("id", "protocol");
                startActivity(intent);
            }
        });
        id_privacy_protection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(MineAudioReleaseActivity.this, UserProtocolActivity.class);
                intent.putExtra("id", "protection");
                startActivity(intent);
            }
        });
    }

    @Override
    public void Loading() {

    }

    @Override
    public void Success(RegisterBean bean) {

    }

    /**
     * Network errors reported through the view are passed on to FinishLoginActivityUtils.Finish
     * along with the message.
     */
    @Override
    public void Error(String message) {
        FinishLoginActivityUtils.Finish(this, message);
    }

    @Override
    public Context cotext() {
        return null;
    }

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_release_audio;
    }

    /**
     * Shows listPath as thumbnails; it reads the activity's list directly, so every change to
     * listPath must be followed by a notify call.
     */
    public class MyAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LinearLayout.inflate(MineAudioReleaseActivity.this, R.layout.mine_audio_release_layout, null);
            AutoUtils.auto(view);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Also stores the holder in the activity field, so after binding it refers to the
            // holder bound most recently.
            viewHolder = (MyAdapter.ViewHolder) holder;
            Glide.with(MineAudioReleaseActivity.this).load(listPath.get(position)).into(viewHolder.imageView);
            // A tap opens the viewer at this position; a long press asks for confirmation and then
            // removes the image.
            viewHolder.imageView.setOnClickListener(view -> SetImageShow(position));
            viewHolder.imageView.setOnLongClickListener(view -> {
                View view1 = LinearLayout.inflate(MineAudioReleaseActivity.this, R.layout.dialog_enlist, null);
                MyDialog dialog = new MyDialog(MineAudioReleaseActivity.this, view1, R.style.DialogTheme);
                dialog.setCancelable(true);
                dialog.show();
                View commitText = view1.findViewById(R.id.commit_text_dialog);
                View cannelText = view1.findViewById(R.id.cannel_text_dialog);
                TextView shangJing = (TextView) view1.findViewById(R.id.shangjin_text);
                shangJing.setText("确定要删除吗？");
                commitText.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        Delete(position);
                        dialog.dismiss();
                    }
                });
                cannelText.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Returning true reports the long press as consumed, so no click follows.
                return true;
            });


        }

        @Override
        public int getItemCount() {
            return listPath.size();
        }

        /**
         * Removes by index, then rebinds all rows, so the positions captured by each row's
         * listeners are refreshed after the shift.
         */
        final void Delete(int position) {
            listPath.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Holds the single thumbnail view of a row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            private ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.image_image_view);

            }

        }
    }

    /**
     * Builds two arrays as long as listPath, for example three each for three images. Each slot in
     * the view array holds the same ImageView from the last bound holder, and the string array
     * holds the paths in order. A tap on the second thumbnail passes position 1.
     */
    private void SetImageShow(int position) {
        imageViews = new ImageView[listPath.size()];
        String[] strings = new String[listPath.size()];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = viewHolder.imageView;
        }
        if (listPath.size() > 0) {
            for (int i = 0; i < listPath.size(); i++) {
                strings[i] = listPath.get(i);
            }
        }
        com.ixmerex.deersound.activity.ImageShowActivity.startImageActivity(this, imageViews, strings, position);
    }

    /**
     * Wires the sheet's three buttons, and each one dismisses the sheet before doing its work.
     */
    private void SetId(View view) {
        RelativeLayout takePhoto = view.findViewById(R.id.take_a_photo_album);
        RelativeLayout pictureAlbum = view.findViewById(R.id.album_relative);
        Button button = view.findViewById(R.id.btn_cannel);
        pictureAlbum.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog1.dismiss();
                Multiselect();
            }
        });
        button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog1.dismiss();
            }
        });
        takePhoto.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog1.dismiss();
                // Runtime permission checks apply only from API 23; on older systems the camera
                // opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(MineAudioReleaseActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 5 asks for camera permission; this branch does not open the
                        // camera.
                        ActivityCompat.requestPermissions(MineAudioReleaseActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
                    } else {
                        showCamera();
                    }
                } else {
                    showCamera();
                }
            }
        });
    }

    /**
     * Opens the multi-select picker limited to the remaining slots; with one image already chosen,
     * maxNum is 3 - 1 = 2. Previous selections are not remembered, and the picker shows no camera
     * entry. The result returns with request code 400.
     */
    public void Multiselect() {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 图片最大数量(多选时>1)
                .maxNum(3 - listPath.size())
                // 是否记住上次选中记录
                .rememberSelected(false)
                // 第一个是否显示相机
                .needCamera(false)
                .statusBarColor(Color.parseColor("#dcddde"))
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(MineAudioReleaseActivity.this, config, 400);

    }

    /**
     * Request 400 carries the album selection and request 300 signals that the camera has
     * finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400) {
            //获取从相册中选择的图片
            if (data == null) {
                return;
            }
            List<String> stringArrayListExtra = data.getStringArrayListExtra("result");
            // Only paths that still exist as files are added.
            for (int i = 0; i < stringArrayListExtra.size(); i++) {
                Boolean aBoolean = fileIsExists(stringArrayListExtra.get(i));
                if (aBoolean) {
                    listPath.add(stringArrayListExtra.get(i));
                }
            }
            if (listPathCammer.size() > 0) {
                listPath.addAll(listPathCammer);
            }
            //只允许选3张图片
            if (listPath.size() > 3) {
                while (listPath.size() > 3) {
                    listPath.remove(0);
                }
            }
            adapter.notifyDataSetChanged();

        } else if (requestCode == 300) {
            // Adds the photo only if the camera really wrote the file at photoPath, then trims to
            // three from the front.
            if (fileIsExists(photoPath)) {
                listPath.add(photoPath);
                if (listPath.size() > 0) {
                    //只允许选3张图片
                    if (listPath.size() > 3) {
                        while (listPath.size() > 3) {
                            listPath.remove(0);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Returns false for a missing file or any exception; a null path throws in the File
     * constructor, is caught, and gives false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Uploads one image as multipart field "file" with type image/jpg, together with a fixed
     * description part. On success it appends the returned path and moves on to the next index.
     * Each call shows the loading dialog again and rereads the authorization token.
     */
    public void PostImages(String path, int index) {
        dialog.show();
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<PostUploadBean>() {

            @Override
            public void onNext(PostUploadBean text) {
                if (text.getData() == null) {
                    return;
                }
                if (text.getData().getPath() == null) {
                    return;
                }
                // With exactly one image the path is stored without a separator. Otherwise a
                // trailing comma is appended. For example, a returned path "a.jpg" gives "a.jpg"
                // for one image and "a.jpg,b.jpg," for two.
                if (listPath.size() != 1) {
                    postPath = postPath + text.getData().getPath() + ",";
                } else {
                    postPath = postPath + text.getData().getPath();
                }
                // The next image is uploaded, and the audio upload starts only after the last
                // image upload has returned a non-null path. A response without data or without a
                // path ends the chain silently and leaves the loading dialog showing.
                if (index + 1 < listPath.size()) {
                    PostImages(listPath.get(index + 1), index + 1);
                } else {
                    PostFile(postPath);
                }
            }

            @Override
            public void onError(String msg) {
                // Dismisses the loading dialog before FinishLoginActivityUtils handles the error
                // message.
                dialog.dismiss();
                FinishLoginActivityUtils.Finish(MineAudioReleaseActivity.this, msg);
            }
        };
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String descriptionString = "hello, 这是文件描述";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.PostImages(new MyObserver<PostUploadBean>(this, onNextListener), authorization, description, body);
    }

    /**
     * Uploads the file at audioPath as multipart field "file"; photo is the postPath built by the
     * image chain, or "" when no images were chosen.
     */
    private void PostFile(String photo) {
        dialog.show();
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<PostUploadBean>() {

            @Override
            public void onNext(PostUploadBean text) {
                // AddAudio runs only when the response has data; the numeric file id is turned
                // into a string by concatenating it with "".
                if (text.getData() != null) {
                    AddAudio(photo, text.getData().getFile_id() + "");
                }
            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
                // Restores the image list from the snapshot taken before publishing.
                listPath = BeilistPath;
                FinishLoginActivityUtils.Finish(MineAudioReleaseActivity.this, msg);
            }
        };
        File file = new File(audioPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String descriptionString = "hello, 这是文件描述";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.PostFile(new MyObserver<PostUploadBean>(this, onNextListener), authorization, description, body);
    }

    /**
     * Dismisses the loading dialog, then posts the entry as JSON. The server message is always
     * shown in a toast. Code 200 also opens DeerSoundHomeActivity and finishes this screen, and
     * any other code restores listPath.
     */
    public void AddAudio(String photo, String file_id) {
        dialog.dismiss();
        ObserverOnNextListener<LoginBean> observer = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                ToastUtil.showShortToast(MineAudioReleaseActivity.this, loginBean.getMsg());
                if (200 == loginBean.getCode()) {
                    ToastUtil.showShortToast(MineAudioReleaseActivity.this, "音频上传成功！");
                    Intent intent = new Intent(MineAudioReleaseActivity.this, DeerSoundHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    listPath = BeilistPath;
                }
            }

            @Override
            public void onError(String msg) {
                listPath = BeilistPath;
                FinishLoginActivityUtils.Finish(MineAudioReleaseActivity.this, msg);
            }
        };
        // Keys sent to AddVideos; Static holds the code set from the checked pricing box, and type
        // is always "NORMAL".
        HashMap<String, String> map = new HashMap<>();
        map.put("detail", ed_text_detail.getText().toString());
        map.put("photo", photo);
        map.put("video_file_id", file_id);
        map.put("video_calculate_type", Static);
        map.put("type", "NORMAL");
        map.put("pitch_seek", pitchSemi);
        map.put("tempo_seek", tempo);
        map.put("rate_seek", rate);
        RequestBody requestBody = getRequestBody(map);
        ApiMethod.AddVideos(new MyObserver<LoginBean>(this, observer), authorization, requestBody);
    }

    /**
     * Serializes the map with Gson into a UTF-8 JSON body, such as
     * {"detail":"…","type":"NORMAL",…}; because HashMap is used, the keys come in no fixed order.
     */
    public RequestBody getRequestBody(HashMap<String, String> parmas) {
        String route = mapToJson(parmas);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
    }

    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Builds a timestamped file under an images directory on external storage. It starts the
     * capture with request 300 and stores the path in photoPath so onActivityResult can check it.
     */
    private void showCamera() {
        String file = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/images";
        boolean rs = FileUtils.createOrExistsDir(file);
        if (rs) {
            mFilePath = file + "/" + System.currentTimeMillis() + "photo.jpg";
        }


        //兼容android7.0 使用共享文件的形式
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below API 24 a plain file Uri is passed to the camera app.
        if (Build.VERSION.SDK_INT < 24) {
            Uri fromFile = Uri.fromFile(new File(mFilePath));
            photoPath = mFilePath;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
            startActivityForResult(intent, 300);
        } else {
            // From API 24 a file Uri cannot be shared with another app, so a MediaStore row
            // pointing at mFilePath is inserted and its content Uri is passed.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mFilePath);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            photoPath = mFilePath;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 300);

        }


    }

    /**
     * Releases the ButterKnife bindings made in initView once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
