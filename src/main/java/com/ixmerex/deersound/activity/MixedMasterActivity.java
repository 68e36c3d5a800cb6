/*
 * Lets the user audition a voice file with pitch, tempo and rate changes, cut it to a range, mix
 * it with a background track, and hand the result to another screen. The source path comes in
 * through the intent. A cut is written by MusicEditor into the clip directory and its file name is
 * kept in clipsPath. A mix is queued on a one-thread pool, and AudioMsg events report its progress
 * to mixpd; the completion message stores the output path in HcPathVoice. Preview, cutting and
 * release choose their input in one order: HcPathVoice first, then the cut clip, then the original
 * path. initData relies on views and listeners that initView sets up.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luowei.audioclip.ClipsFrameLayout;
import com.luowei.audioclip.MusicEditor;
import com.luowei.audioclip.soundfile.SoundFile;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.voiceSynthesis.AudioMsg;
import com.ixmerex.deersound.utils.voiceSynthesis.AudioTaskHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fmod.FMOD;

/**
 * Holds the state of one editing session. The path fields and the player fields below are read and
 * replaced by many click handlers, all of which run on the UI thread.
 */
public class MixedMasterActivity extends BaseActivity {

    @BindView(R.id.yinliang_linear)
    LinearLayout yinliang_linear;
    @BindView(R.id.btn_bianyin)
    Button btnBianyin;
    @BindView(R.id.btn_texiao)
    Button btnTexiao;
    @BindView(R.id.btn_yinliang)
    Button btnYinliang;
    @BindView(R.id.linear_layot)
    LinearLayout linear_layot;
    @BindView(R.id.bian_yin_linear_layout)
    LinearLayout bian_yin_linear_layout;
    @BindView(R.id.te_xiao_relative)
    RelativeLayout te_xiao_relative;
    @BindView(R.id.btn_bainyinbianyin)
    Button btn_bainyinbianyin;
    @BindView(R.id.btn_xiuyinxiuyin)
    Button btn_xiuyinxiuyin;
    @BindView(R.id.cannel_linear)
    LinearLayout cannel_linear;
    @BindView(R.id.switch_btn)
    Switch switch_btn;

    @BindView(R.id.relative_te_xiao)
    RelativeLayout relative_te_xiao;

    /**
     * Pitch-shifting preview player. A non-null value means a preview is set up, so StartVoice and
     * ChageVoice return early instead of starting a second one; the stop paths and onTrackEnd set
     * it back to null.
     */
    private SoundStreamAudioPlayer player;
    /**
     * True while no preview runs; StartVoice flips it on each call, and the release, destroy and
     * track-end paths set it back to true.
     */
    private boolean ChangeVoiceFlag = true;
    /**
     * The preview parameters start at 1 and are given to each new player. The preset labels, the
     * seek bars and the reset switch overwrite them, and release_text passes them on truncated to
     * ints.
     */
    private float tempo = 1;
    private float pitchSemi = 1;
    private float rate = 1;
    /**
     * Path of the mixed output, or of the track chosen in the background picker. It stays empty
     * until one of those sets it, and a non-empty value takes first place for preview, cutting and
     * release.
     */
    private String HcPathVoice = "";
    /**
     * Directory for cuts of the voice; clipsPath is a file name inside it.
     */
    String PathSaveClip = "/storage/emulated/0/com.ixmerex.deersound/audio/audioclips";
    /**
     * Directory for cuts of the background track; clipsBjPath is a file name inside it.
     */
    String PathBjSaveClip = "/storage/emulated/0/com.ixmerex.deersound/audio/audiobjclips";


    @BindView(R.id.image_back)
    ImageView image_back;

    /**
     * Written by some option rows. clipsOnClick and StartHcVoice use their own variables of the
     * same name instead.
     */
    int type = -1;

    private SeekBar tempo_seek;
    private SeekBar pitch_seek;
    private SeekBar rate_seek;

    private TextView tempo_show;
    private TextView rate_show;
    private TextView pitch_show;


    private TextView text_player_stop;
    @BindView(R.id.text_wu)
    TextView text_wu;
    @BindView(R.id.text_luoli)
    TextView text_luoli;
    @BindView(R.id.text_gaoguai)
    TextView text_gaoguai;
    @BindView(R.id.text_dashu)
    TextView text_dashu;
    @BindView(R.id.text_wugui)
    TextView text_wugui;
    @BindView(R.id.text_emo)
    TextView text_emo;
    private TextView bofang_bj;

    /**
     * A new timer is made on each start of background playback; it is cancelled on pause and in
     * onDestroy.
     */
    private Timer timer;
    TextView tvDuration;
    /**
     * Plays the mixed output. StartHcVoice creates it in mode 1 and reuses it for pause and
     * resume.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Background preview player; its position in milliseconds drives progress_bar_bj.
     */
    private MediaPlayer mediaBjPlayer=new MediaPlayer();


    /**
     * Mixing progress dialog, filled in percent by onReceiveAudioMsg.
     */
    ProgressDialog mixpd;
    /**
     * Shows progress while the source file is decoded into soundFile.
     */
    ProgressDialog pd;

    /**
     * True while the user drags progress_bar_bj, so the polling timer does not move the thumb
     * under the finger.
     */
    private boolean isSeekBarChanging;
    /**
     * Last progress of the background bar, in milliseconds; the next start of background playback
     * seeks to it.
     */
    private int currentPosition;

    /**
     * File name of the background cut in PathBjSaveClip. GetBjVoice resets it to null and
     * clipsBjOnClick sets it.
     */
    String clipsBjPath;

    /**
     * Name of the voice cut in PathSaveClip; it stays empty until clipsOnClick builds a name.
     */
    String clipsPath="";
    String voicePath="";

    private ImageView image_start_bj_voice;

    Button btnPlay;
    File file;
    ImageView image_view_start;
    ClipsFrameLayout clipsFrameLayout;
    /**
     * Previews the chosen cut range of the source file.
     */
    MediaPlayer mp;
    private AudioManager audioManager;
    /**
     * Comes from the intent extra "biaoji" and decides where release_text sends the result.
     */
    private String biaoji;
    SoundFile soundFile;
    /**
     * Formats millisecond positions; 75000 ms prints as "01:15".
     */
    SimpleDateFormat format;

    TextView text_bj_time;
    TextView text_bj_time_end;

    /**
     * File name returned by a background picker; MixedThread resolves it against the
     * audiobackground directory.
     */
    private String mes1;

    /**
     * Has one worker, so queued mixes run one at a time in the order they were queued.
     */
    private ExecutorService fixedThreadPool;

    LinearLayout linear_bjjingji;


    /**
     * Progress is the background position in milliseconds. It is also the start offset that
     * GetBjVoice uses for the background cut.
     */
    private SeekBar progress_bar_bj;
    TextView text_view_bj;

    @Override
    @SuppressLint("SimpleDateFormat")
    public void initView() {
        // Views are bound first. Registering with EventBus lets onReceiveAudioMsg get mix
        // progress, and voicePath is read before any handler can use it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        GetIntentPath();
        IsfileCreate();

        TextView hecheng = findViewById(R.id.hecheng);
        bofang_bj = findViewById(R.id.bofang_bj);
        TextView release_text = findViewById(R.id.release_text);
        pitch_seek = findViewById(R.id.pitch_seek);
        pitch_seek.setOnSeekBarChangeListener(onPitchSeekBarListener);

        tempo_show = findViewById(R.id.tempo_show);
        rate_show = findViewById(R.id.rate_show);
        pitch_show = findViewById(R.id.pitch_show);


        tempo_seek = findViewById(R.id.tempo_seek);
        tempo_seek.setOnSeekBarChangeListener(onTempoSeekBarListener);
        rate_seek = findViewById(R.id.rate_seek);
        rate_seek.setOnSeekBarChangeListener(onRateSeekBarListener);




        format = new SimpleDateFormat("mm:ss");
        image_start_bj_voice = findViewById(R.id.image_start_bj_voice);
        LinearLayout linear2 = findViewById(R.id.linear2);
        text_bj_time = findViewById(R.id.text_bj_time);
        text_bj_time_end = findViewById(R.id.text_bj_time_end);
        text_player_stop = findViewById(R.id.text_player_stop);
        // Not cancelable. It closes only on the completion message or when the background cut is
        // missing.
        mixpd = new ProgressDialog(MixedMasterActivity.this);
        mixpd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mixpd.setTitle("合成中,请稍等...");
        mixpd.setCancelable(false);


        linear_bjjingji = findViewById(R.id.linear_bjjingji);

        progress_bar_bj = findViewById(R.id.progress_bar_bj);
        TextView bj_music = findViewById(R.id.bj_music);
        // Opens the background picker with request code 200. It passes the current cut when one
        // exists, otherwise the original file; onActivityResult handles the reply.
        bj_music.setOnClickListener(v -> startActivityForResult(new Intent(MixedMasterActivity.this, MixedBackGroundVoiceActivity.class)
                .putExtra("voice_path", clipsPath.equals("") ? voicePath : PathSaveClip + "/" + clipsPath), 200));
        progress_bar_bj.setOnSeekBarChangeListener(new MySeekBar());


        fixedThreadPool = Executors.newFixedThreadPool(1);


        clipsFrameLayout = findViewById(R.id.clipsFrameLayout);
        tvDuration = findViewById(R.id.tvDuration);


        image_view_start = findViewById(R.id.image_view_start);



        LinearLayout dashu_linear = findViewById(R.id.dashu_linear);
        LinearLayout gaoguai_linear = findViewById(R.id.gaoguai_linear);
        LinearLayout kongling_linear = findViewById(R.id.kongling_linear);
        this.text_view_bj = findViewById(R.id.text_view_bj);
        LinearLayout jingsong = findViewById(R.id.jingsong);
        LinearLayout stop_voice_chang = findViewById(R.id.stop_voice_chang);
         btnPlay = findViewById(R.id.btnPlay);

        // Stops and clears only player. ChangeVoiceFlag and the label keep their values.
        stop_voice_chang.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ToastUtil.showLongToastCenter("停止播放");
                try {
                    if (player != null) {
                        player.stop();
                        }
                    player = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        image_view_start.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                playOnClick();
            }
        });
        LinearLayout luoli_linear = findViewById(R.id.luoli_linear);

        LinearLayout linear1 = findViewById(R.id.linear1);
        // ChageVoice plays voicePath with the current parameters and ignores any cut or mix.
        luoli_linear.setOnClickListener(new OnMultiClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onMultiClick(View v) {
                ToastUtil.showLongToastCenter("萝莉声");
                ChageVoice();

            }
        });
        dashu_linear.setOnClickListener(new OnMultiClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onMultiClick(View v) {
                ToastUtil.showLongToastCenter("点击了");

            }
        });
        jingsong.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                type = 3;


            }
        });
        gaoguai_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                type = 4;
            }
        });

        kongling_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                type = 5;
            }
        });


        cannel_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });


        // A throwaway player is prepared only to read the duration. Cutting runs for files of at
        // least 20 whole seconds, so 19.9 s truncates to 19 and shows the toast instead.
        linear1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(voicePath);
                    mediaPlayer.prepare();
                    int duration_sec = mediaPlayer.getDuration() / 1000;
                    if(duration_sec>=20){
                        clipsOnClick();
                    }else {
                        ToastUtil.showLongToastCenter("文件不支持剪裁，其他操作已保存");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


        // Requests transient audio focus on the music stream before calling playerthread.
        linear2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                muteAudioFocus(MixedMasterActivity.this, true);
                type = 3;
                playerthread();
            }
        });
        // Files of 20 seconds or more are first cut with the current range. clipsOnClick runs on
        // this thread, so clipsPath is already set when MixedThread reads it.
        hecheng.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try{
                    ToastUtil.showLongToastCenter("合成");
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(voicePath);
                    mediaPlayer.prepare();
                    int duration_sec = mediaPlayer.getDuration() / 1000;
                    if(duration_sec>=20){
                        clipsOnClick();
                        mixAudio();
                    }else {
                        mixAudio();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }

            }
        });

        bofang_bj.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stops the handler when no mix file exists yet at HcPathVoice.
                if(!new File(HcPathVoice).exists()){
                    ToastUtil.showLongToastCenter("请先合成");
                    return;
                }

                // The label works as a three-state switch: "播放合成音乐" loads and plays the fixed
                // output file, "暂停" pauses it, and "开始" resumes the same player.
                if ((bofang_bj.getText().toString()).equals("播放合成音乐")) {
                    bofang_bj.setText("暂停");
                    StartHcVoice(1,"/storage/emulated/0/com.ixmerex.deersound/audio/audioclips/hecheng.mp3");
                } else if ((bofang_bj.getText().toString()).equals("暂停")) {
                    bofang_bj.setText("开始");
                    StartHcVoice(2,"");
                } else if ((bofang_bj.getText().toString()).equals("开始")) {
                    bofang_bj.setText("暂停");
                    StartHcVoice(3,"");
                }

            }
        });

        image_start_bj_voice.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The background player starts and then seeks to the position last set by its seek
                // bar. Each start schedules a new 50 ms timer that copies the position in
                // milliseconds to the bar and the time label; a pause cancels it.
                if (!mediaBjPlayer.isPlaying()) {
                    image_start_bj_voice.setImageResource(R.drawable.timeout_btn_logo);
                    mediaBjPlayer.start();
                    mediaBjPlayer.seekTo(currentPosition);
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        Runnable updateUI = new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                // The TimerTask runs on the timer's own thread, so the label is
                                // set through runOnUiThread.
                                text_bj_time.setText("" + format.format(mediaBjPlayer.getCurrentPosition()));
                            }
                        };

                        @Override
                        public void run() {
                            // Updates are skipped during a drag; MySeekBar seeks once the drag
                            // ends.
                            if (!isSeekBarChanging) {
                                progress_bar_bj.setProgress(mediaBjPlayer.getCurrentPosition());
                                runOnUiThread(updateUI);
                            }

                        }
                    }, 0, 50);

                } else {
                    image_start_bj_voice.setImageResource(R.drawable.voice_stopping_logo);
                    mediaBjPlayer.pause();
                    timer.cancel();
                }

            }
        });


        release_text.setOnClickListener(new OnMultiClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onMultiClick(View v) {
                // All three players are paused or stopped first, so nothing keeps playing after
                // the next screen takes over.
                if(!"播放".contentEquals(btnPlay.getText())){
                    image_view_start.setImageResource(R.drawable.voice_stopping_logo);
                    mp.pause();
                    btnPlay.setText("播放");
                }
                if (mediaBjPlayer.isPlaying()) {
                    image_start_bj_voice.setImageResource(R.drawable.voice_stopping_logo);
                    mediaBjPlayer.pause();
                }
                if (!ChangeVoiceFlag) {
                    text_player_stop.setText("start");
                    ChangeVoiceFlag = true;
                    try {
                        if (player != null) {
                            player.stop();

                        }
                        player = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty biaoji only shows a toast. "recordingaudio" opens the release screen,
                // and "soundrecording" returns result code 100 to the caller and closes this one.
                if (biaoji.equals("")) {
                    ToastUtil.showLongToastCenter("请退出重试");
                } else if (biaoji.equals("recordingaudio")) {
                    Intent intent = new Intent(MixedMasterActivity.this, MineAudioReleaseActivity.class);
                    // Same input order as StartVoice: the mix, then the cut, then the original; if
                    // all three are empty, no audioPath extra is added.
                    if(!HcPathVoice.equals("")){
                        intent.putExtra("audioPath", HcPathVoice);
                    }else if(!clipsPath.equals("")){
                        intent.putExtra("audioPath", PathSaveClip+"/"+clipsPath);
                    }else if(!voicePath.equals("")){
                        intent.putExtra("audioPath", voicePath);
                    }

                    // The parameters are sent as truncated int strings, so tempo 1.3 becomes "1"
                    // and pitchSemi -5 becomes "-5".
                    intent.putExtra("tempo", "" + (int) tempo);
                    intent.putExtra("pitchSemi", "" + (int) pitchSemi);
                    intent.putExtra("rate", "" + (int) rate);
                    startActivity(intent);
                } else if (biaoji.equals("soundrecording")) {
                    Intent intent = new Intent(MixedMasterActivity.this, SoundRecordingActivity.class);
                    if(!HcPathVoice.equals("")){
                        intent.putExtra("audioPath", HcPathVoice);
                    }else if(!clipsPath.equals("")){
                        intent.putExtra("audioPath", PathSaveClip+"/"+clipsPath);
                    }else if(!voicePath.equals("")){
                        intent.putExtra("audioPath", voicePath);
                    }
                    intent.putExtra("tempo", "" + (int) tempo);
                    intent.putExtra("pitchSemi", "" + (int) pitchSemi);
                    intent.putExtra("rate", "" + (int) rate);
                    setResult(100, intent);
                    finish();
                }

            }
        });

        // The two buttons switch between two panels and move the pressed background to the chosen
        // one.
        btn_bainyinbianyin.setOnClickListener(v -> {
            relative_te_xiao.setVisibility(View.VISIBLE);
            linear_layot.setVisibility(View.GONE);
            btn_bainyinbianyin.setBackgroundResource(R.drawable.linear_mixed_master_gray_press);
            btn_xiuyinxiuyin.setBackgroundResource(R.drawable.linear_mixed_master_gray);
        });

        btn_xiuyinxiuyin.setOnClickListener(v -> {
            relative_te_xiao.setVisibility(View.GONE);
            linear_layot.setVisibility(View.VISIBLE);
            btn_xiuyinxiuyin.setBackgroundResource(R.drawable.linear_mixed_master_gray_press);
            btn_bainyinbianyin.setBackgroundResource(R.drawable.linear_mixed_master_gray);
        });




        text_player_stop.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                StartVoice();
            }
        });
        // The presets only set the three parameters and call StartVoice. Because StartVoice
        // toggles, a press while a preview runs stops it, and the new values take effect on the
        // next press.
        text_wu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                tempo = 1.f;
                pitchSemi = 1.f;
                rate = 1.f;
                StartVoice();
            }
        });

        text_luoli.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pitchSemi = 5.f;
                tempo = 1.f;
                rate = 1.f;
                StartVoice();
            }
        });
        text_gaoguai.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pitchSemi = 5.f;
                tempo = 2.f;
                rate = 1.f;
                StartVoice();
            }
        });

        text_dashu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pitchSemi = -5.f;
                tempo = 1.f;
                rate = 1.f;
                StartVoice();
            }
        });
        text_emo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pitchSemi = -5.f;
                tempo = 0.5f;
                rate = 1.f;
                StartVoice();
            }
        });

        text_wugui.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pitchSemi = -10.f;
                tempo = 1.f;
                rate = 1.f;
                StartVoice();
            }
        });

    }

    /**
     * Starts or stops the preview, depending on ChangeVoiceFlag, using the input with the highest
     * priority that is set.
     */
    @SuppressLint("SetTextI18n")
    private void StartVoice() {
        String path="";
        if(!HcPathVoice.equals("")){
            path=HcPathVoice;
        }else if(!clipsPath.equals("")){
            path=PathSaveClip+"/"+clipsPath;
        }else if(!voicePath.equals("")){
            path= voicePath;
        }

        // The label and flag flip before the null check, so with a player already present the call
        // returns and only the UI state changes.
        if (ChangeVoiceFlag) {
            text_player_stop.setText("stop");
            ChangeVoiceFlag = false;
            try {
                if (player != null) {
                    return;
                }
                // The player gets its own thread through Runnable, and start() then begins output.
                // The listener is attached after playback has begun.
                player = new SoundStreamAudioPlayer(0, path, tempo, pitchSemi);
                player.setRate(rate);
                new Thread(player).start();
                player.start();
                player.setOnProgressChangedListener(new OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(int durationMs, double percentage, long positionMs) {
                        Log.e(TAG, "onProgressChanged: " + positionMs);
                    }

                    @Override
                    public void onTrackEnd(int track) {
                        // At track end, the label, flag and player field go back to idle so the
                        // next press starts again.
                        text_player_stop.setText("start");
                        ChangeVoiceFlag = true;
                        player = null;

                    }
                    @Override
                    public void onExceptionThrown(String message) {

                    }

                });


            } catch (Exception e) {
                Log.e(TAG, "onMultiClick: " + e.getMessage());
            }

        } else {
            // The stop branch resets the label and flag even when player is already null.
            text_player_stop.setText("start");
            ChangeVoiceFlag = true;
            try {
                if (player != null) {
                    player.stop();

                }
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both values come from intent extras and are not checked here.
     */
    private void GetIntentPath() {
        voicePath = this.getIntent().getStringExtra("path");
        biaoji = this.getIntent().getStringExtra("biaoji");
    }

    private void ChageVoice() {
        try {
            // Returns at once if a preview player already exists.
            if (player != null) {
                return;
            }
            File filesdcard;

            filesdcard = new File(voicePath);
            player = new SoundStreamAudioPlayer(0, filesdcard.getPath(), tempo, pitchSemi);
            player.setRate(rate);
            new Thread(player).start();
            player.start();

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongToastCenter(e.getMessage());
        }


    }

    /**
     * Creates only the voice clip directory; clipsBjOnClick creates the background one when it
     * needs it.
     */
    private void IsfileCreate() {
        File file = new File(PathSaveClip);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public void playerthread() {
        new Thread(() -> {

        }).start();

    }

    /**
     * Focus is given up only on a permanent loss; the other changes are just logged.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.d(TAG, "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.d(TAG, "AUDIOFOCUS_LOSS");
                    audioManager.abandonAudioFocus(mAudioFocusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * true requests transient focus on the music stream and false abandons it. The result is only
     * logged, and a null context returns early.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void muteAudioFocus(Context context, boolean bMute) {
        if (context == null) {
            Log.d("ANDROID_LAB", "context is null.");
            return;
        }

        boolean bool = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } else {
            int result = am.abandonAudioFocus(null);
            bool = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }

        Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);
    }

    /**
     * Stores a picked background path in HcPathVoice, which makes it the first choice for preview,
     * cutting and release.
     */
    private void initBjMediaPlayer(String path) {
        HcPathVoice=path;

    }

    /**
     * Pitch progress minus 12 is the shift in semitones: progress 12 gives 0 and progress 17 gives
     * +5. The label follows each move, but a running player changes only on release.
     */
    private SeekBar.OnSeekBarChangeListener onPitchSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            pitchSemi = seekBar.getProgress() - 12;
            if (player != null) player.setPitchSemi(pitchSemi);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            pitch_show.setText("音调: " + (float) (progress - 12));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

    };

    private SeekBar.OnSeekBarChangeListener onTempoSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The tempo bar is a change in percent offset by 50, so progress 50 gives 0 and
            // progress 80 gives +30, kept as the speed factor 1.3. The value is applied to a
            // running player only on release.
            tempo = 1 + (seekBar.getProgress() - 50) / 100f;
            if (player != null) player.setTempoChange(seekBar.getProgress() - 50);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tempo_show.setText("速度: " + (float) (progress - 50));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

    };

    private SeekBar.OnSeekBarChangeListener onRateSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The rate uses the same offset of 50 as tempo. Progress 50 gives a change of 0, and
            // progress 20 gives -30, kept as the factor 0.7.
            float progress = (float) (seekBar.getProgress() - 50);
            rate = 1 + progress / 100;
            if (player != null) player.setRateChange(progress);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            rate_show.setText("变速变音率: " + (float) (progress - 50));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * performClick shows the effects panel first.
     */
    @Override
    public void initData() {
        btn_bainyinbianyin.performClick();
        // Turning the switch on resets the values and puts the bars at neutral (50, 50, 12).
        // setProgress updates the labels but does not call onStopTrackingTouch, so a running
        // player keeps its old settings.
        switch_btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                tempo = 1.f;
                pitchSemi = 1.f;
                rate = 1.f;
                rate_seek.setProgress(50);
                tempo_seek.setProgress(50);
                pitch_seek.setProgress(12);
        }
        });


        // For a missing file this returns before mp is created, before the decode dialog and
        // before the back icon gets its listener.
        file = new File(voicePath);
        if (!file.exists()) {
            Toast.makeText(MixedMasterActivity.this, "文件不存在 " + file, Toast.LENGTH_LONG).show();
            return;
        }

        mp = new MediaPlayer();
        InitDialog();
        image_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mixed_master;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    /**
     * Sets up the immersive bar with the toolbar as title bar and keyboard adjustment, and returns
     * false.
     */
    @Override
    protected boolean enableSliding() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true)
                .init();
        return false;
    }

    /**
     * Decodes the source into soundFile off the UI thread, then prepares mp and the clip view on
     * the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void InitDialog() {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("加载中...");
        pd.setCancelable(false);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Scales the decode fraction to the dialog maximum and returns true each time.
                    SoundFile.ProgressListener listener =
                            fractionComplete -> {
                                pd.setProgress((int) (pd.getMax() * fractionComplete));
                                return true;
                            };
                    soundFile = SoundFile.create(file.getAbsolutePath(), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    Log.e(TAG, "onPostExecute: " + file.getAbsolutePath());
                    pd.dismiss();
                    mp.setDataSource(file.getAbsolutePath());
                    mp.prepare();
                    // The clip view works in whole seconds, so 95.4 s becomes 95, and mp is seeked
                    // to the start marker times 1000.
                    int duration = mp.getDuration()/1000 ;
                    Log.e(TAG, "getDuration: " + mp.getDuration());
                    Log.e(TAG, "setMaxProgress: " + duration);
                    clipsFrameLayout.setMaxProgress(duration);
                    Log.e(TAG, "setProgress: " + clipsFrameLayout.getStartClips());
                    clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                    Log.e(TAG, "onPostExecute: " + clipsFrameLayout.getStartClips());
                    tvDuration.setText(getFormatTime(duration));
                    mp.seekTo(clipsFrameLayout.getStartClips()*1000);
                    mp.setOnCompletionListener(player -> image_view_start.setImageResource(R.drawable.voice_stopping_logo));

                    // When the start marker is released, playback pauses and the play position
                    // snaps to the new start. Returning false leaves the event to the layout's own
                    // handling.
                    clipsFrameLayout.setStartClipsTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP){
                            if (mp.isPlaying()){
                                mp.pause();
                            }
                            btnPlay.setText("播放");
                            image_view_start.setImageResource(R.drawable.voice_stopping_logo);
                            clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                            mp.seekTo(clipsFrameLayout.getProgress()*1000);
                        }
                        return false;
                    });
                    // The decoded file is handed over last, after range and duration are set.
                    clipsFrameLayout.setSoundFile(soundFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();

    }

    /**
     * Turns seconds into m:ss through a Date; 95 gives Date(95000), shown as "1:35".
     */
    public String getFormatTime(int second) {
        SimpleDateFormat formatter = new SimpleDateFormat("m:ss");
        Date date = new Date(second * 1000);
        return formatter.format(date);
    }


    /**
     * Exactly one of the three tabs is visible and highlighted after each press.
     */
    @OnClick({R.id.btn_yinliang, R.id.btn_texiao, R.id.btn_bianyin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yinliang:
                te_xiao_relative.setVisibility(View.GONE);
                bian_yin_linear_layout.setVisibility(View.GONE);
                yinliang_linear.setVisibility(View.VISIBLE);
                btnTexiao.setBackgroundResource(R.drawable.linear_mixed_master_gray);
                btnBianyin.setBackgroundResource(R.drawable.linear_mixed_master_gray);
                btnYinliang.setBackgroundResource(R.drawable.linear_mixed_master_gray_press);
                break;
            case R.id.btn_texiao:
                te_xiao_relative.setVisibility(View.VISIBLE);
                bian_yin_linear_layout.setVisibility(View.GONE);
                yinliang_linear.setVisibility(View.GONE);
                btnTexiao.setBackgroundResource(R.drawable.linear_mixed_master_gray_press);
                btnBianyin.setBackgroundResource(R.drawable.linear_mixed_master_gray);
                btnYinliang.setBackgroundResource(R.drawable.linear_mixed_master_gray);

                break;
            case R.id.btn_bianyin:
                te_xiao_relative.setVisibility(View.GONE);
                bian_yin_linear_layout.setVisibility(View.VISIBLE);
                yinliang_linear.setVisibility(View.GONE);
                btnTexiao.setBackgroundResource(R.drawable.linear_mixed_master_gray);
                btnBianyin.setBackgroundResource(R.drawable.linear_mixed_master_gray_press);
                btnYinliang.setBackgroundResource(R.drawable.linear_mixed_master_gray);
                break;
        }
    }


    /**
     * The label decides between play and pause. A play outside the range [start, end) first seeks
     * to the start marker.
     */
    public void playOnClick() {
        if ("播放".contentEquals(btnPlay.getText())) {
            image_view_start.setImageResource(R.drawable.timeout_btn_logo);
            if ( (clipsFrameLayout.getProgress()<clipsFrameLayout.getStartClips() || clipsFrameLayout.getProgress() >= clipsFrameLayout.getEndClips())){
                mp.seekTo(clipsFrameLayout.getStartClips()*1000);
            }
            mp.start();
            btnPlay.setText("暂停");
            // Polls every 250 ms while the label reads "暂停". With start 10 and end 30, a position
            // of 30.9 s reads as 30 and goes on, and 31.0 s stops. Losing window focus also
            // pauses.
            btnPlay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ( "暂停".contentEquals(btnPlay.getText())){
                        int currentPosition = mp.getCurrentPosition()/1000;
                        if(currentPosition < clipsFrameLayout.getStartClips() || currentPosition > clipsFrameLayout.getEndClips() || !hasWindowFocus()){
                            mp.pause();
                            btnPlay.setText("播放");
                            Log.e(TAG, "run: 播放完成" );
                            image_view_start.setImageResource(R.drawable.voice_stopping_logo);
                            return;
                        }
                        clipsFrameLayout.setProgress(currentPosition);
                        btnPlay.postDelayed(this,250);
                    }
                }
            }, 250);
        } else {
            image_view_start.setImageResource(R.drawable.voice_stopping_logo);
            mp.pause();
            btnPlay.setText("播放");
        }
    }

    /**
     * Cuts the current range into PathSaveClip and stores the new file name in clipsPath. The
     * label is set to "暂停" first, so the next playOnClick press takes its pause branch.
     */
    public void clipsOnClick() {
        btnPlay.setText("暂停");
        String path ="";
        int type = 0;
        try {
            // An existing mix is the source, otherwise the original file. If HcPathVoice is set
            // but its file is missing, path stays empty.
            if(!HcPathVoice.equals("")){
                File file = new File(HcPathVoice);
                if (file.exists()){
                    path = file.getName();
                    type = 1;
                }
            }else {
                type = 2;
                path = this.file.getName();
            }
            // A "1" goes before the extension, so "voice.mp3" becomes "voice1.mp3". A name with no
            // dot makes substring throw, and the catch shows the failure toast.
            clipsPath = path.substring(0, path.lastIndexOf(".")) + "1" + path.substring(path.lastIndexOf("."));
            File musicFile = new File(PathSaveClip, clipsPath);
            if (!musicFile.getParentFile().exists()) {
                musicFile.getParentFile().mkdirs();
            }
            // Start, end and maximum are the clip view's whole-second values.
            if (type == 1){
                MusicEditor.editorMusic(new File(HcPathVoice), musicFile, clipsFrameLayout.getStartClips(), clipsFrameLayout.getEndClips(), clipsFrameLayout.getMaxProgress());

            }else {

                MusicEditor.editorMusic(file, musicFile, clipsFrameLayout.getStartClips(), clipsFrameLayout.getEndClips(), clipsFrameLayout.getMaxProgress());
            }

            ToastUtil.showShortToast(this, "保存成功,文件保存在: " + musicFile);
            if (!file.exists()) {
                Toast.makeText(MixedMasterActivity.this, "文件不存在 " + file, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(this, "保存失败,请重试: ");
        }
    }

    /**
     * Only queues the work; MixedThread checks the inputs and asks for confirmation.
     */
    private void mixAudio() {
        MixedThread mixedThread =new MixedThread();
        fixedThreadPool.execute(mixedThread);

    }

    /**
     * Runs on the main thread, so it can update mixpd directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveAudioMsg(AudioMsg audioMsg) {
        if (audioMsg == null || TextUtils.isEmpty(audioMsg.msg)) {
            return;
        }
        String info = audioMsg.msg;
        // Completion points HcPathVoice at the fixed output file and closes the dialog.
        if (audioMsg.msg.equals("合成完成")) {
            HcPathVoice= "/storage/emulated/0/com.ixmerex.deersound/audio/audioclips/hecheng.mp3";
            ToastUtil.showLongToastCenter("合成完成");
            mixpd.dismiss();
            return;
        }
        // Any other message must contain "进度：" followed by a number and "%": "进度：42%" splits into
        // "42%", then "42", then 42. Without the marker, split[1] throws.
        String[] split = info.split("进度：");
        String[] pro = split[1].split("%");
        int progress = Integer.parseInt(pro[0]);
        mixpd.setProgress(progress);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pairs 100/100 and 200/200 both store the returned name in mes1. Only 100 shows the
        // background edit row, and only 200 changes the background label.
        if (resultCode == 100 && requestCode == 100) {
            mes1 = data.getStringExtra("mes");
            linear_bjjingji.setVisibility(View.VISIBLE);
            text_view_bj.setVisibility(View.GONE);
            initBjMediaPlayer(mes1);

        }

        if (resultCode==200 && requestCode==200){
            mes1 = data.getStringExtra("mes");
            text_view_bj.setText("已经合成背景音乐");
            initBjMediaPlayer(mes1);
        }

    }

    /**
     * Keeps the dragged position and seeks the background player only when the drag ends.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentPosition = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            mediaBjPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Runs on the pool thread. UI work, the dialog included, is posted back through runOnUiThread.
     */
    class MixedThread implements Runnable {
        @Override
        public void run() {
            String path="";
            String BgPath="";
            // Without a cut, the original must exist. With a cut name whose file is missing, path
            // stays empty and the check below stops the run.
            if(clipsPath.equals("")){
                if(!new File(voicePath).exists()){
                    ToastUtil.showLongToastCenter("未找到文件");
                    return;
                }
                path=voicePath;
            }else {
                if(new File(PathSaveClip,clipsPath).exists()){
                    path=PathSaveClip+"/"+clipsPath;
                }
            }
            // A picked name counts only if that file exists under the audiobackground directory.
            if(mes1!=null){

                if(new File("/storage/emulated/0/com.ixmerex.deersound/audio/audiobackground/",mes1).exists()){
                    BgPath="/storage/emulated/0/com.ixmerex.deersound/audio/audiobackground/"+mes1;
                }else {
                    BgPath="";
                    ToastUtil.showLongToastCenter("请先选择背景音乐");
                }

            }
            if(TextUtils.isEmpty(path)|| TextUtils.isEmpty(BgPath)){
                ToastUtil.showLongToastCenter("背景音频路径为空");
                return;
            }
            // Copied into a final local so the lambdas can capture it.
            String finalBgPath = BgPath;
            runOnUiThread(()-> {
                View inflate = View.inflate(MixedMasterActivity.this, R.layout.dialog_enlist, null);
                MyDialog myDialog = new MyDialog(MixedMasterActivity.this, inflate, R.style.DialogTheme);
                TextView shangjin_text = inflate.findViewById(R.id.shangjin_text);
                myDialog.show();
                shangjin_text.setText("音频混音会从您现在进度条的位置开始,到您的音频长度的位置，您确定吗");
                myDialog.setCancelable(true);
                myDialog.show();
                inflate.findViewById(R.id.commit_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // GetBjVoice runs synchronously on the UI thread before the dialog
                        // appears. It sets clipsBjPath, null when no cut was made, which the thread
                        // below checks and mixes with.
                        GetBjVoice(finalBgPath);
                        mixpd.show();
                        // The cut is checked on a new thread; clipsBjPath can be set even when the
                        // cut itself failed.
                        new Thread(() -> {
                            if(clipsBjPath != null && new File(PathBjSaveClip,clipsBjPath).exists()){
                                if(clipsPath.equals("")){
                                    AudioTaskHandler audioTaskHandler = new AudioTaskHandler();
                                    Intent intent = new Intent();
                                    // The mix takes the voice (original or cut) and the background
                                    // cut at weight 0.5 each, and handleIntent runs on this
                                    // thread. mixpd stays shown until the completion message
                                    // arrives.
                                    intent.setAction("audio_action_mix");
                                    intent.putExtra("path_1", voicePath);
                                    intent.putExtra("path_2", PathBjSaveClip+"/"+clipsBjPath);
                                    intent.putExtra("progress_audio_1", 0.5f);
                                    intent.putExtra("progress_audio_2", 0.5f);
                                    audioTaskHandler.handleIntent(intent);
                                }else {
                                    AudioTaskHandler audioTaskHandler = new AudioTaskHandler();
                                    Intent intent = new Intent();
                                    intent.setAction("audio_action_mix");
                                    intent.putExtra("path_1", PathSaveClip+"/"+clipsPath);
                                    intent.putExtra("path_2", PathBjSaveClip+"/"+clipsBjPath);
                                    intent.putExtra("progress_audio_1", 0.5f);
                                    intent.putExtra("progress_audio_2", 0.5f);
                                    audioTaskHandler.handleIntent(intent);
                                }
                            }else {
                                // The dialog is closed on the UI thread when there is no usable
                                // background cut.
                                runOnUiThread(mixpd::dismiss);
                                ToastUtil.showLongToastCenter("背景剪辑的音频已经不存在，请重新剪辑");
                            }
                        }).start();

                        myDialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.cannel_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        myDialog.dismiss();
                    }
                });
            });
        }
    }

    /**
     * Cuts the background to the length of the voice, starting at the background bar's position.
     * It runs on the UI thread, and clipsBjPath stays null when no cut is made.
     */
    final void GetBjVoice(String BjPath) {
        clipsBjPath = null;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(BjPath);
            mediaPlayer.prepare();
            // All durations here are truncated to whole seconds.
            int BjVoiceSed = mediaPlayer.getDuration() / 1000;

            if(clipsPath.equals("")){
                MediaPlayer mediaPlayer_1 = new MediaPlayer();
                mediaPlayer_1.setDataSource(voicePath);
                mediaPlayer_1.prepare();
                int duration_sec = mediaPlayer_1.getDuration() / 1000;

                // With the bar at 12000 ms, a 30 s voice and a 180 s background, this passes 12,
                // 42 and 180. The three ints fill editorMusic's start, end and maximum slots, the
                // same positions clipsOnClick uses.
                int EndVoiceSec = progress_bar_bj.getProgress()/1000 + duration_sec;
                if(EndVoiceSec<=BjVoiceSed){
                    clipsBjOnClick(progress_bar_bj.getProgress()/1000,EndVoiceSec,BjVoiceSed,BjPath);
                }else {
                    // When the voice would run past the background, the end becomes the background
                    // length plus the offset: a 35 s background with offset 12 gives an end of 47.
                    clipsBjOnClick(progress_bar_bj.getProgress()/1000,BjVoiceSed+progress_bar_bj.getProgress()/1000,BjVoiceSed,BjPath);
                }
            }else {
                // A clip name whose file is missing produces no background cut, so clipsBjPath
                // stays null.
                if(!new File(PathSaveClip,clipsPath).exists()){
                    return;
                }
                MediaPlayer mediaPlayer_1 = new MediaPlayer();
                mediaPlayer_1.setDataSource(PathSaveClip+"/"+clipsPath);
                mediaPlayer_1.prepare();
                int duration_sec = mediaPlayer_1.getDuration() / 1000;

                int EndVoiceSec = (progress_bar_bj.getProgress()/1000 + duration_sec);
                if(EndVoiceSec<=BjVoiceSed){
                    clipsBjOnClick(progress_bar_bj.getProgress()/1000,EndVoiceSec,BjVoiceSed,BjPath);
                }else {
                    clipsBjOnClick(progress_bar_bj.getProgress()/1000,BjVoiceSed+progress_bar_bj.getProgress()/1000,BjVoiceSed,BjPath);
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the cut of BJPath into PathBjSaveClip. Whatever the parameter names say, the three
     * ints go to editorMusic in the order they arrive.
     */
    private void clipsBjOnClick(int progress_bar_bj,int StartSec,int EndSec,String BJPath) {
        try {
            File file = new File(BJPath);
            String path = file.getName();
            // The name is built like the voice cut, so "song.mp3" becomes "song1.mp3". It is
            // assigned before the cut runs, so a failed cut still leaves it set.
            clipsBjPath = path.substring(0, path.lastIndexOf(".")) + "1" + path.substring(path.lastIndexOf("."));

            File musicFile = new File(PathBjSaveClip, clipsBjPath);

            if (!musicFile.getParentFile().exists()) {
                musicFile.getParentFile().mkdirs();
            }
            MusicEditor.editorMusic(file, musicFile, progress_bar_bj, StartSec, EndSec);
            ToastUtil.showShortToast(this, "保存成功,文件保存在: " + musicFile);
            if (!file.exists()) {
                Toast.makeText(MixedMasterActivity.this, "文件不存在 " + this.file, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(this, "保存失败,请重试: ");
        }
    }



    /**
     * Mode 1 creates and starts a player on path, mode 2 pauses it and mode 3 resumes it; other
     * values change nothing. Modes 2 and 3 need an earlier mode 1, which the bofang_bj label cycle
     * keeps.
     */
    public void StartHcVoice(int type,String path) {
        try {
         if(type==1){
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }else  if(type==2){
                    mediaPlayer.pause();
                }else if(type==3){
                    mediaPlayer.start();
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery and closes FMOD, then pauses the players, cancels the timer and
        // stops the preview in the same way release_text does.
        EventBus.getDefault().unregister(this);
        FMOD.close();
        if(!"播放".contentEquals(btnPlay.getText())){
            image_view_start.setImageResource(R.drawable.voice_stopping_logo);
            mp.pause();
            btnPlay.setText("播放");
        }
        if (mediaBjPlayer.isPlaying()) {
            image_start_bj_voice.setImageResource(R.drawable.voice_stopping_logo);
            mediaBjPlayer.pause();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (!ChangeVoiceFlag) {
            text_player_stop.setText("start");
            ChangeVoiceFlag = true;
            try {
                if (player != null) {
                    player.stop();

                }
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
