/*
 * Plays one audio file at a time with a MediaPlayer that this class owns and frees. sessionPlay
 * always tears down any current player before creating a new one, so at most one is alive.
 * Completion and errors both go through SetStop first and then reach the optional
 * VoicePlayCallBack.
 */
package com.ixmerex.deersound.utils.recordingaudioutils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 录音文件的播放：sessionPlay(true, path) 播放，SetStop() 停止，播完回调 Success。
 * relativeDir 是录音所在的目录（相对外部存储）。
 */
public class VoiceManager {
    private static final String TAG = "VoiceManager";
    private Context mContext;
    private String mRelativeDir;
    private MediaPlayer mMediaPlayer;
    private VoicePlayCallBack mVoicePlayCallBack;

    public VoiceManager(Context context, String relativeDir) {
        this.mContext = context;
        this.mRelativeDir = relativeDir;
    }

    public void setVoicePlayListener(VoicePlayCallBack callBack) {
        this.mVoicePlayCallBack = callBack;
    }

    /**
     * start 为 true 时从头播放 filePath（先停掉正在播的），为 false 时停止。
     */
    public void sessionPlay(boolean start, String filePath) {
        if (!start) {
            SetStop();
            return;
        }
        // Releasing the previous player first keeps a second call from leaving an older
        // MediaPlayer playing.
        SetStop();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(filePath);
            // Completion releases the player before calling Success, so the callback can start
            // another file straight away.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    SetStop();
                    if (mVoicePlayCallBack != null) mVoicePlayCallBack.Success("播放完成");
                }
            });
            // prepare blocks the calling thread until the file is ready. A bad path or unsupported
            // format throws from setDataSource or prepare and lands in the catch.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "sessionPlay: " + e.getMessage());
            // The half-built player is released before Error is reported, so no player survives a
            // failed start.
            SetStop();
            if (mVoicePlayCallBack != null) mVoicePlayCallBack.Error("播放失败");
        }
    }

    /** 停止播放并释放播放器 */
    public void SetStop() {
        if (mMediaPlayer != null) {
            try {
                // stop throws IllegalStateException if the player never reached a prepared state.
                // It is caught so that release still runs.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "SetStop: " + e.getMessage());
            }
            mMediaPlayer.release();
            // Nulling marks that nothing is playing and makes repeated SetStop calls no-ops.
            mMediaPlayer = null;
        }
    }
}
