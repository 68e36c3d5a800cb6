/*
 * Shows the user's awaiting-payment orders, fetched through a presenter, and switches between the
 * list and a retry panel depending on the result. Each order row can play a voice clip. In mode 1
 * a local mp3 plays through SoundStreamAudioPlayer with the row's pitch, tempo and rate, and is
 * first downloaded into an external-storage cache when the file is missing. In mode 2 the clip is
 * handed to MineStartVoiceService. The tap handler, download callback, track-end listener and
 * lifecycle hooks share player, downVoiceFalg and drawable1, so a second tap stops a clip and
 * leaving the screen stops both kinds of playback.
 */
package com.ixmerex.deersound.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.MineOrderWaitPaidAdapter;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.mineorderwaitpaidfragment.presenter.MineOrderWaitPaidPresenter;
import com.ixmerex.deersound.mvp.mineorderwaitpaidfragment.view.MineOrderWaitPaidView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineOrderWaitPaidFragment extends Fragment implements MineOrderWaitPaidView {
    private static final String TAG = "ContentValues";
    @BindView(R.id.have_in_hand_recycler)
    RecyclerView haveInHandRecycler;
    @BindView(R.id.text_view_connect)
    TextView textViewConnect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout netWorkRelativeLayout;
    @BindView(R.id.spring_view_have_in)
    SpringView spring_view_have_in;
    private MineOrderWaitPaidPresenter presenter;
    /**
     * The clip now playing locally, or null when nothing plays; replaced on each start and dropped
     * by StopVoiceDown.
     */
    private SoundStreamAudioPlayer player;
    /**
     * Animation of the most recently tapped row. The download callback compares against it to
     * ignore finishes from an older tap, and the lifecycle hooks stop it.
     */
    private AnimationDrawable drawable1;
    Unbinder unbinder;
    //音频下载目录
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * true means idle, so a mode-1 tap starts a clip; false means a clip is downloading or
     * playing, so the next tap stops it instead.
     */
    private boolean downVoiceFalg = true;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_in_hand, container, false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before the load request on the next line, which goes through
        // it.
        presenter = new MineOrderWaitPaidPresenter(getActivity(), this);
        GetOrderDataWaitPay();
        haveInHandRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_space", 6);
        map.put("bottom_space", 6);
        map.put("left_space", 0);
        map.put("right_space", 0);
        // Rows get 6 above and below and nothing at the sides.
        haveInHandRecycler.addItemDecoration(new SpacesItemDecoration(map));
        SetBtnClick();
        return view;
    }

    private void SetBtnClick() {
        // Retry hides the panel and shows the list before asking the presenter to load again.
        netWorkRelativeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                GetOrderDataWaitPay();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why OrderDataWaitPaySuccess checks them
        // before touching the layout.
        unbinder.unbind();
    }

    //加载待付款数据
    public void GetOrderDataWaitPay() {
        presenter.GetOrderDataWaitPay();
    }

    private void SetCallBack(final MineOrderWaitPaidAdapter mineOrderWaitPaidAdapter) {
        // Rows report taps here with their seek values, audio path, mode, animation and voice id.
        // The drawable is recorded first so later callbacks can tell which tap is current.
        mineOrderWaitPaidAdapter.StratVoice((pitch_seek, tempo_seek, rate_seek, res_url, mode, drawable, voiceId) -> {
            drawable1 = drawable;
            if (mode == 1) {
                if (downVoiceFalg) {
                    // Stops any clip still held in player and resets the flag, which is then set
                    // to false below, so one tap never leaves two local players running.
                    StopVoiceDown(drawable);
                    drawable.start();
                    downVoiceFalg = false;
                    Log.e(TAG, "onPageSelected: " + "下载" + voiceId);
                    // The cache file name comes from the voice id alone. For example, voiceId "42"
                    // gives DOWN_PATH_CHALLENGE_VIDEO + "/42.mp3", and StartDownVoice rebuilds the
                    // same path from the parsed id.
                    String res_url_int = "/" + voiceId + ".mp3";
                    String d = DOWN_PATH_CHALLENGE_VIDEO + res_url_int;
                    if (!new File(d).exists()) {//文件不存在表示需要下载
                        Log.e(TAG, "onPageSelected: " + "需要下载" + voiceId);
                        String audio_url = ApiServiseNet.GetApiNet();
                        // voiceId must be a plain decimal integer, or parseInt throws here.
                        int id = Integer.parseInt(voiceId);
                        // The download URL is the API base joined with the row's res_url. The seek
                        // values are passed along so playback can start once the file is written.
                        DownLoadingVideo(pitch_seek, tempo_seek, rate_seek, audio_url + res_url, id, drawable);
                    } else {
                        Log.e(TAG, "onPageSelected: " + "已经下载" + voiceId);
                        StartDownVoice(pitch_seek, tempo_seek, rate_seek, Integer.parseInt(voiceId), drawable);
                    }
                } else {
                    // This branch runs on a tap while a clip downloads or plays. The animation is
                    // reset and StopVoiceDown marks the state idle, so a download still in flight
                    // won't start playback when it finishes.
                    drawable.stop();
                    drawable.selectDrawable(0);
                    Log.e(TAG, "StopVoiceDown: ");
                    StopVoiceDown(drawable);
                }
            } else if (mode == 2) {
                // Mode 2 leaves player and downVoiceFalg alone and passes the row's drawable and
                // voice id to MineStartVoiceService.
                MineStartVoiceService.StartMediaPlayer(getActivity(), drawable, voiceId);
            }
        });
    }

    /**
     * On success, playback starts from the cached path built from video_id, not from localPath,
     * unless this clip was stopped or replaced while downloading. On
     * failure, only a toast is shown, so the flag stays false and the animation keeps running
     * until the next tap stops it.
     */
    public void DownLoadingVideo(final int Pitch_seek, final int Tempo_seek, final int Rate_seek, String s, final int video_id, final AnimationDrawable drawable) {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(s, video_id, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onFinish(String localPath) {
                if (downVoiceFalg || drawable != drawable1) {
                    return;
                }
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, drawable);
            }

            @Override
            public void onFailure(String errorInfo) {
                ToastUtil.showLongToastCenter("文件解析失败" + errorInfo);
            }
        });
    }

    //停止播放
    private void StopVoiceDown(AnimationDrawable drawable) {
        // The animation reset comes first. With a null drawable, as before any row is tapped, the
        // exception is caught at once and the flag and player are left unchanged. player is still
        // null in that case, because only a tapped row can create it.
        try {
            drawable.stop();
            drawable.selectDrawable(0);
            downVoiceFalg = true;
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the cached file for id; the int seek values from DownLoadingVideo widen to long here.
     */
    private void StartDownVoice(long pitch_seek, long tempo_seek, long rate_seek, int id, final AnimationDrawable drawable) {
        Log.e(TAG, "pitch_seek: " + pitch_seek);
        try {
            String res_url_int = "/" + id + ".mp3";
            String d = DOWN_PATH_CHALLENGE_VIDEO + res_url_int;
            player = new SoundStreamAudioPlayer(0, d, tempo_seek, pitch_seek);
            player.setRate(rate_seek);
            //在独立的线程中运行播放器
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onExceptionThrown(String detailedExceptionMessage) {
                }

                @Override
                public void onProgressChanged(int track, double trackProgressPercentage, long trackProgressMillis) {
                }

                // A clip that plays to the end resets the flag and its animation, so the next tap
                // on the row starts it again instead of stopping it.
                @Override
                public void onTrackEnd(int track) {
                    Log.e(TAG, "onTrackEnd: " + track);
                    downVoiceFalg = true;
                    drawable.stop();
                    drawable.selectDrawable(0);
                }
            });
        } catch (Exception e) {
            // On failure the message is toasted and downVoiceFalg stays false as set by the tap,
            // so the next tap takes the stop branch.
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //Fragmeng监听
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stops both the service player and the local clip.
        if (!isVisibleToUser) {
            ReleasePlayer();
            StopVoiceDown(drawable1);
        }
    }

    //释放播放器资源
    private void ReleasePlayer() {
        // Stops the MineStartVoiceService player used by mode 2.
        MineStartVoiceService.StopMediaPlayer(null);
    }

    @Override
    public void onDestroy() {
        // Same cleanup as when the page becomes invisible.
        super.onDestroy();
        ReleasePlayer();
        StopVoiceDown(drawable1);
    }

    @Override
    public void onStop() {
        // Audio is stopped whenever the fragment stops, not only when it is destroyed.
        super.onStop();
        ReleasePlayer();
        StopVoiceDown(drawable1);
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }

    @Override
    public void OrderDataWaitPaySuccess(MineOrderStaticBean bean) {
        // Only a response whose msg equals this exact text is handled; any other msg leaves the
        // screen unchanged.
        if ("操作成功".equals(bean.getMsg())) {
            List<MineOrderStaticBean.DataBean.ResultBean> result = bean.getData().getResult();
            if (result.size() > 0) {
                // The view may already be unbound when the response arrives; then nothing is
                // shown.
                if (haveInHandRecycler == null) {
                    return;
                }
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                spring_view_have_in.setVisibility(View.VISIBLE);
                // A new adapter is made for each load, and the play callback is attached to it so
                // rows from this load get the handler.
                MineOrderWaitPaidAdapter mineOrderWaitPaidAdapter = new MineOrderWaitPaidAdapter(getContext(), result);
                haveInHandRecycler.setAdapter(mineOrderWaitPaidAdapter);
                SetCallBack(mineOrderWaitPaidAdapter);
            } else {
                // Returns only when all three views are gone. Otherwise an empty result shows the
                // retry panel with a no-data message.
                if (netWorkRelativeLayout == null && textViewConnect == null && haveInHandRecycler == null) {
                    return;
                }
                netWorkRelativeLayout.setVisibility(View.VISIBLE);
                textViewConnect.setText("未获取到数据，请点击重试！");
                haveInHandRecycler.setVisibility(View.GONE);
                spring_view_have_in.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void OrderDataWaitPayFailer(String error) {
        FinishLoginActivityUtils.Finish(getActivity(), error);
        // Only a connection failure changes the layout, and it shows the retry panel rather than
        // the list.
        if (error.contains("Failed to connect to")) {
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
            haveInHandRecycler.setVisibility(View.GONE);
        }
    }
}
