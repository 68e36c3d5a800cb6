/*
 * Shows a lock-screen alarm page for a ClockBean taken from the "bundle1" extra, then rings and/or
 * vibrates according to the int extra "flag", which defaults to 0 (vibrate) when absent; any value
 * other than 0, 1 or 2 does neither. Sound and vibration run until the page ends. The stop button
 * finishes the page, and onDestroy releases the player and cancels the vibration.
 */
package com.ixmerex.deersound.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ClockBean;

import java.io.File;

/**
 * 闹钟响起界面：显示提醒内容，按 flag 响铃和/或震动，点击关闭后停止
 * flag：0 震动，1 响铃，2 响铃+震动，3 不提示
 */
public class ClockAlarmActivity extends BaseActivity {
    /**
     * Folder searched for <audio_id>.mp3, on external storage.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    @Override
    public int intiLayout() {
        return R.layout.activity_clock_alarm;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void initView() {
        // 锁屏时也显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView tvTitle = findViewById(R.id.tv_alarm_title);
        TextView tvTime = findViewById(R.id.tv_alarm_time);
        Bundle bundle = getIntent().getBundleExtra("bundle1");
        // With no bundle, clockBean stays null: the text views keep their layout text and ringing
        // falls back to the system alarm tone.
        ClockBean clockBean = bundle == null ? null : (ClockBean) bundle.getSerializable("clockBean");
        if (clockBean != null) {
            // The title falls back to the name, and then to a fixed text when both are null.
            String title = clockBean.getTitle() != null ? clockBean.getTitle() : clockBean.getName();
            tvTitle.setText(title != null ? title : "闹钟提醒");
            tvTime.setText(clockBean.getData());
        }
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1 || flag == 2) {
            StartRing(clockBean == null ? null : clockBean.getAudio_id());
        }
        if (flag == 0 || flag == 2) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 500 ms, vibrates 1000 ms, and repeats from index 0, so it cycles until
            // cancel() is called in onDestroy.
            vibrator.vibrate(new long[]{500, 1000}, 0);
        }
    }

    @Override
    public void initData() {
        Button btnStop = findViewById(R.id.btn_alarm_stop);
        btnStop.setOnClickListener(v -> finish());
    }

    /**
     * 播放提醒音频（已下载的 startaudio/<id>.mp3），没有时用系统闹钟铃声
     */
    private void StartRing(String audio_id) {
        Uri uri;
        File file = new File(DOWN_PATH_CHALLENGE_VIDEO, audio_id + ".mp3");
        // The downloaded file is used only when an id is given and the file exists. Otherwise the
        // default alarm ringtone URI is used.
        if (audio_id != null && file.exists()) {
            uri = Uri.fromFile(file);
        } else {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        try {
            mediaPlayer = new MediaPlayer();
            // The stream type is set before setDataSource and prepare, so the sound follows the
            // alarm volume; looping keeps it ringing until onDestroy.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // The half-built player is released. If a specific file failed, the method tries once
            // more with null; that call cannot recurse again, so a failing system tone leaves the
            // alarm silent.
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (audio_id != null) {
                // 指定音频无法播放时改用系统闹钟铃声
                StartRing(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() comes before release(); clearing the field keeps later code from touching a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
