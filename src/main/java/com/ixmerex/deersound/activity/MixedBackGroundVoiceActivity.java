/*
 * Lets the user pick a background track, trim it, mix the trimmed part with a voice recording and
 * hand the mixed file back to the caller. The voice file named by the "voice_path" extra loops in
 * mediaBjPlayer, and a 50 ms timer keeps progress_bar_bj and text_bj_time in step with it. Tapping
 * a track row copies the asset into storage (initPlayer), then InitDialog decodes it off the main
 * thread and prepares mp and clipsFrameLayout for previewing between the clip marks. "试听" writes
 * the clip and queues MixedThread on a one-thread pool; AudioMsg events on the main thread report
 * progress and completion. On completion the result plays in mediaBjPlayer1, and "hecheng" returns
 * its path with result code 200.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.luowei.audioclip.ClipsFrameLayout;
import com.luowei.audioclip.MusicEditor;
import com.luowei.audioclip.soundfile.SoundFile;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.voiceSynthesis.AudioMsg;
import com.ixmerex.deersound.utils.voiceSynthesis.AudioTaskHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MixedBackGroundVoiceActivity extends BaseActivity {
    /**
     * Folder for trimmed tracks; clipsBjOnClick writes into it and MixedThread builds path_2 from
     * it, so both sides must use this same value.
     */
    private String PathBjSaveClip = "/storage/emulated/0/com.ixmerex.deersound/audio/audiobjclips";
    private SeekBar progress_bar_bj;
    private Timer timer;
    /**
     * Plays the recording from voice_path on a loop and is what the seek bar and both time labels
     * follow.
     */
    private MediaPlayer mediaBjPlayer = new MediaPlayer();
    private boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。
    /**
     * Also set by the timer's own setProgress calls through onProgressChanged, so after a pause,
     * resuming seeks to the last position shown.
     */
    private int currentPosition;//记录进度条位置
    private SimpleDateFormat format;
    /**
     * Track names shown in the list; each is also an asset name and a file name under the
     * audiobackground folder.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Set only after the chosen track's file exists on storage; image_view_start refuses to play
     * while it is still empty.
     */
    private String path = "";// 选择那个背景音乐
    /**
     * Plays the mixed result in PlayVoice, kept apart from the voice player and the clip preview
     * player.
     */
    private MediaPlayer mediaBjPlayer1 = new MediaPlayer();
    private TextView text_bj_time;
    private TextView text_bj_time_end;
    private String voice_path;
    private TextView shiting;
    /**
     * Stays empty until a "合成完成" message arrives, and is returned under "mes" even if still empty.
     */
    private String hcPathVoice = "";
    private ProgressDialog mixpd;


    /**
     * One worker thread, so mixing jobs run one at a time in the order they are submitted.
     */
    private ExecutorService fixedThreadPool;
    /**
     * File name of the clip inside PathBjSaveClip; set in clipsBjOnClick before mixing starts, and
     * read by MixedThread.
     */
    private String clipsBjPath;// 剪辑背景音乐的名字

    /**
     * Decoded audio of the selected track, filled on a background thread and handed to
     * clipsFrameLayout once decoding finishes.
     */
    SoundFile soundFile;
    ProgressDialog pd;
    private File bjFile;
    ImageView image_view_start;
    ClipsFrameLayout clipsFrameLayout;
    TextView btnPlay;
    TextView tvDuration;
    /**
     * Preview player for the selected track; a new one is created for each row tap.
     */
    MediaPlayer mp;
    private ImageView image_start_bj_voice;

    @Override
    public int intiLayout() {
        return R.layout.activity_hunbanbj;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    /**
     * 初始化界面
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void initView() {
        // Needed for onReceiveAudioMsg to get mixing updates; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        mixpd = new ProgressDialog(this);
        mixpd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mixpd.setTitle("分析音频中请稍等...");
        mixpd.setCancelable(false);

        Intent intent = getIntent();
        fixedThreadPool = Executors.newFixedThreadPool(1);
        // Must be read before initBjMediaPlayer, which uses it as the data source.
        voice_path = intent.getStringExtra("voice_path");
        RecyclerView recycleriew = (RecyclerView) findViewById(R.id.recycleriew);
        ImageView image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        image_start_bj_voice = (ImageView) findViewById(R.id.image_start_bj_voice);
        progress_bar_bj = (SeekBar) findViewById(R.id.progress_bar_bj);
        text_bj_time = (TextView) findViewById(R.id.text_bj_time);
        shiting = (TextView) findViewById(R.id.shiting);
        TextView hecheng = (TextView) findViewById(R.id.hecheng);
        hecheng.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The caller receives hcPathVoice under "mes" with result code 200.
                Intent intent = new Intent();
                intent.putExtra("mes", hcPathVoice);
                setResult(200, intent);
                finish();
            }
        });
        text_bj_time_end = (TextView) findViewById(R.id.text_bj_time_end);
        image_view_start = (ImageView) findViewById(R.id.image_view_start);
        clipsFrameLayout = (ClipsFrameLayout) findViewById(R.id.clipsFrameLayout);
        btnPlay = (TextView) findViewById(R.id.btnPlay);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        // Formats millisecond counts as minutes and seconds, for example 75000 becomes "01:15".
        format = new SimpleDateFormat("mm:ss");
        initBjMediaPlayer();
        SetData();
        recycleriew.setLayoutManager(new LinearLayoutManager(this));
        recycleriew.setAdapter(new MyBjAdapter());
        progress_bar_bj.setOnSeekBarChangeListener(new MySeekBar());
//        播放左边按钮
        image_view_start.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // mp only exists after a track has been chosen, so playback is refused until path
                // is set.
                if (!path.equals("")) {
                    playOnClick();
                } else {
                    ToastUtil.showLongToastCenter("请先选择背景音频");
                }
            }
        });
        //播放和暂停音乐。
        image_start_bj_voice.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // On resume, playback starts and then seeks to the position saved by the seek bar.
                // Each start replaces the previous 50 ms timer; pause leaves it running.
                if (!mediaBjPlayer.isPlaying()) {//如果音乐不在播放状态
                    image_start_bj_voice.setImageResource(R.drawable.timeout_btn_logo);//图换成播放图片
                    mediaBjPlayer.start();
                    //开始播放之前先跳转到暂停前保存的毫秒数
                    mediaBjPlayer.seekTo(currentPosition);
                    // Cancels the earlier timer so only one timer writes to the seek bar.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();//计时器。
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekBarChanging) {//如果没有拖拽进度条。
                                // Runs on the timer thread; the label text is changed on the UI
                                // thread via updateUI.
                                progress_bar_bj.setProgress(mediaBjPlayer.getCurrentPosition());
                                runOnUiThread(updateUI);
                            }
                        }

                        //创建一个Runnable。简化在run()方法中操作UI的代码。
                        Runnable updateUI = new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                //需要在UI线程执行的代码
                                text_bj_time.setText(format.format(mediaBjPlayer.getCurrentPosition()) + "");
                            }
                        };
                    }, 0, 50);

                } else {
                    image_start_bj_voice.setImageResource(R.drawable.voice_stopping_logo);//图换成暂停图片
                    // The timer keeps running while paused, so the bar keeps showing the paused
                    // position.
                    mediaBjPlayer.pause();
                }
            }
        });

        shiting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The button text holds the state: "试听" clips and mixes, any other text stops the
                // mixed-result playback.
                if (shiting.getText().toString().equals("试听")) {
                    clipsBjOnClick();
                } else {
                    PlayVoice(2);
                }
            }
        });
    }

    /**
     * Cuts the selected track between the clip marks and then starts the mix. It returns without a
     * message if the source file is missing.
     */
    private void clipsBjOnClick() {
        //MP3文件剪辑
        try {
            File srcFile = new File("/storage/emulated/0/com.ixmerex.deersound/audio/audiobackground/" + path);
            if (!srcFile.exists()) {
                return;
            }
            String srcFileName = srcFile.getName();
            // Builds the clip name by inserting "1" before the last extension, so "a.mp3" becomes
            // "a1.mp3" and the clip never overwrites its source. A name with no dot (the asset
            // tracks) gets the "1" at its end.
            int dot = srcFileName.lastIndexOf(".") < 0 ? srcFileName.length() : srcFileName.lastIndexOf(".");
            clipsBjPath = srcFileName.substring(0, dot) + "1" + srcFileName.substring(dot);
            File dstFile = new File(PathBjSaveClip, clipsBjPath);
            // Creates the clip folder the first time a clip is saved.
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }
            //裁剪mp3文件
            MusicEditor.editorMusic(srcFile, dstFile, clipsFrameLayout.getStartClips(), clipsFrameLayout.getEndClips(), clipsFrameLayout.getMaxProgress());
            // Called only after the clip is written, because MixedThread mixes the file named by
            // clipsBjPath.
            MixedOnClick();
            if (!srcFile.exists()) {
                Toast.makeText(this, "文件不存在 ", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while clipping or starting the mix ends up here as a toast.
            ToastUtil.showShortToast(MixedBackGroundVoiceActivity.this, "保存失败,请重试: ");
        }
    }

    /**
     * One row per entry of list; tapping a row makes that entry the selected track and loads it
     * for clipping.
     */
    public class MyBjAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LinearLayout.inflate(MixedBackGroundVoiceActivity.this, R.layout.activity_mix_bj_text, null);
            AutoUtils.auto(view);
            return new ViewhoLder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewhoLder viewhoLder = (ViewhoLder) holder;
            viewhoLder.textView.setText(list.get(position));

            viewhoLder.textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Stops the preview of the earlier selection before a new player replaces it.
                    if (mp != null) {
                        mp.stop();
                    }
                    // Copies the asset to storage if needed and sets bjFile; if that file is still
                    // missing, the tap is ignored and path keeps its old value.
                    initPlayer(viewhoLder.textView.getText().toString());
                    if (!bjFile.exists()) {
                        return;
                    }
                    path = viewhoLder.textView.getText().toString();
                    // Only this row is disabled, so the same track cannot be loaded again while
                    // its player is in use.
                    viewhoLder.textView.setClickable(false);
                    File srcFile = new File("/storage/emulated/0/com.ixmerex.deersound/audio/audiobackground/" + path);
                    if (srcFile.exists()) {
                        // A fresh player is needed because InitDialog calls setDataSource, which
                        // only works on an idle player.
                        mp = new MediaPlayer();
                        InitDialog(srcFile);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewhoLder extends RecyclerView.ViewHolder {
            private final TextView textView;

            ViewhoLder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.text);
            }
        }

    }

    /**
     * btnPlay's text is the play state. If the cursor lies outside [start, end) playback jumps to
     * the start mark: start 10, end 30, cursor 35 gives seekTo(10000). Every 250 ms the position
     * in whole seconds moves the cursor. Playback pauses once it leaves [start, end] or the window
     * loses focus: with end 30, 30900 ms still plays and 31000 ms pauses.
     */
    public void playOnClick() {
        if ("播放".contentEquals(btnPlay.getText())) {
            image_view_start.setImageResource(R.drawable.timeout_btn_logo);
            if (clipsFrameLayout.getProgress() < clipsFrameLayout.getStartClips() || clipsFrameLayout.getProgress() >= clipsFrameLayout.getEndClips()) {
                int startMs = clipsFrameLayout.getStartClips() * 1000;
                mp.seekTo(startMs);
            }
            mp.start();
            btnPlay.setText("暂停");
            btnPlay.postDelayed(new Runnable() {
                public void run() {
                    // If the user paused in the meantime the text is "播放" and the loop ends
                    // without posting again.
                    if ("暂停".contentEquals(btnPlay.getText())) {
                        int progress = mp.getCurrentPosition() / 1000;
                        if (progress >= clipsFrameLayout.getStartClips() && progress <= clipsFrameLayout.getEndClips() && hasWindowFocus()) {
                            clipsFrameLayout.setProgress(progress);
                            btnPlay.postDelayed(this, 250);
                        } else {
                            mp.pause();
                            btnPlay.setText("播放");
                            image_view_start.setImageResource(R.drawable.voice_stopping_logo);
                        }
                    }
                }
            }, 250);
        } else {
            image_view_start.setImageResource(R.drawable.voice_stopping_logo);
            mp.pause();
            btnPlay.setText("播放");
        }

    }

    @SuppressLint("SetTextI18n")
    private void initBjMediaPlayer() {
        try {
            mediaBjPlayer.reset();
            mediaBjPlayer.setDataSource(voice_path);
            mediaBjPlayer.prepare();
            //设置是否循环播放
            mediaBjPlayer.setLooping(true);
            mediaBjPlayer.setOnPreparedListener(player -> {
                //设置进度条的最大进度为音乐时长。
                progress_bar_bj.setMax(mediaBjPlayer.getDuration());
                text_bj_time_end.setText("/" + (format.format(mediaBjPlayer.getDuration()) + ""));
                text_bj_time.setText("00:00");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thirteen fixed entries; the same strings are used as asset names by initPlayer.
     */
    private void SetData() {
        list.add("背景音乐一");
        list.add("背景音乐二");
        list.add("背景音乐三");
        list.add("背景音乐四");
        list.add("背景音乐五");
        list.add("背景音乐六");
        list.add("背景音乐七");
        list.add("背景音乐八");
        list.add("背景音乐九");
        list.add("背景音乐十");
        list.add("背景音乐十一");
        list.add("背景音乐十二");
        list.add("背景音乐十三");
    }

    /**
     * 拖动进度条时的监听。
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //如果需要在播放状态下，拖拽进度条改变进度，可在这实现。

            currentPosition = progress;//获取当前进度条位置

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Keeps the timer from overwriting the bar while the finger is down.
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The flag is cleared before seeking, so timer updates start again at the new
            // position.
            isSeekBarChanging = false;
            mediaBjPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Makes sure the storage folder exists, points bjFile at the track file and copies it from
     * assets only when it is missing, so later taps reuse the copy. Copy errors are printed and
     * the caller checks bjFile.exists().
     */
    private void initPlayer(String path) {

        File path_d = new File("/storage/emulated/0/com.ixmerex.deersound/audio/audiobackground/");
        if (!path_d.exists()) {
            path_d.mkdirs();
        }
        bjFile = new File("/storage/emulated/0/com.ixmerex.deersound/audio/audiobackground/" + path);

        if (!bjFile.exists()) {
            try {
                InputStream open = getResources().getAssets().open(path);
                // The buffer size is taken from available(), and the whole asset is read in one
                // call.
                int i = open.available();
                byte[] buffer = new byte[i];
                open.read(buffer);
                open.close();
                FileOutputStream out = new FileOutputStream(bjFile);
                out.write(buffer);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void InitDialog(File srcFile) {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("加载中...");
        pd.setCancelable(false);

        // Load the sound file in a background thread
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    SoundFile.ProgressListener progressListener = fractionComplete -> {
                        // Scales the fraction done (0 to 1) to the dialog's max.
                        pd.setProgress((int) (pd.getMax() * fractionComplete));
                        return true;
                    };
                    // If decoding fails, soundFile keeps its earlier value, which is null on the
                    // first load.
                    soundFile = SoundFile.create(srcFile.getAbsolutePath(), progressListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            protected void onPostExecute(Void result) {
                try {
                    pd.dismiss();
                    mp.setDataSource(srcFile.getAbsolutePath());
                    mp.prepare();

                    // Integer division drops the milliseconds, so the max is in whole seconds.
                    int duration = (mp.getDuration() / 1000);
                    clipsFrameLayout.setMaxProgress(duration);
                    clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                    tvDuration.setText(getFormatTime(duration));
                    int startMs = clipsFrameLayout.getStartClips() * 1000;
                    mp.seekTo(startMs);

                    mp.setOnCompletionListener(mp
                            -> {
                        // On completion only the icon is reset.
                        image_view_start.setImageResource(R.drawable.voice_stopping_logo);
                    });


                    // When the start handle is released, the preview pauses and the cursor and
                    // player move to the new start; returning false leaves the event unconsumed.
                    clipsFrameLayout.setStartClipsTouchListener((view, motionEvent) -> {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                            btnPlay.setText("播放");
                            image_view_start.setImageResource(R.drawable.voice_stopping_logo);
                            clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                            int dangQianMs = clipsFrameLayout.getProgress() * 1000;
                            mp.seekTo(dangQianMs);
                        }
                        return false;
                    });
                    // Handed over last, after the player and the layout range are set.
                    clipsFrameLayout.setSoundFile(soundFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    /**
     * Turns whole seconds into "m:ss", for example 185 becomes "3:05".
     */
    public String getFormatTime(int duration) {
        SimpleDateFormat format = new SimpleDateFormat("m:ss");
        String s = format.format(new Date(duration * 1000));
        return s;
    }

    /**
     * Runs on the pool thread and asks AudioTaskHandler to mix the voice with the clip.
     */
    class MixedThread implements Runnable {

        @Override
        public void run() {
            String audioPath1 = voice_path;
            String audioPath2 = "/storage/emulated/0/com.ixmerex.deersound/audio/audiobackground/" + path;
            // audioPath2 always has the folder prefix, so this check only stops a missing
            // voice_path.
            if (TextUtils.isEmpty(audioPath1) || TextUtils.isEmpty(audioPath2)) {
                ToastUtil.showLongToastCenter("背景音频路径为空");
                return;
            }
            AudioTaskHandler handler = new AudioTaskHandler();
            Intent intent = new Intent();
            intent.setAction("audio_action_mix");

            intent.putExtra("path_1", voice_path);

            // The second input is the trimmed clip, not the full track in audioPath2.
            intent.putExtra("path_2", PathBjSaveClip + "/" + clipsBjPath);
            //交给Handler去进行混音 路径
            // 和 混音比例
            intent.putExtra("progress_audio_1", 0.5f);
            intent.putExtra("progress_audio_2", 0.5f);
            handler.handleIntent(intent);

        }
    }

    private void MixedOnClick() {
        // The dialog is shown before the job is queued, so progress messages have a dialog to
        // update.
        mixpd.show();
        MixedThread mixThread = new MixedThread();
        fixedThreadPool.execute(mixThread);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveAudioMsg(AudioMsg msg) {
        if (null == msg || TextUtils.isEmpty(msg.msg)) {
            return;
        }
        if (msg.msg.equals("合成完成")) {
            hcPathVoice = "/storage/emulated/0/com.ixmerex.deersound/audio/audioclips/hecheng.mp3";
            ToastUtil.showLongToastCenter("解析完成");
            mixpd.dismiss();
            PlayVoice(1);
        } else {
            String[] s = msg.msg.split("进度：");
            String[] split = s[1].split("%");
            int progress = Integer.parseInt(split[0]);
            mixpd.setProgress(progress);
        }
    }

    /**
     * 1 plays the mixed result from the start and sets the button to "暂停"; 2 stops it and sets the
     * button back to "试听"; any other value does nothing.
     */
    private void PlayVoice(int com) {
        if (com == 1) {
            shiting.setText("暂停");
            // Reset lets the player take a data source again after an earlier play or stop.
            mediaBjPlayer1.reset();
            try {
                mediaBjPlayer1.setDataSource(hcPathVoice);
                mediaBjPlayer1.prepare();
                mediaBjPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaBjPlayer1.start();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (com == 2) {
            mediaBjPlayer1.stop();
            shiting.setText("试听");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        fixedThreadPool.shutdown();
        if (mediaBjPlayer1 != null) {
            mediaBjPlayer1.stop();
            mediaBjPlayer.stop();
            mediaBjPlayer1.release();
            mediaBjPlayer.release();
        }
        if (mp != null) {
            // Ends the clip preview's 250 ms poll before the player is released.
            btnPlay.setText("播放");
            mp.stop();
            mp.release();
        }
    }
}
