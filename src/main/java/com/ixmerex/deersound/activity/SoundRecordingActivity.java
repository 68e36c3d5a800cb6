/*
 * Records a voice take from the microphone, lets the user replay or edit it, and uploads it to
 * submit a reward task. Holding the record button plays a cue sound, and recording starts only if
 * the button is still held when the cue ends. AudioRecordThread writes raw samples until
 * isRecording is cleared, releases the recorder, adds a WAV header, and then on the UI thread
 * converts takes of at least 5 seconds to MP3. mRecPath, CoverZhuan and flagmrecpath are shared by
 * the touch handler, the button listeners and the converter callback, and they decide whether a
 * press records, waits or uploads. An upload result leads to SubmitAReward, and a successful
 * submission posts an EventBus event and closes the screen.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.bean.ProcessingDataBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.soundrecording.presenter.SoundRecordingPresenter;
import com.ixmerex.deersound.mvp.soundrecording.view.SoundRecordingView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AudioFormatUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ConversioncallBack.AndroidAudioConverter;
import com.ixmerex.deersound.utils.ConversioncallBack.IConvertCallback;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.RecordingUtils.AudioFileManager;
import com.ixmerex.deersound.utils.RecordingUtils.Speex;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.recordingaudioutils.VoiceManager;
import com.ixmerex.deersound.utils.recordingaudioutils.VoicePlayCallBack;
import com.ixmerex.deersound.view.WaveLineView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SoundRecordingActivity extends BaseActivity<SoundRecordingPresenter> implements SoundRecordingView {

    @BindView(R.id.sound_recording_image_back_btn)
    ImageView sound_recording_image_back_btn;
    @BindView(R.id.sound_recording_text_name)
    TextView sound_recording_text_name;
    @BindView(R.id.image_tou)
    DIYImageView imageTou;
    @BindView(R.id.edit_detail)
    TextView edit_detail;
    @BindView(R.id.end_time)
    TextView endTime;
    //重新录制
    @BindView(R.id.again_recording_image_btn)
    ImageView againRecordingImageBtn;
    //播放
    @BindView(R.id.bofang_logo_btn)
    ImageView bofang_logo_btn;
    @BindView(R.id.image_view_recording_logo_btn)
    ImageView imageViewRecordingLogoBtn;


    @BindView(R.id.button_group_hunbian)
    LinearLayout button_group_hunbian;


    /**
     * Static so that the static SetVolumeWave can reach it; it holds the view found by the most
     * recent initData.
     */
    private static WaveLineView wave_view;
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    private int CoverZhuan = 1;//将录制好的audio文件进行压缩 1代表压缩中，2代表压缩完成

    /**
     * Play toggle for bofang_logo_btn: true means the next tap starts playback, false means it
     * stops it.
     */
    private boolean flagbo = true;

    /**
     * Empty means there is no usable take. It becomes the WAV path after recording, the converted
     * file's path after conversion, or the path returned by the edit screen.
     */
    private String mRecPath = "";

    /**
     * Loading dialog built in SetDialogShow; it is shown while uploading and dismissed by the
     * upload and submit callbacks.
     */
    private ZLoadingDialog dialog;

    /**
     * Photo entries from the intent bean, joined end to end with no separator, for example "a.png"
     * and "b.png" give "a.pngb.png".
     */
    private String PhotoString = "";
    /**
     * Task id sent with the submission and the statistics call; it stays 0 when the intent carries
     * neither bean.
     */
    private int id = 0;

    private ProgressDialog progressDialog;

    private MediaPlayer mediaPlayer;


    /**
     * Value of the "position" intent extra, echoed in EventBus posts.
     */
    private String position;

    /**
     * The presenter receives this activity both as context and as the SoundRecordingView that gets
     * the callbacks below.
     */
    @Override
    protected SoundRecordingPresenter providePresenter() {
        return new SoundRecordingPresenter(this, this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_sound_recording;
    }

    /**
     * Returns null rather than the activity.
     */
    @Override
    public Context cotext() {
        return null;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Wires the buttons, clears leftovers from an earlier session, prepares the recorder and
     * dialogs, and fills the header from whichever task bean the intent carries.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        SetBtnData();

        // Directory that holds the fixed raw, WAV and MP3 paths used below; mkdirs creates any
        // missing parents.
        File fileFir = new File("/storage/emulated/0/com.ixmerex.deersound/audio/");

        if (!fileFir.exists()) {
            fileFir.mkdirs();
        }

        // Starts the screen with none of the three fixed-path audio files left over.
        DeleteFile();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("音频降噪中，请勿点击");

        // Speex must exist before creatAudioRecord, which calls its CancelNoiseInit.
        mSpeex = new Speex();
        creatAudioRecord();//初始化
        SetDialogShow();
        Intent mIntent = getIntent();

        wave_view = (WaveLineView) findViewById(R.id.wave_view);
        // The screen can be opened with either of two bean types; the one that is absent comes
        // back null and its block is skipped.
        OfferRewardPopularBean.ResultBean data = (OfferRewardPopularBean.ResultBean) getIntent().getSerializableExtra("list");
        ProcessingDataBean.DataBean.ResultBean data2 = (ProcessingDataBean.DataBean.ResultBean) getIntent().getSerializableExtra("alreadyconnected");

        if (null != data) {
            if (null != data.getPicture()) {
                Glide.with(this).load(ApiServiseNet.GetApiNet() + data.getPicture()).into(imageTou);
            }
            sound_recording_text_name.setText(data.getNick_name());
            // Integer.parseInt throws NumberFormatException if the bean's id is not a plain
            // decimal number.
            id = Integer.parseInt(data.getId());
            edit_detail.setText(data.getDetail());
            List<String> stringList = data.getPhoto();
            if (stringList.size() > 0) {
                for (int i = 0; i < stringList.size(); i++) {
                    PhotoString = PhotoString + stringList.get(i);
                }
            }

        }
        // If both beans are present, this block runs second, so its picture, name, id and detail
        // overwrite the first bean's values and its photos are appended.
        if (null != data2) {
            endTime.setText("截止于" + data2.getEnd_time());
            Glide.with(this).load(ApiServiseNet.GetApiNet() + data2.getPublisher_picture()).into(imageTou);
            sound_recording_text_name.setText(data2.getNick_name());
            id = (int) data2.getTask_id();
            edit_detail.setText(data2.getTask_detail());
            List<String> stringList = data2.getPhoto();
            if (stringList.size() > 0) {
                for (int i = 0; i < stringList.size(); i++) {
                    PhotoString = PhotoString + stringList.get(i);
                }
            }
        }
        position = mIntent.getStringExtra("position");
        SetTouchListener();

        SetInitVoiceAudio();


        // Opens the mixing screen only when a take exists and conversion has finished (CoverZhuan
        // 2); takes under 20 seconds first need confirmation in a dialog.
        button_group_hunbian.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (mRecPath.equals("")) {
                    ToastUtil.showLongToastCenter("请您先录制音频");
                } else {
                    if (CoverZhuan == 1) {
                        ToastUtil.showShortToast(SoundRecordingActivity.this, "请稍等，音频处理中...");
                    } else {
                        // Reads the chronometer's "MM:SS" text as seconds, for example "01:07"
                        // gives 1 * 60 + 7 = 67.
                        int number = Integer.parseInt(chronometer.getText().toString().split(":")[0]) * 60 +
                                Integer.parseInt(chronometer.getText().toString().split(":")[1]);
                        if (number >= 20) {
                            if (!mRecPath.equals("")) {
                                Intent intent = new Intent(SoundRecordingActivity.this, MixedMasterActivity.class);
                                intent.putExtra("biaoji", "soundrecording");
                                // Passes the fixed MP3 path, not mRecPath; request code 100 is
                                // matched in onActivityResult.
                                intent.putExtra("path", RawAudioName3);
                                startActivityForResult(intent,100);
                            } else {
                                ToastUtil.showLongToastCenter("请您先录制完成再编辑");
                            }
                        } else {
                            if (!mRecPath.equals("")) {
                                // Warning dialog for takes under 20 seconds; confirming opens the
                                // same mixing screen, and cancelling only closes the dialog.
                                View inflate = LinearLayout.inflate(SoundRecordingActivity.this, R.layout.dialog_enlist, null);
                                MyDialog myDialog = new MyDialog(SoundRecordingActivity.this, inflate, R.style.DialogTheme);
                                TextView shangjinText = inflate.findViewById(R.id.shangjin_text);
                                myDialog.show();
                                shangjinText.setText("少于20秒的音频不支持剪辑，其他功能可以正常使用");
                                myDialog.setCancelable(true);
                                myDialog.show();
                                inflate.findViewById(R.id.commit_text_dialog).setOnClickListener(
                                        new OnMultiClickListener() {
                                            @Override
                                            public void onMultiClick(View v) {
                                                myDialog.dismiss();
                                                Intent intent = new Intent(SoundRecordingActivity.this, MixedMasterActivity.class);
                                                intent.putExtra("biaoji", "soundrecording");
                                                intent.putExtra("path", RawAudioName3);
                                                startActivityForResult(intent,100);
                                            }
                                        }
                                );
                                inflate.findViewById(R.id.cannel_text_dialog).setOnClickListener(
                                        new OnMultiClickListener() {
                                            @Override
                                            public void onMultiClick(View v) {
                                                myDialog.dismiss();
                                            }
                                        }
                                );
                            } else {
                                ToastUtil.showLongToastCenter("请您先录制完成再编辑");
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Deletes the MP3, raw and WAV files at the fixed paths; paths that do not exist are skipped.
     */
    private void DeleteFile() {

        boolean iscanReacd = new File(RawAudioName3).exists();
        if (iscanReacd) {
            deleteSingleFile(RawAudioName3);
        }

        File FILE_PCM = new File(RawAudioName1);
        boolean iscandelete1 = FILE_PCM.exists();
        if (iscandelete1) {
            deleteSingleFile(RawAudioName1);
        }
        File FILE_WAV = new File(RawAudioName2);
        boolean iscandelete2 = FILE_WAV.exists();
        if (iscandelete2) {
            deleteSingleFile(RawAudioName2);
        }
    }

    /**
     * Builds the loading dialog once; PostFile only shows it, so this must run before any upload.
     */
    private void SetDialogShow() {
        dialog = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)//设置类型
                .setCancelable(true)//设置是否可以通过点击Back键取消
                .setCanceledOnTouchOutside(false)//设置点击屏幕以外的地方是否取消显示
                .setHintTextSize(20)//设置提示消息文本大小
                .setLoadingColor(Color.parseColor("#F8C35B"))//颜色
                .setHintText("提交悬赏中...");
    }


    /**
     * Plays back the current take; its callbacks keep flagbo and the button icons in step.
     */
    private VoiceManager voiceManager;

    /**
     * The directory is given relative to the storage root, matching the absolute paths used
     * elsewhere.
     */
    private void SetInitVoiceAudio() {
        // 初始化语音类
        voiceManager = new VoiceManager(SoundRecordingActivity.this, "/com.ixmerex.deersound/audio");
        // 设置插播音频的回调
        voiceManager.setVoicePlayListener(new VoicePlayCallBack() {
            // Playback finished: resets the toggle so the next tap plays again.
            @Override
            public void Success(String position) {
                flagbo = true;
                bofang_logo_btn.setImageResource(R.drawable.start_recording_logo);
            }

            @Override
            public void Error(String position) {
                // Shows the string the callback passes as a toast.
                ToastUtil.showShortToast(SoundRecordingActivity.this, position);
            }

            @Override
            public void VoiceRecordingSucces() {
                // Marks the record button as holding a finished take.
                imageViewRecordingLogoBtn.setImageResource(R.drawable.recording_success_logo);
            }
        });
    }


    /**
     * True while the record button is held; the cue's completion listener checks it, so releasing
     * before the cue ends prevents recording from starting.
     */
    private boolean flag111 = true;
    /**
     * True while a press should record; false once a take exists and a press is used to upload or
     * to wait for conversion.
     */
    private boolean flagmrecpath = true;

    /**
     * Handles press and release on the record button: a press with no take plays the cue and then
     * records, and a press with a take uploads it once conversion is done.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void SetTouchListener() {
        SoundRecordingActivity activity =SoundRecordingActivity.this;
        imageViewRecordingLogoBtn.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {

                case MotionEvent.ACTION_UP:
                    // flagmrecpath is set false once a recording exists, so later touches submit
                    // the file instead of recording. A re-record sets it back to true.
                    if (flagmrecpath) {
                        // Releases the cue player, then stops the timer and the recording and
                        // plays the same asset again through the second player.
                        playRing(2);
                        flag111 = false;
                        chronometer.stop();
                        imageViewRecordingLogoBtn.setImageResource(R.drawable.ellipse_recording_logo);
                        stopRecord();
                        playRing1(FIRST);
                    }
                    break;

                // A press with no take stops any earlier second-player sound and plays the cue;
                // with a take it does not record.
                case MotionEvent.ACTION_DOWN:

                    flag111 = true;
                    if (!activity.mRecPath.equals("")) {
                        if (CoverZhuan == 1) {
                            flagmrecpath = false;
                            ToastUtil.showShortToast(activity, "请稍等，音频处理中...");
                        } else {
                            flagmrecpath = false;
                            // Announces the position on EventBus before uploading the converted
                            // file.
                            EventBus.getDefault().post("" + position);
                            PostFile(mRecPath);
                        }
                    } else {
                        playRing1(0);
                        imageViewRecordingLogoBtn.setImageResource(R.drawable.elipse_recording_press_logo);
                        // Recording and the timer start only once the cue finishes and only if the
                        // button has not been released.
                        playRing(FIRST).setOnCompletionListener(mp -> {
                            if (flag111) {
                                startRecord();
                                chronometer.start();
                                chronometer.setBase(SystemClock.elapsedRealtime());
                            }
                        });
                    }
                    break;
                default:
                    break;

            }
            // Consuming every event is what makes the ACTION_UP of this gesture reach the
            // listener.
            return true;
        });
    }


    /**
     * Second player for the same asset, so stopping the cue player does not cut off the sound
     * played on release.
     */
    private MediaPlayer player1;

    /**
     * FIRST creates a new player for recoding.mp3 from assets and starts it; any other tag pauses
     * and releases the existing player1, if there is one.
     */
    private void playRing1(int tag) {
//播放assets目录下的音乐文件
        if (tag == FIRST) {
            try {
                player1 = new MediaPlayer();
                AssetFileDescriptor fileDescriptor = getAssets().openFd("recoding.mp3");
                //指定播放的文件
                player1.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                player1.prepare();
                player1.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (null != player1) {
                player1.pause();
                player1.release();
            }
        }
    }

    /**
     * Sets up re-record, play and back buttons; must run after ButterKnife has bound the views.
     */
    private void SetBtnData() {
        //重新录制
        againRecordingImageBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                chronometer.stop();
                chronometer.setBase(SystemClock.elapsedRealtime());
                // Re-record: deletes the current take, then clears mRecPath, CoverZhuan and
                // flagmrecpath so that the next press records again.
                if (!mRecPath.equals("")) {
                    boolean iscan = fileIsExists(mRecPath);
                    if (iscan) {
                        deleteSingleFile(mRecPath);
                    }
                }
                mRecPath = "";
                CoverZhuan = 1;
                flagmrecpath = true;
                imageViewRecordingLogoBtn.setImageResource(R.drawable.ellipse_recording_logo);
                bofang_logo_btn.setImageResource(R.drawable.start_recording_logo);
            }
        });
        // Play button toggles between playing mRecPath through voiceManager and stopping it.
        bofang_logo_btn.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                if (mRecPath.equals("")) {
                    ToastUtil.showShortToast(SoundRecordingActivity.this, "请您先录制");
                } else {
                    // flagbo goes back to true in the playback success callback and when the stop
                    // branch runs, so the next tap plays again.
                    if (flagbo) {
                        voiceManager.sessionPlay(true, mRecPath);
                        flagbo = false;
                        bofang_logo_btn.setImageResource(R.drawable.in_play_recording_logo);
                    } else {
                        voiceManager.SetStop();
                        flagbo = true;
                        bofang_logo_btn.setImageResource(R.drawable.start_recording_logo);
                    }
                }
            }
        });

        // Back only closes the screen; onDestroy does the cleanup.
        sound_recording_image_back_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });


    }


    /**
     * The only case listed has no action.
     */
    @OnClick({R.id.sound_recording_image_back_btn_chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sound_recording_image_back_btn_chongzhi:
                break;
        }
    }


    /**
     * 提交悬赏接口
     * audio_path 音频路径
     * task_detail 任务详情
     * task_id 任务id
     * photo 图片id
     */
    public void SubmitAReward(String AudioID) {
        // Sends the task detail, task id, current take path, uploaded file id, joined photos, and
        // the tempo, pitch and rate values ("1" unless the edit screen returned others).
        presenter.SetSubmitAReward(this, edit_detail.getText().toString(), id, mRecPath, AudioID, PhotoString, tempo, pitchSemi, rate);
    }

    /**
     * Serializes the map to JSON with Gson and wraps it as a UTF-8 JSON request body, for example
     * {"a":"1"}.
     */
    public RequestBody getRequestBody(HashMap<String, String> hashMap) {
        //创建一个请求实体对象 RequestBody
        //MediaType  :内容类型
        //第一个参数类型：我们希望使用的媒体类型，可以是 json、xml、zip,
        //如果是自定义，参数的值为 该参数的格式("text/x-markdown; charset=utf-8");
        //第二个参数：要提交的内容

        String strEntity = mapToJson(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        return body;
    }


    //map转Json实体对象的例子
    public static <T> String mapToJson(Map<String, T> map) {
        // Gson turns each entry into a JSON member, for example a map with a=1 gives {"a":"1"} for
        // a String value.
        String jsonStr = new Gson().toJson(map);
        return jsonStr;
    }

    /**
     * 提交悬赏上传音频接口
     *
     * @param filePath 音频文件路径
     **/

    private void PostFile(String filePath) {
        // The dialog stays up until PostFileError, SubmitARewardSuccess or SubmitARewardError
        // dismisses it.
        dialog.show();
        presenter.SetPostFile(filePath);
    }

    /**
     * 调用系统播放器，播放指定音频
     *
     * @param ring 1为播放，0为暂停
     */
    static final int FIRST = 1;

    /**
     * Same rule as playRing1 but on mediaPlayer; it returns the player so the caller can attach a
     * completion listener to the cue.
     */
    private MediaPlayer playRing(int ring) {
//播放assets目录下的音乐文件
        if (ring == FIRST) {
            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor fileDescriptor = getAssets().openFd("recoding.mp3");
                //指定播放的文件
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (null != mediaPlayer) {
                mediaPlayer.pause();
                mediaPlayer.release();
            }
        }
        return mediaPlayer;
    }


    /**
     * The wave animation runs only while the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wave_view.stopAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wave_view.startAnim();
    }

    /**
     * Static entry point that sets the wave view's volume level; it uses whichever view was stored
     * last.
     */
    public static void SetVolumeWave(int SetVolume) {
        wave_view.setVolume(SetVolume);
    }

    /**
     * False when the path does not exist or when building the File throws, as it does for a null
     * path; otherwise true.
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
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     */
    private void deleteSingleFile(String filePath$Name) {
        // Only regular files are removed; missing paths and directories are left alone, and the
        // result of delete is ignored.
        File file = new File(filePath$Name);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Submits only when the upload message equals the success text, passing the returned file id
     * as a string.
     */
    @Override
    public void PostFileSuccess(PostUploadBean data) {
        if (data.getMsg().equals("操作成功")) {
            SubmitAReward(data.getData().getFile_id() + "");
        }
    }

    /**
     * Hands the message to FinishLoginActivityUtils, then closes the loading dialog and shows the
     * message.
     */
    @Override
    public void PostFileError(String errorMsg) {
        FinishLoginActivityUtils.Finish(this, errorMsg);
        dialog.dismiss();
        ToastUtil.showShortToast(this, errorMsg);
    }

    /**
     * Always closes the dialog and shows the server message; the success text submits and
     * finishes, the expired text only finishes, and any other message keeps the screen open.
     */
    @Override
    public void SubmitARewardSuccess(LoginBean data) {
        dialog.dismiss();
        ToastUtil.showShortToast(this, data.getMsg());
        if ("操作成功".equals(data.getMsg())) {
            ToastUtil.showShortToast(this, "提交成功");

            // Posts "submit," plus the position, for example "submit,3".
            EventBus.getDefault().post("submit," + position);
            // Records a statistics event keyed by the task id.
            presenter.SetStatistics("COUNT_TASK_ACCEPT_VIDEO", id + "");
            finish();
        } else if ("悬赏已过期".equals(data.getMsg())) {
            finish();
        }
    }

    /**
     * Same handling as PostFileError, with the dialog dismissed first.
     */
    @Override
    public void SubmitARewardError(String errorMsg) {
        dialog.dismiss();
        FinishLoginActivityUtils.Finish(this, errorMsg);
        ToastUtil.showShortToast(this, errorMsg);
    }

    @Override
    public void StatisticsError(String errorMsg) {
        FinishLoginActivityUtils.Finish(this, errorMsg);
    }

    @Override
    public void Loading() {
    }

    @Override
    public void StatisticsSuccess(LoginBean data) {
    }

    /**
     * Fixed working files: raw samples from the recorder, the WAV built from them, and the MP3
     * path passed to the mixing screen.
     */
    private static final String RawAudioName1 = "/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.raw";
    private static final String RawAudioName2 = "/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.wav";
    private static final String RawAudioName3 = "/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.mp3";

    /**
     * Sample rate, channel configuration and sample format passed to getMinBufferSize and to the
     * AudioRecord constructor.
     */
    private static int sampleRateInHz = 44100;
    private static int channelConfig = 12;
    private static int audioFormat = 2;

    private AudioRecord audioRecord;
    /**
     * Audio source argument for the AudioRecord constructor.
     */
    private int audioSource = 1;
    /**
     * Minimum buffer size from getMinBufferSize; it also sizes each read and is the size given to
     * the Speex noise canceller.
     */
    private int bufferSizeInBytes = 0;

    /**
     * Cleared by stopRecord or onDestroy to end the writer loop on the recording thread.
     */
    boolean isRecording = false;
    /**
     * Speex preprocessing runs on each chunk only while this is true; it starts false.
     */
    boolean isDenoiseMode = false;

    private Speex mSpeex;

    /**
     * Last started recording thread; onDestroy checks whether it is still alive.
     */
    private Thread recordThread;

    /**
     * Background job for one take: record, release the recorder, build the WAV, and then decide on
     * the UI thread whether to convert it.
     */
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            // Blocks until isRecording is cleared; close must follow so that the raw file is
            // complete before the WAV is built from it.
            writeDateTOFile();// 往文件中写入裸数据
            close();
            // 给裸数据加上头文件
            AudioFileManager.WriteWav(RawAudioName1, RawAudioName2);
            // Chronometer and view work must run on the UI thread.
            runOnUiThread(() -> {
                // A take whose screen was destroyed meanwhile is not converted: its dialog can no
                // longer be shown.
                if (isDestroyed()) {
                    return;
                }
                // stopRecord has already reset the chronometer for takes under 5 seconds, so this
                // check fails for them and they are not converted.
                int number = Integer.parseInt(chronometer.getText().toString().split(":")[0]) * 60
                        + Integer.parseInt(chronometer.getText().toString().split(":")[1]);
                if (number >= 5) {
                    imageViewRecordingLogoBtn.setImageResource(R.drawable.recording_success_logo);
                    // The WAV becomes the current take until conversion replaces it with the
                    // converted file.
                    mRecPath = RawAudioName2;
                    convertAudio(mRecPath);
                }
            });

        }
    }

    /**
     * Computes the buffer size, initializes Speex with it, and builds the recorder; it is called
     * again for each take because close nulls audioRecord.
     */
    private void creatAudioRecord() {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        mSpeex.CancelNoiseInit(bufferSizeInBytes, sampleRateInHz);
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
    }

    /**
     * Rebuilds the recorder when a previous take's close released it, then starts capture before
     * the thread begins reading.
     */
    private void startRecord() {
        if (audioRecord == null) {
            creatAudioRecord();
        }
        audioRecord.startRecording();
        isRecording = true;

        // A new thread per take; its reference lets onDestroy know whether the writer will release
        // the recorder itself.
        Thread thread = new Thread(new AudioRecordThread());
        thread.start();
        recordThread = thread;

    }

    /**
     * Shows the progress dialog and converts the WAV to MP3; CoverZhuan stays 1 until onSuccess,
     * which blocks editing and uploading.
     */
    public void convertAudio(String wavPath) {
        progressDialog.show();
        ToastUtil.showLongToastCenter("音频降噪中，请勿点击");
        File wavFile = new File(wavPath);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                progressDialog.dismiss();
                ToastUtil.showLongToastCenter("音频解析成功");
                // Conversion done: editing and uploading are now allowed, and the take now points
                // to the converted file.
                CoverZhuan = 2;
                mRecPath = convertedFile.getPath();

                // 转换后的文件存在时删除原始wav文件
                boolean iscan = fileIsExists(mRecPath);
                // The WAV is deleted only if the converted file exists, so the take is never left
                // without a file on disk.
                if (iscan) {
                    deleteSingleFile(wavPath);
                }
            }

            // On failure CoverZhuan stays 1, so the mix and record buttons keep reporting that
            // processing is under way until a re-record.
            @Override
            public void onFailure(Exception error) {
                progressDialog.dismiss();
            }

            @Override
            public void onProgress(String progress) {

            }
        };
        // AndroidAudioConverter gets the WAV file, the MP3 target format and the callback.
        AndroidAudioConverter.with(this)
                .setFile(wavFile)
                .setFormat(AudioFormatUtils.MP3)
                .setCallback(callback)
                .convert();


    }

    /**
     * Streams recorder reads into the raw file on the calling thread.
     */
    private void writeDateTOFile() {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        int readsize = 0;
        try {
            // Each take overwrites the raw file from the start.
            File file = new File(RawAudioName1);
            if (file.exists()) {
                file.delete();
            }
            // If opening fails, fos stays null and the loop keeps reading without writing.
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop only stops when stopRecord or onDestroy clears isRecording. Only the bytes read
        // are written, and only ERROR_INVALID_OPERATION is skipped.
        while (isRecording == true) {
            // Each read fills up to bufferSizeInBytes; only readsize bytes are written, so a short
            // read of 1,000 bytes writes 1,000.
            readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);

            if (isDenoiseMode) {
                mSpeex.CancelNoisePreprocess(audiodata);
            }

            if (AudioRecord.ERROR_INVALID_OPERATION != readsize && fos != null) {
                try {
                    fos.write(audiodata, 0, readsize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The stream is closed after the loop so the raw file is complete before WriteWav reads
        // it.
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Destroys the Speex state and stops and releases the recorder. The null check makes a second
     * call do nothing, since both the thread and onDestroy can call it.
     */
    private void close() {
        if (audioRecord != null) {
            // Speex 降噪器销毁
            mSpeex.CancelNoiseDestroy();
            System.out.println("stopRecord");
            audioRecord.stop();
            audioRecord.release();// 释放资源
            audioRecord = null;
        }
    }

    /**
     * Clearing the flag ends the writer loop. Takes under 5 seconds lose their raw and WAV files
     * and reset the timer, for example "00:04" gives 4 and is dropped.
     */
    private void stopRecord() {
        isRecording = false;
        int number = Integer.parseInt(chronometer.getText().toString().split(":")[0]) * 60 +
                Integer.parseInt(chronometer.getText().toString().split(":")[1]);
        if (number < 5) {
            deleteSingleFile(RawAudioName1);
            deleteSingleFile(RawAudioName2);
            ToastUtil.showLongToastCenter("您录制时间太短，请大于五秒钟");
            chronometer.stop();
            chronometer.setBase(SystemClock.elapsedRealtime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the writer loop. A running writer thread releases the recorder
        // itself; otherwise close() releases it here.
        isRecording = false;
        if (recordThread == null || !recordThread.isAlive()) {
            close();
        }
        // Stops any playback and releases the wave view along with the screen.
        voiceManager.SetStop();
        wave_view.release();
    }

    /**
     * Takes the edited take and its tempo, pitch and rate values from the mixing screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must be 100.
        if (resultCode == 100) {
            if (requestCode == 100){
                // The edited file replaces the current take, so a later upload sends it.
                mRecPath = data.getStringExtra("audioPath");
                tempo = data.getStringExtra("tempo");
                pitchSemi = data.getStringExtra("pitchSemi");
                rate = data.getStringExtra("rate");
            }
        }
    }

    /**
     * Defaults sent with the submission when the edit screen returns nothing.
     */
    private String tempo = "1";
    private String pitchSemi = "1";
    private String rate = "1";

}
