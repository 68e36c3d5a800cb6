/*
 * Lists completed orders loaded by OrderCompletedPresenter, which replies through
 * GetHaveInHandSuccess or GetHaveInHandError. Each successful non-empty reply builds a new
 * OrderCompletedAdapter holding the whole result. Row playback goes one of two ways: state 1 plays
 * a cached or freshly downloaded mp3 through SoundStreamAudioPlayer with pitch, tempo and rate
 * taken from the row, and state 2 hands the clip to MineStartVoiceService. The fields
 * downVoiceFalg, player and animationDrawable hold the local player's state, shared by all rows,
 * and StopVoiceDown resets it. Losing visibility, onStop and onDestroy stop both the service and
 * the local player.
 */
package com.ixmerex.deersound.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.OrderCompletedAdapter;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.ordercompletedfragment.presenter.OrderCompletedPresenter;
import com.ixmerex.deersound.mvp.ordercompletedfragment.view.OrderCompletedView;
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

/**
 * 已完成的订单fragment
 */
public class OrderCompletedFragment extends Fragment implements OrderCompletedView {
    /**
     * Cache folder for clips; each clip is stored under it as "/<videoId>.mp3", e.g. videoId 42
     * gives .../startaudio/42.mp3.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    Unbinder unbinder;
    @BindView(R.id.yiwancheng_recycler)
    RecyclerView yiwanchengRecycler;
    @BindView(R.id.spring_view_completed)
    SpringView spring_view_completed;
    @BindView(R.id.text_view_connect)
    TextView textViewConnect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout netWorkRelativeLayout;
    private OrderCompletedPresenter presenter;
    /**
     * True while the local player is idle. It is set false when a state-1 clip starts downloading
     * or playing, and set back to true by StopVoiceDown or at track end.
     */
    private boolean downVoiceFalg = true;
    /**
     * Drawable of the most recently tapped row, reassigned on every play request; the download
     * callback compares against it, and the lifecycle stops pass it to StopVoiceDown.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Local player for state-1 clips; null before any clip starts and after StopVoiceDown.
     */
    private SoundStreamAudioPlayer player;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_completed, container, false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        presenter = new OrderCompletedPresenter(getActivity(), this);

        yiwanchengRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        HashMap<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("top_space", 6);
        spaceMap.put("bottom_space", 6);
        spaceMap.put("left_space", 0);
        spaceMap.put("right_space", 0);
        yiwanchengRecycler.addItemDecoration(new SpacesItemDecoration(spaceMap));

        SetSpringView();

        // The presenter takes no page, so every request fetches the full list.
        GetMinePayVoice();

        SetBtnClick();

        return view;
    }

    private void SetSpringView() {
        spring_view_completed.setHeader(new DefaultHeader(getContext()));
        spring_view_completed.setFooter(new DefaultFooter(getContext()));
        // Refresh and load-more both refetch the full list and end the spinner right away, before
        // the reply arrives; load-more therefore reloads rather than appends.
        spring_view_completed.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                GetMinePayVoice();
                spring_view_completed.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                GetMinePayVoice();
                spring_view_completed.onFinishFreshAndLoad();
            }
        });
    }


    /**
     * Retry overlay click: requests the list again and shows the list views at once; an empty or
     * failed connection reply puts the overlay back.
     */
    private void SetBtnClick() {
        netWorkRelativeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                GetMinePayVoice();
                spring_view_completed.setVisibility(View.VISIBLE);
                yiwanchengRecycler.setVisibility(View.VISIBLE);
                netWorkRelativeLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void GetMinePayVoice() {
        presenter.GetData();
    }

    /**
     * Sets the adapter's play callback; it runs for every new adapter, since each reply builds
     * one.
     */
    private void SetCallBack(OrderCompletedAdapter adapter) {
        adapter.StratVoice((pitchSeek, tempoSeek, speedSeek, eUrl, state, drawable, videoId) -> {
            animationDrawable = drawable;
            // State 1 with downVoiceFalg true: any running clip is stopped, this row's animation
            // starts and the flag goes false. The clip then plays from cache if its file exists,
            // and is downloaded first otherwise. With the flag false, the tap only stops playback
            // and sets the flag back to true, so the next tap starts fresh.
            if (state == 1) {
                if (downVoiceFalg) {
                    // StopVoiceDown sets the flag to true, so the flag is cleared only after this
                    // call, two lines below.
                    StopVoiceDown(drawable);
                    drawable.start();
                    downVoiceFalg = false;
                    String s = "/" + videoId + ".mp3";
                    if (!new File(DOWN_PATH_CHALLENGE_VIDEO + s).exists()) {
                        // videoId must be decimal digits, since it is parsed with Integer.parseInt
                        // on both paths. The download URL is the string from
                        // ApiServiseNet.GetApiNet() followed by the row's eUrl.
                        DownLoadingVideo(pitchSeek, tempoSeek, speedSeek, ApiServiseNet.GetApiNet() + eUrl, Integer.parseInt(videoId), drawable);
                    } else {
                        StartDownVoice(pitchSeek, tempoSeek, speedSeek, Integer.parseInt(videoId), drawable);
                    }
                } else {
                    drawable.stop();
                    drawable.selectDrawable(0);
                    StopVoiceDown(drawable);
                }
            } else if (state == 2) {
                // State 2 bypasses the local player and its flag, passing the id string to
                // MineStartVoiceService.
                MineStartVoiceService.StartMediaPlayer(getContext(), drawable, videoId);
            }
        });
    }

    /**
     * Builds a player for the cached file with tempo and pitch, sets the rate, runs the player on
     * its own thread and starts it.
     */
    private void StartDownVoice(long pitchSeek, long tempoSeek, long speedSeek, int videoId, AnimationDrawable drawable) {
        try {
            String s = "/" + videoId + ".mp3";
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + s, tempoSeek, pitchSeek);
            player.setRate(speedSeek);
            new Thread(player).start();
            player.start();
            // The flag stays false while the clip plays, so a tap on any row now stops it.
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progressPercent, double time, long bufferTime) {

                }

                @Override
                public void onTrackEnd(int track) {
                    downVoiceFalg = true;
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String exc) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the clip and plays it from the cache once the file is written, unless this clip was
     * stopped or replaced meanwhile; failure only shows a toast, and the animation keeps running.
     */
    public void DownLoadingVideo(int pitchSeek, int tempoSeek, int speedSeek, String url, int videoId, AnimationDrawable drawable) {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(url, videoId, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onFinish(String path) {
                // A true flag means the clip was stopped during the download; a different
                // animationDrawable means another row was tapped since, because the play callback
                // reassigns that field on every tap.
                if (downVoiceFalg || drawable != animationDrawable) {
                    return;
                }
                StartDownVoice(pitchSeek, tempoSeek, speedSeek, videoId, drawable);
            }

            @Override
            public void onFailure(String erroInfo) {
                ToastUtil.showLongToastCenter("文件解析失败" + erroInfo);
            }
        });
    }

    /**
     * Resets the local player to idle: animation on frame 0, flag true, player stopped and
     * dropped. Exceptions are printed, not thrown.
     */
    private void StopVoiceDown(AnimationDrawable drawable) {
        try {
            drawable.stop();
            drawable.selectDrawable(0);
            downVoiceFalg = true;
            if (player != null) {
                player.stop();
            }
            // Nulling the player means a repeated call skips stop().
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the fragment stops being visible, both the service playback and the local player
        // are stopped.
        if (!isVisibleToUser) {
            ReleasePlayer();
            StopVoiceDown(animationDrawable);
        }
    }

    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleasePlayer();
        StopVoiceDown(animationDrawable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same release as for the visibility hint, run on every stop.
        ReleasePlayer();
        StopVoiceDown(animationDrawable);
    }

    @Override
    public void Loading() {

    }

    @Override
    public void GetHaveInHandSuccess(HaveInHandBean bean) {
        // Replies with any other message are ignored; comparing from the literal side keeps a null
        // message from throwing.
        if ("操作成功".equals(bean.getMsg())) {
            List<HaveInHandBean.DataBean.ResultBean> result = bean.getData().getResult();
            if (result.size() > 0) {
                // The views may already be unbound when the reply arrives; in that case the result
                // is dropped.
                if (yiwanchengRecycler != null) {
                    spring_view_completed.setVisibility(View.VISIBLE);
                    yiwanchengRecycler.setVisibility(View.VISIBLE);
                    netWorkRelativeLayout.setVisibility(View.GONE);
                    // A new adapter with the whole result replaces the previous one on every
                    // reply, so refresh, load-more and retry all rebuild the list from scratch.
                    OrderCompletedAdapter adapter = new OrderCompletedAdapter(getContext(), result);
                    yiwanchengRecycler.setAdapter(adapter);
                    SetCallBack(adapter);
                }
            } else if (textViewConnect != null) {
                textViewConnect.setText("还没有已完成的悬赏哦！");
                spring_view_completed.setVisibility(View.GONE);
                yiwanchengRecycler.setVisibility(View.GONE);
                netWorkRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void GetHaveInHandError(String message) {
        FinishLoginActivityUtils.Finish(getActivity(), message);
        // Only connection failures show the retry overlay; any other error leaves the views as
        // they are.
        if (message.contains("Failed to connect to") && textViewConnect != null) {
            textViewConnect.setText("网络连接失败，请点击重试！");
            spring_view_completed.setVisibility(View.GONE);
            yiwanchengRecycler.setVisibility(View.GONE);
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context cotext() {
        return null;
    }
}
