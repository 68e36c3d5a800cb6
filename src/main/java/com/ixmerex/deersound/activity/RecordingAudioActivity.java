/*
 * Runs a press-and-hold recording screen. Touching the record button plays a cue sound from the
 * assets, and only when that cue finishes does it start an AudioRecord and a writer thread.
 * Releasing the button clears isRecording, so the thread finishes the raw PCM file, releases the
 * recorder, wraps the data as WAV, and, if the chronometer shows at least five seconds, converts
 * the WAV to MP3 in the background. The fields mRecPath, Conver and flagbo are shared across the
 * handlers: they gate re-recording, playback through VoiceManager, and navigation to the release
 * and mixing screens.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.utils.AudioFormatUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ConversioncallBack.AndroidAudioConverter;
import com.ixmerex.deersound.utils.ConversioncallBack.IConvertCallback;
import com.ixmerex.deersound.utils.RecordingUtils.AudioFileManager;
import com.ixmerex.deersound.utils.RecordingUtils.Speex;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.recordingaudioutils.VoiceManager;
import com.ixmerex.deersound.utils.recordingaudioutils.VoicePlayCallBack;
import com.ixmerex.deersound.view.WaveLineView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordingAudioActivity extends BaseActivity {
    @BindView(R.id.audio_image_back_btn)
    ImageView audioImageBackBtn;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.again_audio_image_btn)
    ImageView againAudioImageBtn;
    @BindView(R.id.image_view_audio_logo_btn)
    ImageView imageViewAudioLogoBtn;
    @BindView(R.id.audio_bofang_logo_btn)
    ImageView audioBofangLogoBtn;
    @BindView(R.id.button_group_hunbian)
    LinearLayout button_group_hunbian;

    /**
     * Stays 1 until the converter's onSuccess sets it to 2; onFailure and the re-record button set
     * it back to 1, and both navigation paths refuse to continue while it is 1.
     */
    private int Conver=1;//判断是否开始转码  1代表未进行转码
    /**
     * True while nothing is playing; the play button sets it false when VoiceManager starts
     * playback, and the Success callback or any stop sets it true again.
     */
    private boolean flagbo = true;
    /**
     * An empty string means there is no usable recording; it is set to the WAV path after a
     * long-enough take, then replaced by the converted file's path.
     */
    private String mRecPath = "";
    private VoiceManager voiceManager;
    /**
     * Static so that the static SetVolumeWave can reach the view that belongs to this activity
     * instance.
     */
    private static WaveLineView wave_view;

    private AudioRecord audioRecord;
    /**
     * Raw PCM written by the recording thread; AudioFileManager.WriteWav turns it into the WAV
     * below, and the MP3 path is the one handed to MixedMasterActivity.
     */
    private static final String RawAudioName1 = "/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.raw";
    private static final String RawAudioName2 = "/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.wav";
    private static final String RawAudioName3 = "/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.mp3";
    /**
     * Set true on touch down and false on release; the cue's completion listener starts recording
     * only while it is still true, so letting go before the cue ends records nothing.
     */
    boolean flag111 = true;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private static int sampleRateInHz = 44100;
    /**
     * Together with 44100 Hz and 16-bit PCM, this makes each captured frame 4 bytes (2 channels ×
     * 2 bytes).
     */
    private static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Filled by creatAudioRecord; the same size is used for the Speex init, the AudioRecord buffer
     * and each read in the writer loop.
     */
    private int bufferSizeInBytes = 0;
    /**
     * Written on the UI thread (stopRecord, onDestroy) and polled by the writer loop, which ends
     * once it reads false.
     */
    boolean isRecording = false;
    private Thread recordThread;
    /**
     * When true, each captured buffer is run through CancelNoisePreprocess before it is written.
     */
    boolean isDenoiseMode = false;
    private Speex mSpeex;
    private MediaPlayer mediaPlayer;
    private MediaPlayer player1;
    /**
     * Set false only when a touch-down begins a new recording attempt; ACTION_UP acts only in that
     * case, so releasing after a navigation touch does nothing.
     */
    private boolean flagmrecpath = true;

    @Override
    public int intiLayout() {
        return R.layout.activity_recording_audio;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields, which every listener and state update below depends on.
        ButterKnife.bind(this);
        //有些手机是没有该目录的需要手动创建
        IfFile();
        //初始化降噪库
        mSpeex = new Speex();
        //初始化录音参数
        creatAudioRecord();
        wave_view = (WaveLineView) findViewById(R.id.wave_view);
    }

    /**
     * Creates the audio directory if it is missing and deletes an MP3 left over from an earlier
     * session, so a stale file is not handed on as the new recording.
     */
    private void IfFile() {
        File file = new File("/storage/emulated/0/com.ixmerex.deersound/audio/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File filemp3 = new File("/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.mp3");
        if (filemp3.exists()){
            deleteSingleFile("/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.mp3");
        }
    }

    @Override
    public void initData() {
        SetTouchListener();
        voiceManager = new VoiceManager(this, "/com.ixmerex.deersound/audio");
        // Success resets the play toggle when playback ends on its own; Error only shows a toast.
        voiceManager.setVoicePlayListener(new VoicePlayCallBack() {
            @Override
            public void Success(String msg) {
                flagbo = true;
                audioBofangLogoBtn.setImageResource(R.drawable.start_recording_logo);
            }

            @Override
            public void Error(String msg) {
                ToastUtil.showShortToast(RecordingAudioActivity.this, msg);
            }

            @Override
            public void VoiceRecordingSucces() {
                ToastUtil.showShortToast(RecordingAudioActivity.this, "录制完成");
                imageViewAudioLogoBtn.setImageResource(R.drawable.recording_success_logo);
            }
        });
        SetBtnClick();
    }

    /**
     * Wires the back, re-record, play/stop and mix buttons; each handler checks mRecPath first so
     * that none of them acts on a missing recording.
     */
    private void SetBtnClick() {
        //音频页面返回
        audioImageBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        //重录
        againAudioImageBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!mRecPath.equals("")) {
                    ToastUtil.showShortToast(RecordingAudioActivity.this, "重新录制");
                    //删除原音频
                    if (fileIsExists(mRecPath)) {
                        deleteSingleFile(mRecPath);
                    }
                } else {
                    ToastUtil.showShortToast(RecordingAudioActivity.this, "请您先录制");
                }
                // The reset runs even when nothing was recorded, so the timer, icon and conversion
                // state always return to their initial values.
                mRecPath = "";
                Conver=1;//重置为未转码
                chronometer.stop();
                chronometer.setBase(SystemClock.elapsedRealtime());
                imageViewAudioLogoBtn.setImageResource(R.drawable.ellipse_recording_logo);
                // If playback is running it is stopped too, so the deleted file is not left
                // playing.
                if (!flagbo) {
                    voiceManager.SetStop();
                    audioBofangLogoBtn.setImageResource(R.drawable.start_recording_logo);
                }
            }
        });
        //播放录制好的音频
        audioBofangLogoBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mRecPath.equals("")) {
                    ToastUtil.showShortToast(RecordingAudioActivity.this, "请您先录制");
                    return;
                }
                // Toggles playback: the first tap plays mRecPath and sets flagbo false, the next
                // tap stops it.
                if (flagbo) {//播放
                    voiceManager.sessionPlay(true, mRecPath);
                    flagbo = false;
                    audioBofangLogoBtn.setImageResource(R.drawable.in_play_recording_logo);
                } else {
                    flagbo = true;
                    voiceManager.SetStop();
                    audioBofangLogoBtn.setImageResource(R.drawable.start_recording_logo);
                }
            }
        });
        //完成混编
        button_group_hunbian.setOnClickListener(new OnMultiClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onMultiClick(View v) {
                if (mRecPath.equals("")) {
                    ToastUtil.showLongToastCenter("请您先录制音频");
                    return;
                }
                // Blocks mixing until conversion has reported success.
                if (Conver == 1){
                    ToastUtil.showShortToast(RecordingAudioActivity.this, "请稍等，音频处理中...");
                    return;
                }
                // Turns the chronometer text "MM:SS" into seconds; for example "00:25" gives
                // 0*60+25 = 25, which is ≥ 20, so the mixer opens directly.
                if (Integer.parseInt(chronometer.getText().toString().split(":")[0]) * 60 + Integer.parseInt(chronometer.getText().toString().split(":")[1]) >= 20) {
                    if (!mRecPath.equals("")) {//判断路径中是否存在音频
                        Intent intent = new Intent(RecordingAudioActivity.this, MixedMasterActivity.class);
                        intent.putExtra("biaoji", "recordingaudio");
                        intent.putExtra("path", RawAudioName3);
                        startActivity(intent);
                    } else {
                        ToastUtil.showLongToastCenter("请您先录制完成再编辑");
                    }
                } else {
                    // Shorter takes still open the mixer, but only after the user confirms the
                    // dialog warning that clipping is unavailable.
                    if (!mRecPath.equals("")) {
                        View view = LinearLayout.inflate(RecordingAudioActivity.this, R.layout.dialog_enlist, null);
                        MyDialog myDialog = new MyDialog(RecordingAudioActivity.this, view, R.style.DialogTheme);
                        TextView shangjin_text = view.findViewById(R.id.shangjin_text);
                        myDialog.show();
                        shangjin_text.setText("少于20秒的音频不支持剪辑，其他功能可以正常使用");
                        myDialog.setCancelable(true);
                        myDialog.show();
                        view.findViewById(R.id.commit_text_dialog).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                myDialog.dismiss();
                                Intent intent = new Intent(RecordingAudioActivity.this, MixedMasterActivity.class);
                                intent.putExtra("biaoji", "recordingaudio");
                                intent.putExtra("path", RawAudioName3);
                                startActivity(intent);
                            }
                        });
                        view.findViewById(R.id.cannel_text_dialog).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                myDialog.dismiss();
                            }
                        });
                    } else {
                        ToastUtil.showLongToastCenter("请您先录制完成再编辑");
                    }
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void SetTouchListener() {

        // Returning true consumes every event, so this view receives both the DOWN and the UP of a
        // press.
        imageViewAudioLogoBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP://根据事件进行处理
                    // Releasing the button releases the start cue, stops the animation and the
                    // timer, clears isRecording, then plays the cue again on the second player.
                    if (!flagmrecpath) {
                        playRing(2);
                        flag111 = false;
                        wave_view.stopAnim();
                        chronometer.stop();
                        imageViewAudioLogoBtn.setImageResource(R.drawable.ellipse_recording_logo);
                        stopRecord();
                        playRing1(1);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    flag111 = true;
                    // With a finished recording, a press opens the release screen instead of
                    // recording again, provided conversion has completed.
                    if (!mRecPath.equals("")) {
                        flagmrecpath = true;
                        if (Conver != 1) {
                            Intent intent = new Intent(RecordingAudioActivity.this, MineAudioReleaseActivity.class);
                            intent.putExtra("audioPath", mRecPath);
                            intent.putExtra("tempo", "1");
                            intent.putExtra("pitchSemi", "1");
                            intent.putExtra("rate", "1");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
                        }else {
                            ToastUtil.showShortToast(RecordingAudioActivity.this, "请稍等，音频处理中...");
                        }
                    } else {
                        // No recording yet: this press starts a new attempt. Any earlier end-cue
                        // player is released, the timer is zeroed, and the start cue is played.
                        flagmrecpath = false;
                        playRing1(2);
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        imageViewAudioLogoBtn.setImageResource(R.drawable.elipse_recording_press_logo);
                        mediaPlayer = playRing(1);
                        // 提示音播放完毕后才开始录音
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                if (mediaPlayer != null && flag111) {
                                    wave_view.startAnim();
                                    startRecord();
                                    chronometer.start();
                                }
                            }
                        });
                    }
                    break;
            }
            return true;
        });

    }

    //播放开始录制提示语音
    private MediaPlayer playRing(int flag) {
        if (flag == 1) {
            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("recoding.mp3");
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
        }
        return mediaPlayer;
    }

    /**
     * Same as playRing but uses the separate player1 and returns nothing, so the end cue does not
     * overwrite the start cue's player.
     */
    private void playRing1(int flag) {
        if (flag == 1) {
            //创建一个mediaPlayer对象,实例化第二个
            try {
                player1 = new MediaPlayer();
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("recoding.mp3");
                player1.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                player1.prepare();
                player1.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (player1 != null) {
            player1.pause();
            player1.release();
        }
    }

    /**
     * Static entry point that lets the waveform volume be updated without a reference to the
     * activity; it does nothing before the view has been looked up.
     */
    public static void SetVolumeWave(int decibels) {
        if (wave_view == null) return;
        wave_view.setVolume(decibels);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to the waveform view and stops any playback, putting the play
        // icon back.
        wave_view.onPause();
        if (!flagbo) {
            voiceManager.SetStop();
            audioBofangLogoBtn.setImageResource(R.drawable.start_recording_logo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wave_view.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the writer loop. A running writer thread releases the recorder itself; otherwise
        // close() releases it here.
        isRecording = false;
        if (recordThread == null || !recordThread.isAlive()) {
            close();
        }
        // Also stops playback that is still running while the activity is destroyed.
        wave_view.release();
        if (!flagbo) {
            voiceManager.SetStop();
            audioBofangLogoBtn.setImageResource(R.drawable.start_recording_logo);
        }
    }

    /**
     * 判断文件是否存在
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
     */
    private void deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--",
                        "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
            }
        }
    }

    /**
     * Uses the minimum buffer size reported for 44100 Hz stereo 16-bit both as the Speex frame
     * size and as the recorder's buffer.
     */
    private void creatAudioRecord() {
        // 获取音频录制最小缓存大小
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);

        mSpeex.CancelNoiseInit(bufferSizeInBytes, sampleRateInHz);

        // 创建AudioRecord对象
        audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
    }


    /**
     * close() sets audioRecord to null after each take, so every new press rebuilds the recorder
     * (and re-initialises Speex) here.
     */
    private void startRecord() {
        Log.e(TAG, "onTouch:  开始录音");
        if (audioRecord == null)
            creatAudioRecord();
        audioRecord.startRecording();
        // 让录制状态为true

        isRecording = true;
        // 开启音频文件写入线程
        recordThread = new Thread(new AudioRecordThread());
        recordThread.start();
    }

    /**
     * Conversion runs asynchronously; only onSuccess marks the audio as ready and switches
     * mRecPath to the converted file.
     */
    public void convertAudio(final String warvpath) {
        ToastUtil.showLongToastCenter("音频降噪中，请勿点击");
        File wavFile = new File(warvpath);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                Conver=2;//转换完成
                ToastUtil.showLongToastCenter("音频解析成功");
                Log.e("onSuccess", "onSuccess: " + convertedFile.getPath());
                mRecPath = convertedFile.getPath();
                //删除原音频
                if (fileIsExists(mRecPath)) {
                    deleteSingleFile(warvpath);
                }
            }

            @Override
            public void onFailure(Exception error) {
                Conver=1;
                Log.e("Exception", "Exception: " + error.getMessage());
            }

            @Override
            public void onProgress(String progress) {
                Log.e(TAG, "onProgress: " + progress);
            }
        };
        Log.e("onSuccess", "Converting audio file...");
        AndroidAudioConverter.with(this)
                .setFile(wavFile)
                .setFormat(AudioFormatUtils.MP3)
                .setCallback(callback)
                .convert();
    }
    // 文件写入

    private void writeDateTOFile() {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        int readsize = 0;
        try {
            File file = new File(RawAudioName1);
            if (file.exists()) {
                file.delete();
            }

            File file2 = new File(RawAudioName2);
            if (file2.exists()) {
                file2.delete();
            }
            File file3 = new File(RawAudioName3);
            if (file3.exists()) {
                file3.delete();
            }
            // If opening fails, fos stays null; the loop still drains the recorder but writes
            // nothing, and the stream is closed only when it was opened.
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (Exception e) {
            e.printStackTrace();
        }


        while (isRecording == true) {
            readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
            if (isDenoiseMode) {
                mSpeex.CancelNoisePreprocess(audiodata);
            }
            try {
                // A read that returns ERROR_INVALID_OPERATION is skipped, and otherwise only
                // readsize bytes are written, which may be fewer than the buffer.
                if (AudioRecord.ERROR_INVALID_OPERATION != readsize && fos != null) {
                    fos.write(audiodata, 0, readsize);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (fos != null) {
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the Speex state and releases the recorder, nulling it so that startRecord builds a
     * fresh one; both the writer thread and onDestroy can reach this.
     */
    private void close() {
        mSpeex.CancelNoiseDestroy();
        if (audioRecord != null) {
            System.out.println("stopRecord");
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Order matters: the raw file must be fully written and closed, and the recorder released,
     * before WriteWav reads it; UI state is touched only through runOnUiThread.
     */
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writeDateTOFile();// 往文件中写入裸数据
            close();
            // 给裸数据加上头文件
            AudioFileManager.WriteWav(RawAudioName1, RawAudioName2);
            runOnUiThread(() -> {
                // Takes of five seconds or more (e.g. "00:07" → 7) become the current recording
                // and are sent to conversion; shorter ones leave mRecPath empty.
                if (Integer.parseInt(chronometer.getText().toString().split(":")[0]) * 60 + Integer.parseInt(chronometer.getText().toString().split(":")[1]) >= 5) {//大于等于五秒，录制成功
                    imageViewAudioLogoBtn.setImageResource(R.drawable.recording_success_logo);
                    mRecPath = RawAudioName2;
                    Log.e(TAG, "run: 录制完成");
                    convertAudio(mRecPath);
                }
            });
        }
    }

    /**
     * Only signals the writer loop to stop; for a take under five seconds (e.g. "00:04" → 4 < 5),
     * it deletes the raw and WAV files and zeroes the timer.
     */
    private void stopRecord() {
        isRecording = false;
        if (Integer.parseInt(chronometer.getText().toString().split(":")[0]) * 60 + Integer.parseInt(chronometer.getText().toString().split(":")[1]) < 5) {//小于五秒，删除录制文件
            deleteSingleFile(RawAudioName1);
            deleteSingleFile(RawAudioName2);
            ToastUtil.showLongToastCenter("您录制时间太短，请大于五秒钟");
            chronometer.setBase(SystemClock.elapsedRealtime());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops playback and resets the play icon, just as onPause and
        // onDestroy do.
        if (!flagbo) {
            voiceManager.SetStop();
            audioBofangLogoBtn.setImageResource(R.drawable.start_recording_logo);
        }
    }
}
