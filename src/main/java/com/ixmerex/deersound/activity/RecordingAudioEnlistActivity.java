/*
 * Lists the audio submissions received for one task and lets the user preview or adopt one.
 * initData reads task_id and price from the launching Intent and asks the presenter for the first
 * page. DataSuccess builds the adapter, and SetCallBack hooks its play taps. A tap with Tag 1
 * toggles an in-activity preview: StopVoiceDown resets the previous one, then the MP3 is played
 * from the local cache (downloaded first if absent) by a SoundStreamAudioPlayer with the item's
 * pitch, tempo and rate. downVoiceFalg, player and downloadToken are the shared playback state.
 * The pay button confirms in a dialog and posts the first selected id through AddDataBinding.
 */
package com.ixmerex.deersound.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.RecordingAudioEnlistAdapter;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.bean.ApplicationAudioBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.recordingaudioenlist.presenter.RecordingAudioEnlistPresenter;
import com.ixmerex.deersound.mvp.recordingaudioenlist.view.RecordingAudioEnlistView;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 *      录音：应征录取页面
 */
public class RecordingAudioEnlistActivity extends BaseActivity<RecordingAudioEnlistPresenter> implements RecordingAudioEnlistView {

    @BindView(R.id.recording_audio_enlist_recycler)
    RecyclerView recordingAudioEnlistRecycler;
    /**
     * Created anew on every successful DataSuccess; null until then, in which case the pay button
     * does nothing.
     */
    private RecordingAudioEnlistAdapter recordingAudioEnlistAdapter;

    /**
     * True when no preview is playing or pending; StopVoiceDown and onTrackEnd set it back to
     * true, and it is set to false once a preview starts, so the next Tag 1 tap takes the stop
     * branch.
     */
    private boolean downVoiceFalg = true;
    /**
     * At most one player is held; it is replaced on each start and set to null by StopVoiceDown.
     */
    private SoundStreamAudioPlayer player;
    // Bumped on every stop; a download that finishes under an older value does not start playback.
    private volatile int downloadToken;

    /**
     * Read from the Intent in initData and reused both for the list request and as the task_id
     * field of the adopt request.
     */
    private String task_id;

    @BindView(R.id.enlist_back_btn)
    ImageView enlist_back_btn;
    @BindView(R.id.pay_btn)
    Button pay_btn;
    @BindView(R.id.text_price)
    TextView text_price;
    @BindView(R.id.text_net)
    TextView text_net;

    /**
     * Last drawable handed over by the adapter callback; onDestroy passes it to StopVoiceDown, and
     * it stays null if no item was ever tapped.
     */
    private AnimationDrawable publicdrawable;

    // 语音播放
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    @Override
    protected RecordingAudioEnlistPresenter providePresenter() {
        return new RecordingAudioEnlistPresenter(this, this);
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * 获取应征数据
     */
    public void GetData(String taskId, String page, String pageSize) {
        // initData calls this with page "1" and page size "10", so only the first ten submissions
        // are requested.
        presenter.GetData(taskId, page, pageSize);
    }

    /**
     * 设置回调
     */
    private void SetCallBack(RecordingAudioEnlistAdapter recordingAudioEnlistAdapter) {
        if (recordingAudioEnlistAdapter == null) {
            return;
        }
        // Tag 1 plays or stops the preview inside this activity; Tag 2 hands video_id to
        // MineStartVoiceService; any other Tag is ignored.
        recordingAudioEnlistAdapter.StratVoice((Drawable, PitchSeek, TempoSeek, RateSeek, VideoListPath, Tag, Drawablecallback, video_id) -> {
            publicdrawable = Drawable;

            // 播放
            if (Tag == 1) {
                if (downVoiceFalg) {
                    // Must run before the flag is cleared, because StopVoiceDown sets
                    // downVoiceFalg back to true and bumps downloadToken, cancelling any earlier
                    // download still in flight.
                    StopVoiceDown(Drawable);
                    Drawablecallback.start();
                    downVoiceFalg = false;
                    // The cache name comes from video_id, e.g. "42" gives
                    // DOWN_PATH_CHALLENGE_VIDEO + "/42.mp3"; Integer.parseInt below throws
                    // NumberFormatException if video_id is not numeric.
                    String audio_name = "/" + video_id + ".mp3";
                    String AudioPathName = DOWN_PATH_CHALLENGE_VIDEO + audio_name;
                    File AudioFile = new File(AudioPathName);
                    if (!AudioFile.exists()) {
                        // The download URL is the API base from ApiServiseNet joined with the
                        // item's relative path.
                        String newVideoUrl = ApiServiseNet.GetApiNet() + VideoListPath;
                        DownLoadingVideo(PitchSeek, TempoSeek, RateSeek, newVideoUrl, Integer.parseInt(video_id), Drawablecallback);
                    } else {
                        StartDownVoice(PitchSeek, TempoSeek, RateSeek, Integer.parseInt(video_id), Drawablecallback);
                    }
                } else {
                    // Reached when a preview is already running or downloading: the tapped item's
                    // animation is rewound to frame 0 and the player stopped.
                    Drawablecallback.stop();
                    Drawablecallback.selectDrawable(0);
                    StopVoiceDown(Drawable);
                }
            } else if (Tag == 2) {      // 交给播放服务播放
                MineStartVoiceService.StartMediaPlayer(RecordingAudioEnlistActivity.this, Drawablecallback, video_id);
            }
        });
    }

    /**
     * 开始播放
     */
    private void StartDownVoice(long Pitch_seek, long Tempo_seek, long Rate_seek, int video_id, AnimationDrawable frameAnima) {
        try {
            //开启线程（int codec, String uri, double tempo, double pitch）
            String audio_name = "/" + video_id + ".mp3";
            // Reads the same path checked in SetCallBack; the long seek values are passed as tempo
            // then pitch, in that order.
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + audio_name, Tempo_seek, Pitch_seek);
            //设置倍速
            player.setRate(Rate_seek);
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            //实现播放接口，可以根据其中的方法设置
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(final int progressMillis, final double timeStretchedMillis, final long writtenBytes) {
                }

                @Override
                public void onTrackEnd(int eventCode) {
                    // Natural end of the track resets the flag, so the next tap starts a new
                    // preview, and rewinds the animation to its first frame.
                    downVoiceFalg = true;

                    frameAnima.stop();
                    frameAnima.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String exception) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file, only shows a toast; downVoiceFalg keeps the
            // value the caller left, false, so the next tap goes to the stop branch.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载并播放音频文件
     */
    public void DownLoadingVideo(int Pitch_seek, int Tempo_seek, int Rate_seek, String asset_video, int video_id, AnimationDrawable frameAnima) {
        DownloadUtil downloadUtil = new DownloadUtil();
        // The token is captured before the download starts; StopVoiceDown increments
        // downloadToken, so a finished download can tell whether it was cancelled.
        final int token = downloadToken;
        downloadUtil.DownLoadFile(asset_video, video_id, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String path) {
                // E.g. token 3 is captured, the user stops (downloadToken becomes 4), and the
                // download finishes: 3 != 4, so playback is skipped.
                if (token != downloadToken) {
                    return;
                }
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, frameAnima);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(String error) {
                // Only a toast is shown; the flag and the running animation are left as they are.
                ToastUtil.showLongToastCenter("文件解析失败" + error);
            }
        });
    }

    /**
     * 停止播放
     */
    private void StopVoiceDown(AnimationDrawable animationDrawable) {
        // Incremented before the try block so pending downloads are invalidated even when the stop
        // below throws.
        downloadToken++;
        try {
            // With a null drawable (onDestroy before any tap) this throws; the catch absorbs it
            // and the player steps are skipped, but no player exists in that case.
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            downVoiceFalg = true;
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        recordingAudioEnlistRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Spacing keys read by SpacesItemDecoration: 20 above and below each item, none at the
        // sides.
        HashMap<String, Integer> space = new HashMap<>();
        space.put("top_space", 20);
        space.put("bottom_space", 20);
        space.put("left_space", 0);
        space.put("right_space", 0);
        recordingAudioEnlistRecycler.addItemDecoration(new SpacesItemDecoration(space));

        Intent intent = getIntent();
        task_id = intent.getStringExtra("task_id");
        String price = intent.getStringExtra("price");
        text_price.setText(price);

        // Without a task_id no request is made, so the list stays empty and the pay button finds
        // no adapter.
        if (task_id != null) {
            GetData(task_id, "1", "10");
        }

        // 返回、录取
        SetBtnClick();
    }

    /**
     * 返回、录取
     */
    private void SetBtnClick() {
        enlist_back_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        pay_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (recordingAudioEnlistAdapter != null) {
                    // GetListNum returns the selected submission ids; at least one is required,
                    // and only the first is sent at confirm.
                    final List<Integer> list = recordingAudioEnlistAdapter.GetListNum();
                    if (list.size() >= 1) {
                        View layout = LinearLayout.inflate(RecordingAudioEnlistActivity.this, R.layout.dialog_enlist, null);
                        final MyDialog myDialog = new MyDialog(RecordingAudioEnlistActivity.this, layout, R.style.DialogTheme);
                        myDialog.setCancelable(true);
                        myDialog.show();
                        layout.findViewById(R.id.commit_text_dialog).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View view) {
                                // The dialog is not dismissed here; on success onNext finishes the
                                // whole activity.
                                AddDataBinding(list.get(0));
                            }
                        });
                        layout.findViewById(R.id.cannel_text_dialog).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View view) {
                                myDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(RecordingAudioEnlistActivity.this, "请选择您要购买的语音", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 录取所选音频：数据绑定
     */
    public void AddDataBinding(int VideoId) {
        //监听变量
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean registerBean) {
                ToastUtil.showShortToast(RecordingAudioEnlistActivity.this, registerBean.getMsg());
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(RecordingAudioEnlistActivity.this, message);
            }
        };
        MyObserver<LoginBean> observer = new MyObserver<>(this, listener);
        // Both values are strings, so the body looks like {"task_id":"7","adopted_video_id":"42"}.
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", task_id);
        map.put("adopted_video_id", "" + VideoId);
        RequestBody raw = getRequestBody(map);
        // Stored token with "" as default; it is turned into a String by concatenation before
        // being passed as the authorization value.
        Object authorization = SPUtils.get("authorization", "");
        ApiMethod.AudioBangding(observer, authorization + "", raw);
    }

    //json格式
    public RequestBody getRequestBody(HashMap<String, String> map) {
        String json = mapToJson(map);
        // The JSON from mapToJson is sent with an application/json UTF-8 content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return requestBody;
    }

    //map转json格式
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        String s = gson.toJson(map);
        return s;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_recording_audio_enlist;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放播放
        ReleasePlayer();

        // 停止播放
        StopVoiceDown(publicdrawable);
    }

    /**
     * 释放播放器
     */
    private void ReleasePlayer() {
        // Stops playback started through the Tag 2 path by MineStartVoiceService.
        MineStartVoiceService.StopMediaPlayer(null);
    }

    @Override
    public void DataSuccess(ApplicationAudioBean times_data) {
        // Assumes getData() and getResult() are non-null; an empty result shows the "no
        // submissions" message instead of a list.
        int news_length = times_data.getData().getResult().size();
        if (news_length > 0) {

            text_net.setVisibility(View.GONE);

            List<ApplicationAudioBean.DataBean.ResultBean> result = times_data.getData().getResult();

            recordingAudioEnlistAdapter = new RecordingAudioEnlistAdapter(this, result);
            recordingAudioEnlistRecycler.setAdapter(recordingAudioEnlistAdapter);

            // The click callback is attached to each new adapter, since the previous one is
            // discarded.
            SetCallBack(recordingAudioEnlistAdapter);
        } else {

            text_net.setText("没有应征的音频");
            text_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void DataError(String error) {

        // 输出错误信息
        FinishLoginActivityUtils.Finish(RecordingAudioEnlistActivity.this, error);
        // FinishLoginActivityUtils sees every error first; only messages containing the
        // connection-failure text also show the server-error label.
        if (error.contains("Failed to connect to")) {
            text_net.setText("服务器连接错误");
            text_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }
}
