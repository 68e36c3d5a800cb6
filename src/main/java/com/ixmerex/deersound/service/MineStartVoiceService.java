/*
 * Plays remote audio clips through one static MediaPlayer that onCreate builds and that static
 * Start methods, called with a file id, drive as a play/pause toggle. A new id resets the player,
 * streams the clip from the audio API and starts it once preparation finishes. Calling again with
 * the same id pauses it, and the call after that resumes it. Static flags and the last id carry
 * this state between calls, so onCreate must run before any Start call. Two variants also post a
 * listen count to the server, and the variants differ in whether they animate an AnimationDrawable
 * or fade an ImageView overlay.
 */
package com.ixmerex.deersound.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineStartVoiceService extends Service {
    /**
     * Shared by every static method; it is null until onCreate and again after ReleasePlayer.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Animation passed by the latest StartMediaPlayer or StartMediaPlayer1 call; the completion
     * listener and StopMediaPlayer rewind it to frame 0.
     */
    private static AnimationDrawable drawable;
    @SuppressLint("StaticFieldLeak")
    static Context context;
    //音频准备完成为true 切换新音频时为false
    static boolean mVoiceFlag;
    //判断音频是已停止为true 播放为false
    static boolean mVoiceStartFlag;
    //用来记录上一次播放的音频
    private static String Identification = "";
    /**
     * When this and mVoiceStartFlag are both true, the user has paused the clip, and the next call
     * with the same id resumes it.
     */
    private static boolean mFirstRead = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        // Clearing the last id makes the first Start call on a new service always load its clip.
        Identification = "";
        SetMediaPlayer();
    }

    @SuppressLint("StaticFieldLeak")
    private static ImageView imageView;

    /**
     * When a clip ends, the last id is cleared, so calling again with the same id reloads it from
     * the network instead of toggling.
     */
    private void SetMediaPlayer() {
        mediaPlayer.setOnCompletionListener(mPlayer -> {
            Identification = "";
            mFirstRead = true;
            if (drawable != null) {
                drawable.stop();
                drawable.selectDrawable(0);
            }
        });
    }

    /**
     * Loading call, example: passing "a" after "b" resets the player and leaves every flag false,
     * so the toggle block at the end does nothing; the prepared listener then plays "a". A second
     * call with "a" pauses it and a third resumes it. A repeat call while "a" is still preparing
     * does nothing, because mVoiceFlag is still false.
     */
    public static void StartMediaPlayer(Context context, AnimationDrawable drawable, String audio_id) {
        MineStartVoiceService.context = context;
        MineStartVoiceService.drawable = drawable;
        if (!Identification.equals(audio_id)) {
            mFirstRead = false;
            mVoiceFlag = false;
            mVoiceStartFlag = false;
            Identification = audio_id;
            try {
                // The player only accepts a new source after reset, whatever state it was left in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(ApiServiseNet.GetApiAudio() + "mp3?file_id=" + audio_id);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                // After these writes the clip is marked prepared and not paused, and mFirstRead is
                // left false.
                mediaPlayer.setOnPreparedListener(mPlayer -> {
                    mFirstRead = true;
                    Log.e("Constraints", "onPrepared: " + mediaPlayer.getDuration());
                    mVoiceStartFlag = false;
                    mFirstRead = true;
                    mVoiceFlag = true;
                    mFirstRead = false;
                    if (!mediaPlayer.isPlaying()) {
                        drawable.start();
                        Log.e("Constraints", "onPrepared: 开始");
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener((mPlayer, percent) ->
                        Log.e("Constraints", "onBufferingUpdate: " + percent));
                // Returning true marks the error as handled, so the completion listener is not
                // called. Clearing the last id lets the next call retry the load.
                mediaPlayer.setOnErrorListener((mPlayer, what, extra) -> {
                    Identification = "";
                    ToastUtil.showShortToast(context, "voice error");
                    Log.e("Constraints", "StartMediaPlayer: " + what + "  " + extra);
                    return true;
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Resume branch, reached only after a pause has set both flags.
        if (mFirstRead && mVoiceStartFlag) {
            mFirstRead = false;
            mVoiceStartFlag = false;
            if (!mediaPlayer.isPlaying()) {
                drawable.start();
                Log.e("Constraints", "onPrepared: 开始");
                mediaPlayer.start();
            }
        } else if (mVoiceFlag && mediaPlayer.isPlaying()) {
            mFirstRead = true;
            mVoiceStartFlag = true;
            Log.e("Constraints", "onPrepared: 暂停");
            drawable.stop();
            drawable.selectDrawable(0);
            mediaPlayer.pause();
        }
    }

    /**
     * Same toggle as StartMediaPlayer, except that choosing a new clip first reports a listen for
     * video_id.
     */
    public static void StartMediaPlayer1(Context context, AnimationDrawable drawable, String audio_id, String video_id) {
        MineStartVoiceService.context = context;
        MineStartVoiceService.drawable = drawable;
        if (!Identification.equals(audio_id)) {
            // Reported once per change of clip; pausing and resuming send nothing.
            AddCollection("" + video_id, context);
            mFirstRead = false;
            mVoiceFlag = false;
            mVoiceStartFlag = false;
            Identification = audio_id;
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(ApiServiseNet.GetApiAudio() + "mp3?file_id=" + audio_id);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(mPlayer -> {
                    mFirstRead = true;
                    Log.e("Constraints", "onPrepared: " + mediaPlayer.getDuration());
                    mVoiceStartFlag = false;
                    mFirstRead = true;
                    mVoiceFlag = true;
                    mFirstRead = false;
                    if (!mediaPlayer.isPlaying()) {
                        drawable.start();
                        Log.e("Constraints", "onPrepared: 开始");
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener((mPlayer, percent) ->
                        Log.e("Constraints", "onBufferingUpdate: " + percent));
                mediaPlayer.setOnErrorListener((mPlayer, what, extra) -> {
                    Identification = "";
                    ToastUtil.showShortToast(context, "voice error");
                    Log.e("Constraints", "StartMediaPlayer: " + what + "  " + extra);
                    return true;
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mFirstRead && mVoiceStartFlag) {
            mFirstRead = false;
            mVoiceStartFlag = false;
            if (!mediaPlayer.isPlaying()) {
                drawable.start();
                Log.e("Constraints", "onPrepared: 开始");
                mediaPlayer.start();
            }
        } else if (mVoiceFlag && mediaPlayer.isPlaying()) {
            mFirstRead = true;
            mVoiceStartFlag = true;
            Log.e("Constraints", "onPrepared: 暂停");
            drawable.stop();
            drawable.selectDrawable(0);
            mediaPlayer.pause();
        }
    }

    /**
     * Toggle variant without an AnimationDrawable; it plays the clip on a loop and uses an
     * ImageView overlay, fading it out while the clip plays.
     */
    public static void StartMediaPlayer2(ImageView imageView1, Context context,
                                         String audio_id, String video_id, boolean isPlaying) {
        imageView = imageView1;
        MineStartVoiceService.context = context;
        if (!Identification.equals(audio_id)) {
            Log.e("Constraints", "fileid: "+audio_id);
            if (null != imageView){
                // Hides the overlay at once for a new clip, before loading starts.
                imageView.animate().alpha(0).start();
            }
            AddCollection("" + video_id, context);
            mFirstRead = false;
            mVoiceFlag = false;
            mVoiceStartFlag = false;
            Identification = audio_id;
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(ApiServiseNet.GetApiAudio() + "mp3?file_id=" + audio_id);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // With looping on, playback repeats instead of ending, so the completion listener
                // does not clear the last id.
                mediaPlayer.setLooping(true);
                //异步加载
                mediaPlayer.prepareAsync();
                //准备完成
                mediaPlayer.setOnPreparedListener(mPlayer -> {
                    Log.e("Constraints", "onPrepared: " + mediaPlayer.getDuration());
                    mVoiceStartFlag = false;
                    mFirstRead = true;
                    mVoiceFlag = true;
                    if (!mediaPlayer.isPlaying()) {
                        Log.e("Constraints", "onPrepared: 开始");
                        mediaPlayer.start();
                    }
                });
                //缓冲进度
                mediaPlayer.setOnBufferingUpdateListener((mPlayer, percent) ->
                        Log.e("Constraints", "onBufferingUpdate: " + percent));
                //播放错误
                mediaPlayer.setOnErrorListener((mPlayer, what, extra) -> {
                    Identification = "";
                    ToastUtil.showShortToast(context, "voice error");
                    Log.e("Constraints", "StartMediaPlayer: " + what + "  " + extra);
                    return true;
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //继续播放
        if (mFirstRead && mVoiceStartFlag) {
            mFirstRead = false;
            mVoiceStartFlag = false;
            if (!mediaPlayer.isPlaying()) {
                Log.e("Constraints", "onPrepared: 开始");
                mediaPlayer.start();
                if (null != imageView) {
                    imageView.animate().alpha(0).start();
                }
            }
        } else if (mVoiceFlag && mediaPlayer.isPlaying()) {
            //暂停播放
            if (null != imageView){
                // isPlaying only chooses the overlay alpha; the player is paused either way.
                if (isPlaying){
                    imageView.animate().alpha((float)0.7).start();
                }else {
                    imageView.animate().alpha(0).start();
                }
            }
            mFirstRead = true;
            mVoiceStartFlag = true;
            Log.e("Constraints", "onPrepared: 暂停");
            mediaPlayer.pause();
        }

    }

    /**
     * Posts source_id and source_type COUNT_VIDEO_HEAR as JSON with the stored authorization
     * token. Because callers pass "" + video_id, a null id is sent as the text "null". A
     * successful reply is only logged, and error text is handed to
     * FinishLoginActivityUtils.Finish.
     */
    private static void AddCollection(String obj_id, Context mContext) {
        ObserverOnNextListener<LoginBean> mOnNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                Log.e("ContentValues", "onNext: " + bean.getMsg());
            }

            @Override
            public void onError(String str) {
                FinishLoginActivityUtils.Finish(mContext,str);
                Log.e("ContentValues", "onError: " + str);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("source_id", obj_id);
        map.put("source_type", "COUNT_VIDEO_HEAR");
        RequestBody requestBody = getRequestBody(map);
        ApiMethod.AddCollection(new MyObserver<>(mContext, mOnNextListener),
                (String) SPUtils.get("authorization", ""), requestBody);
    }

    /**
     * Serialises the map with Gson into a JSON body labelled UTF-8.
     */
    private static RequestBody getRequestBody(HashMap<String, String> map) {
        String json = mapToJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    private static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    //media player 停止播放
    public static void StopMediaPlayer(ImageView imageView1) {
        // Pauses rather than stops and sets the flags just as the pause branch does, so the next
        // Start call with the same id resumes from the same position; nothing happens when the
        // clip is not playing.
        imageView = imageView1;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //暂停播放
            mFirstRead = true;
            mVoiceStartFlag = true;
            Log.e("Constraints", "onPrepared: 暂停");
            mediaPlayer.pause();
            if (null != drawable) {
                drawable.stop();
                drawable.selectDrawable(0);
            }

            if (null != imageView) {
                Log.e("Constraints", "StopMediaPlayer: 显示");
                // A 0.7 alpha overlay shows the paused state, matching the pause branch of
                // StartMediaPlayer2.
                imageView.animate().alpha((float) 0.7).start();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleasePlayer();
    }

    /**
     * Leaves the static player null, so the Start methods need onCreate to run again before use.
     */
    public static void ReleasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops only when isStopped is false; the clip is forgotten, so the next Start call loads it again.
     */
    public static void stop(boolean isStopped) {
        if (mediaPlayer != null && !isStopped) {
            // The stopped player is not reused as it is; the next load calls reset before setting
            // a new source.
            mediaPlayer.stop();
            Identification = "";
        }
    }

    public static void SetImage(ImageView imageView1) {
        // Only stores the view; StartMediaPlayer2 and StopMediaPlayer fade it.
        imageView = imageView1;
    }
}
