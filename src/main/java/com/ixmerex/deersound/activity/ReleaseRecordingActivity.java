/*
 * Form screen that publishes a paid post made of a description, an amount, a deadline and a
 * picture, and then pays for it through one of four channels. PayBtn checks the form and uploads
 * each picture in listpath through PostImages. The upload callbacks collect the returned server
 * paths into postPath, and once uploadedCount reaches the list size, ReleaseAndPay posts the form
 * as JSON. The order id it returns goes to SetSubmitPay, which either finishes the screen on a
 * "success" reply or hands the reply string to PayClick, whose Alipay result comes back to
 * mHandler on the main thread. The fields check, authorization, postPath and uploadedCount are
 * written during one submission and read by the later steps, so these calls must run in that
 * order.
 */
package com.ixmerex.deersound.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.bean.PurchasePayBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.AlipayUtils.PayResult;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.BottomDialog;
import com.ixmerex.deersound.utils.ButtomDialogView;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.Common;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.TimeRange;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.WheelView;
import com.ixmerex.deersound.utils.downloading.FileUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * No presenter is used, because providePresenter returns null; every network call goes straight
 * through ApiMethod, with a MyObserver wrapping a listener.
 */
public class ReleaseRecordingActivity extends BaseActivity {


    @BindView(R.id.recycler_recoring_release)
    RecyclerView recycler_recoring_release;
    @BindView(R.id.release_recording_back_btn)
    ImageView release_recording_back_btn;
    @BindView(R.id.release_recording_image_btn)
    ImageView release_recording_image_btn;
    @BindView(R.id.radio_btn_yue)
    CheckBox radioBtnYue;
    @BindView(R.id.radio_btn_weixin)
    CheckBox radioBtnWeixin;
    @BindView(R.id.radio_btn_zhifubao)
    CheckBox radioBtnZhifubao;
    @BindView(R.id.radio_btn_yinlian)
    CheckBox radioBtnYinlian;
    @BindView(R.id.pay_btn_release)
    Button pay_btn_release;
    @BindView(R.id.id_user_protocol)
    TextView id_user_protocol;
    @BindView(R.id.id_privacy_protection)
    TextView id_privacy_protection;
    @BindView(R.id.edit_text_release)
    EditText edit_text_release;
    @BindView(R.id.protocol_check)
    CheckBox protocol_check;
    @BindView(R.id.text_view_relatyive_release)
    TextView textViewRelatyiveRelease;
    @BindView(R.id.text_view_btn_time_select)
    TextView textViewBtnTimeSelect;
    private MyAdapter myadapter;
    /**
     * Content view of the notice dialog shown by initData. SetBtnClick looks up the agree and back
     * buttons inside it, so initData must inflate it before calling SetBtnClick.
     */
    private View view;
    /**
     * Bottom sheet offering camera or album. It is created anew on each press of the image button
     * and dismissed by whichever option SetId wires up.
     */
    private ButtomDialogView dialog1;
    /**
     * Local file paths of picked or captured pictures, in display order. The list backs the
     * adapter and decides how many uploads PayBtn starts. onActivityResult trims it to at most
     * three entries by dropping the oldest.
     */
    private List<String> listpath = new ArrayList<>();
    private List<String> listpathcammer = new ArrayList<>();
    @BindView(R.id.alipay_relative)
    RelativeLayout alipay_relative;
    @BindView(R.id.union_relative)
    RelativeLayout union_relative;
    @BindView(R.id.wechat_relative)
    RelativeLayout wechat_relative;
    @BindView(R.id.balance_relative)
    RelativeLayout balance_relative;
    @BindView(R.id.edit_price)
    EditText edit_price;
    /**
     * Server paths returned by the uploads, joined in the order the responses arrive rather than
     * the order of listpath. It is reset before each submission and after a failed release.
     */
    private String postPath = "";
    /**
     * Number of upload responses in the current submission that carried a path. ReleaseAndPay
     * fires when this equals listpath.size(). A failed or empty upload response never increments
     * it, so the release does not happen for that submission.
     */
    private int uploadedCount = 0;
    /**
     * Progress dialog that each PostImages call shows. It is dismissed on an upload error or when
     * the release request returns.
     */
    private ZLoadingDialog dialog;
    /**
     * Holder most recently bound by MyAdapter; SetImageShow reads its ImageView.
     */
    private MyAdapter.ViewHolder viewHolder;
    /**
     * Payment channel code chosen in PayBtn (ZHIFUBAO, BALANCE, WX or CARD), reused by
     * ReleaseAndPay and SetSubmitPay.
     */
    private String check;
    /**
     * Token read from SPUtils in PostImages and reused by ReleaseAndPay, so ReleaseAndPay depends
     * on an upload having run first.
     */
    private String authorization;
    /**
     * Payment check boxes, indexed the way SetClickChecked and the row listeners expect: 0
     * radioBtnYue, 1 radioBtnWeixin, 2 radioBtnZhifubao, 3 radioBtnYinlian.
     */
    private CheckBox[] checkBoxes;
    /**
     * 拍照图片的保存路径
     */
    private String mFilePath;
    /**
     * Copy of mFilePath taken when the camera is launched. Request 300 adds it to listpath only if
     * that file exists.
     */
    private String photoPath;
    /**
     * Non-cancelable notice dialog shown as soon as initData runs. The user either agrees, which
     * closes it, or leaves the screen.
     */
    private MyDialog mMyDialog;
    /**
     * Date-time picker sheet. SetSelectTime creates a new one only when none is showing, and its
     * OK and Cancel handlers dismiss whatever instance this field holds.
     */
    private BottomDialog bottomDialog;

    @OnClick({R.id.release_recording_back_btn})
    public void onClick() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_release_recording;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field is null until ButterKnife.bind
        // runs.
        ButterKnife.bind(this);
        myadapter = new MyAdapter();
        recycler_recoring_release.setAdapter(myadapter);
        initDialog();
        SetImageSelect();
        Intent intent = getIntent();
        intent.getStringExtra("audioPath");
        //创建线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置横向布局方向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //给RecyclerView设置布局管理器
        recycler_recoring_release.setLayoutManager(manager);
        SetDataTime();
    }


    /**
     * Gives the ISNav picker a loader that draws each path into its ImageView with Glide.
     */
    private void SetImageSelect() {
        ISNav.getInstance().init((context, path, imageView) -> {
            Glide.with(context).load(path).into(imageView);
        });

    }

    /**
     * Fills the deadline button with a default value. The formatted current moment is split at the
     * space to get its HH:mm part, and the chosen day label from Common.buildDays is put in front
     * of the computed time. ReleaseAndPay later sends that text as end_time.
     */
    private void SetDataTime() {
        long currentTime = System.currentTimeMillis();   //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = formatter.format(new Date(currentTime));
        String[] split = date.split(" ");
        try {
            String time = split[1];
            // The default deadline is 20 minutes from now; past midnight it falls on the next day.
            String endTime = getTime(time, 20);
            TimeRange timeRange = getTimeRange();
            ArrayList<String> days = Common.buildDays(timeRange);
            // Both strings are zero-padded HH:mm, so comparing them as strings orders them like
            // times. At 23:50 the end time is 00:10, which sorts before 23:50, so index 1 of the
            // day list is used. At 10:05 the end time is 10:25, so index 0 is used. Index 0 is
            // taken as today and index 1 as the next day.
            String days2 = days.get(endTime.compareTo(time) < 0 ? 1 : 0);
            textViewBtnTimeSelect.setText(days2.trim() + " " + endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the publishing progress dialog once. The back key can cancel it; touches outside
     * cannot.
     */
    private void initDialog() {
        dialog = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)//设置类型
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintTextSize(10)
                .setHintText("发布中...");
    }

    /**
     * Shows the notice dialog, wires up the buttons and routes a tap on each payment row to
     * SetClickChecked with that row's index in checkBoxes. checkBoxes is built here from bound
     * fields, so it relies on binding having already happened.
     */
    @Override
    public void initData() {
        checkBoxes = new CheckBox[]{radioBtnYue, radioBtnWeixin, radioBtnZhifubao, radioBtnYinlian};
        view = LinearLayout.inflate(this, R.layout.grab_sheet_dialog, null);
        mMyDialog = new MyDialog(this, view, R.style.DialogTheme);
        mMyDialog.show();
        mMyDialog.setCancelable(false);
        mMyDialogKeyCallBack();
        SetBtnClick();
        balance_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SetClickChecked(0);
            }
        });
        wechat_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SetClickChecked(1);
            }
        });
        alipay_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SetClickChecked(2);
            }
        });
        union_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SetClickChecked(3);
            }
        });
    }

    //设置CheckBox的状态
    private void SetClickChecked(int position) {
        // Makes the four check boxes act as one radio group. For example, position 2 checks
        // radioBtnZhifubao and clears the other three. A position outside 0..3 clears all of them.
        for (int i = 0; i < checkBoxes.length; i++) {
            if (i == position) {
                checkBoxes[i].setChecked(true);
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
    }

    /**
     * Lets the back key leave the screen even though the notice dialog is not cancelable. The
     * press is handled on any action other than ACTION_UP, so on the down event: it closes the
     * dialog, finishes the activity and returns true to consume the key. The matching up event
     * falls through with false.
     */
    private void mMyDialogKeyCallBack() {
        mMyDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
                dialog.dismiss();
                finish();
                return true;
            }
            return false;
        });
    }

    /**
     * 设置发布的时间
     */
    private void SetSelectTime() {

        // Builds three linked wheels for day, hour and minute over the window from getTimeRange.
        // The hour and minute wheels start from Common's start lists and are rebuilt when the day
        // or hour changes.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_time, null);
        WheelView wheelViewDay = view.findViewById(R.id.wv1);
        WheelView wheelViewHour = view.findViewById(R.id.wv2);
        WheelView wheelViewMint = view.findViewById(R.id.wv3);
        TimeRange timeRange = getTimeRange();
        wheelViewDay.setItems(Common.buildDays(timeRange), 0);
        wheelViewHour.setItems(Common.buildHourListStart(timeRange), 0);
        wheelViewMint.setItems(Common.buildMinuteListStart(timeRange), 0);
        // Changing the day rebuilds the hour list for that day, then the minutes for that day and
        // hour. It tries to keep the current hour and minute by looking each up with indexOf in
        // the new list.
        wheelViewDay.setOnItemSelectedListener((selectedIndex, item) -> {
            List hourListAfterByDate = Common.buildHoursByDay(wheelViewDay, timeRange);
            wheelViewHour.setItems(hourListAfterByDate, hourListAfterByDate.indexOf(wheelViewHour.getSelectedItem()));
            List list = Common.buildMinutesByDayHour(wheelViewDay, wheelViewHour, timeRange);
            wheelViewMint.setItems(list, list.indexOf(wheelViewMint.getSelectedItem()));
        });
        // Changing the hour rebuilds only the minute list; the day list stays fixed.
        wheelViewHour.setOnItemSelectedListener((selectedIndex, item) -> {
                    List list = Common.buildMinutesByDayHour(wheelViewDay, wheelViewHour, timeRange);
                    wheelViewMint.setItems(list, list.indexOf(wheelViewMint.getSelectedItem()));
                }
        );
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(view1 -> {
            bottomDialog.dismiss();
            String dayDate = wheelViewDay.getSelectedItem();
            // The hour and minute items are joined into one string and parsed together with the
            // day by Common.dateTimeFromCustomStr, then formatted back by timeToStr. The button
            // text becomes the day item, a space and that time.
            String timeByDay = Common.timeToStr(Common.dateTimeFromCustomStr(dayDate, wheelViewHour.getSelectedItem() + wheelViewMint.getSelectedItem()));
            dayDate = dayDate + " " + timeByDay;
            textViewBtnTimeSelect.setText(dayDate);
        });
        tv_cancel.setOnClickListener(view1 -> bottomDialog.dismiss());
        // A sheet is created and shown only when none is currently showing, so repeated taps do
        // not stack sheets.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(view);
            bottomDialog.show();
        }
    }

    /**
     * The selectable window runs from this moment to the same moment 365 days later. Each call
     * recomputes it, so the wheels and the default deadline are based on the time of the call.
     */
    private TimeRange getTimeRange() {
        Calendar calendarStartCanLoose = Calendar.getInstance();
        Calendar calendarEndCanLoose = Calendar.getInstance();
        calendarEndCanLoose.add(Calendar.DAY_OF_YEAR, 365);
        TimeRange timeRange = new TimeRange();
        Date dateStartCanLoose = calendarStartCanLoose.getTime();
        timeRange.setStart_time(dateStartCanLoose);
        Date dateEndCanLoose = calendarEndCanLoose.getTime();
        timeRange.setEnd_time(dateEndCanLoose);
        return timeRange;
    }


    /**
     * Every handler goes through OnMultiClickListener. The notice dialog's agree button only
     * closes that dialog, while its back image also finishes the activity.
     */
    private void SetBtnClick() {
        id_privacy_protection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ReleaseRecordingActivity.this, UserProtocolActivity.class);
                intent.putExtra("id", "protection");
                startActivity(intent);
            }
        });
        release_recording_image_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The camera/album sheet opens only when no picture is selected yet. With one or
                // more paths in listpath, a toast is shown instead.
                if (listpath.size() >= 1) {
                    ToastUtil.showShortToast(ReleaseRecordingActivity.this, "最多选择一张照片");
                    return;
                }
                View avatarView = LinearLayout.inflate(ReleaseRecordingActivity.this, R.layout.mine_information_updata_avatar, null);
                SetId(avatarView);
                dialog1 = new ButtomDialogView(ReleaseRecordingActivity.this, avatarView, true, true);
                dialog1.show();
            }
        });
        release_recording_back_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        pay_btn_release.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PayBtn();
            }
        });
        id_user_protocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ReleaseRecordingActivity.this, UserProtocolActivity.class);
                intent.putExtra("id", "protocol");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.agree_text_grab_sheet).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mMyDialog.dismiss();
            }
        });
        view.findViewById(R.id.image_view_btn_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mMyDialog.dismiss();
                finish();
            }
        });

        // Tapping the text next to protocol_check flips the box, so the label acts as part of the
        // check box.
        textViewRelatyiveRelease.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (protocol_check.isChecked()) {
                    protocol_check.setChecked(false);
                } else {
                    protocol_check.setChecked(true);
                }
            }
        });

        textViewBtnTimeSelect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SetSelectTime();
            }
        });


    }

    /**
     * Checks run in a fixed order and stop at the first failure: description, amount, deadline
     * text, agreement box, payment channel, then at least one picture. Only empty text is
     * rejected; the amount is sent exactly as typed.
     */
    private void PayBtn() {
        String content = edit_text_release.getText().toString();
        String price = edit_price.getText().toString();
        String endtime = textViewBtnTimeSelect.getText().toString();
        boolean checked = protocol_check.isChecked();
        if (content.equals("")) {
            ToastUtil.showShortToast(this, "请加入音频描述");
            return;
        }
        if (price.equals("")) {
            ToastUtil.showShortToast(this, "请输入悬赏金额");
            return;
        }
        if (endtime.equals("")) {
            ToastUtil.showShortToast(this, "请选择截止时间");
            return;
        }
        if (!checked) {
            ToastUtil.showShortToast(this, "请遵守用户协议");
            return;
        }
        //获取选择支付方式
        check = GetSelectCheck();
        if (check == null) {
            ToastUtil.showShortToast(this, "请选择支付方式");
            return;
        }
        // Each picture is uploaded separately, and the callbacks count finished uploads to tell
        // when all have arrived.
        if (listpath.size() > 0) {
            // Resetting both values here keeps paths and counts from an earlier attempt out of
            // this submission.
            postPath = "";
            uploadedCount = 0;
            for (int i = 0; i < listpath.size(); i++) {
                // All uploads start at once without waiting for each other.
                PostImages(listpath.get(i), i);
            }
        } else {
            ToastUtil.showLongToastCenter("请选择一张图片");
        }

    }


    /**
     * @return 获取用户选择的支付方式  WX：微信   ZHIFUBAO：支付宝  BALANCE：余额  CARD：银联
     */
    private String GetSelectCheck() {
        // The boxes are tested in a fixed order, so if more than one were checked, the first match
        // wins. SetClickChecked leaves only one checked when rows are tapped. A null result means
        // no box is checked, and PayBtn stops there.
        if (radioBtnZhifubao.isChecked()) {
            return "ZHIFUBAO";
        }
        if (radioBtnYue.isChecked()) {
            return "BALANCE";
        }
        if (radioBtnWeixin.isChecked()) {
            return "WX";
        }
        if (radioBtnYinlian.isChecked()) {
            return "CARD";
        }
        return null;
    }

    /**
     * Collects picture paths from the picker (request code 200) and the camera (300); any other
     * request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Without result data, nothing is added.
            if (data == null) {
                return;
            }
            List<String> list = data.getStringArrayListExtra("result");
            // Only paths that still exist on disk are kept. For example, if three files are picked
            // and one is gone, two are added.
            for (int i = 0; i < list.size(); i++) {
                boolean exists = fileIsExists(list.get(i));
                if (exists) {
                    listpath.add(list.get(i));
                }
            }
            if (listpathcammer.size() > 0) {
                listpath.addAll(listpathcammer);
            }
            if (listpath != null && listpath.size() > 0) {
                // Oldest entries are dropped from the front until three remain. With five paths,
                // indexes 0 and 1 go and the last three stay.
                if (listpath.size() > 3) {
                    while (listpath.size() > 3) {
                        listpath.remove(0);
                    }
                }
            }
            myadapter.notifyDataSetChanged();
        } else if (requestCode == 300) {
            //如果照片绝对路径存在的情况下将这个照片添加到适配器中
            if (fileIsExists(photoPath)) {
                listpath.add(photoPath);
                // Same cap of three as the picker branch.
                if (listpath != null && listpath.size() > 0) {
                    if (listpath.size() > 3) {
                        while (listpath.size() > 3) {
                            listpath.remove(0);
                        }
                    }
                }
                myadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param path 文件路径
     * @return 判断文件是否存在
     */
    public boolean fileIsExists(String path) {
        // A null path makes new File throw NullPointerException, which the catch turns into false.
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * @param path  文件路径
     * @param index 文件下标，保证上传的是最后一张图片以后执行后续操作
     */
    public void PostImages(String path, int index) {
        // The dialog appears before the request and stays up through ReleaseAndPay. Only an upload
        // error or the release response closes it.
        dialog.show();
        ObserverOnNextListener<PostUploadBean> listener = new ObserverOnNextListener<PostUploadBean>() {
            @Override
            public void onNext(PostUploadBean bean) {
                // A response without data or without a path is not counted, so uploadedCount
                // cannot reach the list size in this submission.
                if (bean.getData() != null && bean.getData().getPath() != null) {
                    // With more than one picture, every path gets a trailing comma, so two uploads
                    // give "p1,p2,". A single picture gives just "p1".
                    if (listpath.size() > 1) {
                        postPath = postPath + bean.getData().getPath() + ",";
                    } else {
                        postPath = postPath + bean.getData().getPath();
                    }
                    // The release request fires only once every picture in listpath has been
                    // uploaded. Uploads run in parallel and may finish in any order.
                    uploadedCount++;
                    if (uploadedCount == listpath.size()) {
                        ReleaseAndPay(postPath);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
            }
        };
        File file = new File(path);
        // The file is sent as the multipart part "file" with type image/jpg, alongside a fixed
        // text description part.
        RequestBody requestFileTest = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFileTest);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "hello, 这是文件描述");
        authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.PostImages(new MyObserver<>(this, listener), authorization, description, body);
    }

    /**
     * 发布音频并且支付
     *
     * @param path 图片路径
     */
    private void ReleaseAndPay(String path) {
        // On the server's success message, the returned data is treated as the order id and paid
        // through SetSubmitPay. Any other message is shown as a toast.
        ObserverOnNextListener<PurchasePayBean> listener = new ObserverOnNextListener<PurchasePayBean>() {
            @Override
            public void onNext(PurchasePayBean bean) {
                dialog.dismiss();
                if ("操作成功".equals(bean.getMsg())) {
                    SetSubmitPay(bean.getData());
                } else {
                    ToastUtil.showShortToast(ReleaseRecordingActivity.this,bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
                // Any error clears the collected paths. Only the insufficient-balance message gets
                // its own toast.
                postPath = "";
                if (msg.trim().equals("余额不足")) {
                    ToastUtil.showLongToastCenter("您的余额不足");
                }
            }
        };
        // The body is a flat JSON object of strings, such as {"detail":"...","end_time":"<day>
        // 10:25:00","photo":"p1","video_amount":"5","paymentchannel":"WX"}. end_time gets ":00"
        // appended because the button text stops at minutes.
        HashMap<String, String> map = new HashMap<>();
        map.put("detail", edit_text_release.getText().toString());
        map.put("end_time", textViewBtnTimeSelect.getText().toString() + ":00");
        map.put("photo", path);
        map.put("video_amount", edit_price.getText().toString());
        map.put("paymentchannel", check);
        RequestBody body = getRequestBody(map);
        ApiMethod.ReleaseAndPay(new MyObserver<>(this, listener), authorization, body);
    }

    /**
     * @param timeStamp 时间
     * @param hm        时间差（分钟）
     * @return 加上时间差后的时间
     * @throws ParseException
     */
    public static String getTime(String timeStamp, int hm) throws ParseException {
        String resultTime = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        // Only hours and minutes are parsed, so date1 falls on the epoch day. Adding minutes can
        // carry into the next day, which the formatted HH:mm hides: "23:50" plus 20 gives "00:10".
        Date date1 = sdf1.parse(timeStamp);
        // hm * 60 * 1000 is int arithmetic and stays in range only up to about 35,791 minutes.
        Date date2 = new Date(date1.getTime() + hm * 60 * 1000);
        resultTime = sdf1.format(date2);
        return resultTime;
    }

    /**
     * 提交支付
     *
     * @param id 订单
     */
    public void SetSubmitPay(String id) {
        // Reply data "success" closes the screen. Any other data string is passed to PayClick as
        // the Alipay order string, and this same branch runs whatever channel check holds.
        ObserverOnNextListener<PurchasePayBean> listener = new ObserverOnNextListener<PurchasePayBean>() {
            @Override
            public void onNext(PurchasePayBean bean) {
                ToastUtil.showLongToastCenter(bean.getMsg());
                if (bean.getData().equals("success")) {
                    ToastUtil.showShortToast(ReleaseRecordingActivity.this, "支付成功");
                    finish();
                } else {
                    PayClick(bean.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (msg.trim().equals("余额不足")) {
                    ToastUtil.showLongToastCenter("您的余额不足");
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("paymentchannel", check);
        // The token is read again here rather than taken from the field; concatenating with ""
        // turns the stored value into a String.
        String authour = SPUtils.get("authorization", "") + "";
        ApiMethod.SubmitPay(new MyObserver<>(this, listener), authour, map);
    }

    /**
     * 弹窗提示
     */
    public void ShowDialog() {
        // Confirm dialog: OK opens MineWalletRechargeActivity and closes the dialog, while Cancel
        // only closes it.
        View dialogview = LinearLayout.inflate(this, R.layout.dialog_enlist, null);
        MyDialog dialog = new MyDialog(this, dialogview, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TextView viewById = dialogview.findViewById(R.id.shangjin_text);
        viewById.setText("余额不足，是否去充值");
        dialogview.findViewById(R.id.commit_text_dialog).setOnClickListener(v -> {
            Intent intent = new Intent(ReleaseRecordingActivity.this, MineWalletRechargeActivity.class);
            startActivity(intent);
            dialog.dismiss();
        });
        dialogview.findViewById(R.id.cannel_text_dialog).setOnClickListener(v -> {
            dialog.dismiss();
        });


    }

    /**
     * @param map 传入进来的数据转化为RequestBody
     * @return JSON格式的RequestBody
     */
    public RequestBody getRequestBody(HashMap<String, String> map) {
        // The JSON string is sent with content type application/json and a UTF-8 charset. For
        // example, a map of id 12 and channel WX becomes a body such as
        // {"id":"12","paymentchannel":"WX"}.
        String strEntity = mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        return body;
    }


    /**
     * @param map 要转换的集合
     * @param <T> 传入的类型
     * @return 集合转化成的JSON字符串
     */
    public static <T> String mapToJson(Map<String, T> map) {
        // Generic over the value type, so any String-keyed map can be passed; here only
        // String-to-String maps are used.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);//转出来是字符串
        return jsonStr;
    }


    /**
     * Wires the camera/album sheet. The album row opens Multiselect. The camera row asks for
     * CAMERA permission on Android 6.0 and later with request code 5. In this handler, the camera
     * opens only when permission is already granted or the device is older.
     */
    private void SetId(View inflate) {
        RelativeLayout take_a_photo_relative = inflate.findViewById(R.id.take_a_photo_album);
        RelativeLayout album_relative = inflate.findViewById(R.id.album_relative);
        Button btn_cannel = inflate.findViewById(R.id.btn_cannel);
        album_relative.setOnClickListener(v -> {
            dialog1.dismiss();
            Multiselect();
        });
        btn_cannel.setOnClickListener(v -> {
            dialog1.dismiss();
        });
        take_a_photo_relative.setOnClickListener(v -> {
            dialog1.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            5);
                } else {
                    showCamera();
                }
            } else {
                showCamera();
            }

        });
    }


    /**
     * 多选图片
     */
    public void Multiselect() {
        // maxNum shrinks with the pictures already in listpath; with none selected, up to 3 may be
        // chosen. The result returns to onActivityResult with request code 200.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 要选择的图片的数量
                .maxNum(3 - listpath.size())
                // 再次选择是否记住上次选中的图像
                .rememberSelected(false)
                // 第一个是否显示相机
                .needCamera(false)
                // 头部的背景色
                .statusBarColor(Color.parseColor("#dcddde"))
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, 200);
    }

    /**
     * 调用系统相机
     */
    private void showCamera() {
        // 保存照片的文件夹
        String path = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/images";
        //判断文件夹是否存在
        boolean b = FileUtils.createOrExistsDir(path);
        // mFilePath is reassigned only when the folder exists or could be created; otherwise it
        // keeps its previous value.
        if (b) {
            mFilePath = path + "/" + System.currentTimeMillis() + "photo.jpg";
        }
        // 兼容7.0以上地址文件
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below API 24 the camera gets a file Uri. From 24 on, it gets the content Uri of a new
        // MediaStore row whose _data column is set to mFilePath.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(mFilePath));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("_data", mFilePath);
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        photoPath = mFilePath;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result comes back to onActivityResult as request 300, which checks photoPath.
        startActivityForResult(intent, 300);
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    /**
     * Raw RecyclerView.Adapter over listpath. Each item shows one picture; a tap opens a preview
     * and a long press asks before deleting.
     */
    public class MyAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Items are inflated without a parent and scaled through AutoUtils.auto before the
            // holder is made.
            View inflate = LinearLayout.inflate(ReleaseRecordingActivity.this, R.layout.mine_audio_release_layout, null);
            AutoUtils.auto(inflate);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns this ViewHolder. The
            // holder is also stored in the outer field, which SetImageShow reads.
            viewHolder = (ViewHolder) holder;
            Glide.with(ReleaseRecordingActivity.this).load(listpath.get(position)).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(v -> {
                // position is captured at bind time. Delete's notifyDataSetChanged rebinds every
                // row, so the captured positions stay current after a removal.
                SetImageShow(position);
            });
            viewHolder.imageView.setOnLongClickListener(v -> {
                View dialoview = LinearLayout.inflate(getOuterActivity(), R.layout.dialog_enlist, null);
                MyDialog dialog = new MyDialog(getOuterActivity(), dialoview, R.style.DialogTheme);
                dialog.setCancelable(true);
                dialog.show();
                TextView viewById = dialoview.findViewById(R.id.shangjin_text);
                viewById.setText("确定要删除吗？");
                dialoview.findViewById(R.id.commit_text_dialog).setOnClickListener(v1 -> {
                    Delete(position);
                    dialog.dismiss();
                });
                dialoview.findViewById(R.id.cannel_text_dialog).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                // Returning true keeps the normal click from firing after the long press.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return listpath == null ? 0 : listpath.size();
        }

        //图片预览
        private void SetImageShow(int position) {
            // Both arrays match listpath in length. Every entry of imageViews is the ImageView of
            // the holder bound last, while imageUrls copies the paths in order; both are handed to
            // ImageShowActivity together with position.
            ImageView[] imageViews = new ImageView[listpath.size()];
            String[] imageUrls = new String[listpath.size()];
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i] = viewHolder.imageView;
            }
            if (listpath.size() > 0) {
                for (int i = 0; i < listpath.size(); i++) {
                    imageUrls[i] = listpath.get(i);
                }
            }
            ImageShowActivity.startImageActivity(ReleaseRecordingActivity.this, imageViews, imageUrls, position);
        }

        /**
         * Removes the entry by index and redraws the whole list, which also renumbers the
         * positions captured by the click handlers.
         */
        private void Delete(int i) {
            listpath.remove(i);
            notifyDataSetChanged();
        }

        private ReleaseRecordingActivity getOuterActivity() {
            return ReleaseRecordingActivity.this;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView;

            private ViewHolder(View inflate) {
                super(inflate);
                imageView = (ImageView) inflate.findViewById(R.id.image_image_view);
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so the Alipay result posted from
     * the pay thread is handled on the main thread, where toasts and finish can run. Only what ==
     * 1 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than the success code keeps the screen open with a failure
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShortToast(ReleaseRecordingActivity.this, "支付成功");
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showShortToast(ReleaseRecordingActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * @说明 支付宝进行支付
     */
    public void PayClick(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the true flag asks
        // the SDK to show its loading UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ReleaseRecordingActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                // The raw result map travels as msg.obj with what = 1, the only case mHandler
                // handles.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
