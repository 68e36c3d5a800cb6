/*
 * Loads a list of refund orders through a presenter and plays each row's audio on request.
 * onCreateView binds the views, sends the request, and sets up the recycler and the retry layout.
 * HaveInHandSuccess builds a fresh adapter for every non-empty reply and registers the playback
 * callback on it, so playback is wired only after data arrives. Local playback state is held in
 * downVoiceFalg and player, which are shared by the tap callback, the download listener and the
 * track-end listener. Lifecycle and visibility changes stop only the playback run by
 * MineStartVoiceService.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.MineOrderRefundAdapter;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.mineorderrefundfragment.presenter.MineOrderRefundPresenter;
import com.ixmerex.deersound.mvp.mineorderrefundfragment.view.MineOrderRefundView;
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

public class MineOrderRefundFragment extends Fragment implements MineOrderRefundView {
    private static final String TAG = "MineOrderRefundFragment";
    Unbinder unbinder;
    @BindView(R.id.have_in_hand_recycler)
    RecyclerView haveInHandRecycler;
    private MineOrderRefundPresenter presenter;

    @BindView(R.id.spring_view_have_in)
    SpringView spring_view_have_in;

    @BindView(R.id.text_view_connect)
    TextView textViewConnect;

    @BindView(R.id.net_work_relative_layout)
    RelativeLayout netWorkRelativeLayout;

    private SoundStreamAudioPlayer player;
    /**
     * Cache folder for row audio, holding one file per id named after it, such as 7.mp3.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO =
            Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * True while idle. A tap starts local audio only when this is true and otherwise stops it;
     * track end or a stop sets it back to true.
     */
    private boolean downVoiceFalg = true;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_in_hand, container, false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        presenter = new MineOrderRefundPresenter(getActivity(), this);
        // The request goes out before the recycler gets its layout manager and decoration; the
        // reply is what sets the adapter.
        GetOrderDataWaitPay();
        haveInHandRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row spacing read by SpacesItemDecoration under these keys: 6 above and below, none at
        // the sides.
        HashMap hashMap = new HashMap<>();
        hashMap.put("top_space", 6);
        hashMap.put("bottom_space", 6);
        hashMap.put("left_space", 0);
        hashMap.put("right_space", 0);
        haveInHandRecycler.addItemDecoration(new SpacesItemDecoration(hashMap));
        SetBtnData();
        return view;
    }

    private void SetBtnData() {
        netWorkRelativeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                spring_view_have_in.setVisibility(View.VISIBLE);
                GetOrderDataWaitPay();
            }
        });
    }

    @OnClick(R.id.btn_begain_upload)
    public void onClick() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null; the null checks in HaveInHandSuccess guard
        // against this.
        unbinder.unbind();
    }

    public void GetOrderDataWaitPay() {
        presenter.GetOrderDataWaitPay();
    }

    private void SetCallBack(MineOrderRefundAdapter findPageAdapter) {
        // Type 1 plays locally with the row's pitch, tempo and rate, downloading the file first if
        // it is not cached. Type 2 goes to MineStartVoiceService, and other types do nothing.
        // video_id has to parse as an int.
        findPageAdapter.StratVoice((pitch_seek, tempo_seek, rate_seek, voice_url, type, drawable, video_id) -> {
            if (type == 1) {
                // While idle, a tap resets this row's animation and player, starts the animation
                // and marks playback busy; while busy, a tap stops everything.
                if (downVoiceFalg) {
                    StopVoiceDown(drawable);
                    drawable.start();
                    downVoiceFalg = false;
                    String voiceNameUrl = "/" + video_id + ".mp3";//要播放的音频地址
                    File file = new File(DOWN_PATH_CHALLENGE_VIDEO+voiceNameUrl);
                    if (!file.exists()) {
                        // The URL is the base address from ApiServiseNet plus the row's relative
                        // path.
                        String url = ApiServiseNet.GetApiNet() + voice_url;//要下载视频的路径   URL
                        DownLoadingVideo(pitch_seek, tempo_seek, rate_seek, url, Integer.parseInt(video_id), drawable);
                    } else {
                        StartDownVoice(pitch_seek, tempo_seek, rate_seek, Integer.parseInt(video_id), drawable);
                    }
                } else {
                    drawable.stop();
                    drawable.selectDrawable(0);
                    StopVoiceDown(drawable);
                }
            } else if (type == 2) {
                MineStartVoiceService.StartMediaPlayer(getActivity(), drawable, video_id);
            }
        });
    }

    /**
     * 开始下载音频文件
     */
    public void DownLoadingVideo(int Pitch_seek, int Tempo_seek, int Rate_seek, String voice_url, int video_id, AnimationDrawable animationDrawable) {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(voice_url, video_id, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath) {
                // Playback reads the cached path, not localPath, so the downloader has to write to
                // that same location. A stop tap meanwhile has set the flag back to true.
                if (downVoiceFalg) {
                    return;
                }
                // The int arguments widen to long for the player, and the animation passed is the
                // one from the tap that started the download.
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, animationDrawable);
            }

            @Override
            public void onFailure(String errParam) {
                // Failure only shows a long centered toast with the error text appended.
                ToastUtil.showLongToastCenter("文件解析失败" + errParam);
            }
        });
    }

    /**
     * Returns the animation to frame 0, marks playback idle, and stops and releases the local
     * player. Any exception, including one from a null animation, is printed, and the lines after
     * it are skipped.
     */
    private void StopVoiceDown(AnimationDrawable animationDrawable) {
        try {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            downVoiceFalg = true;
            if (player != null)
                player.stop();
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void StartDownVoice(long Pitch_seek, long Tempo_seek, long Rate_seek, int video_id, AnimationDrawable animationDrawable) {
        Log.e(TAG, "pitch_seek: " + Pitch_seek);
        try {
            String voice_name = "/" + video_id + ".mp3";
            // The cached file is opened by id; tempo and pitch go to the constructor, and rate is
            // set afterwards.
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO+voice_name, Tempo_seek, Pitch_seek);
            player.setRate(Rate_seek);
            // The player is a Runnable run on its own thread before start is called on it.
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            // The listener is attached after starting; track end marks playback idle and resets
            // the row animation to frame 0.
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int trackNum, double positionMs, long totalProgress) {

                }

                @Override
                public void onTrackEnd(int trackNum) {
                    Log.e(TAG, "onTrackEnd: " + trackNum);
                    downVoiceFalg = true;
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String message) {

                }
            });
        } catch (Exception e) {
            // Errors while opening or starting are printed and shown as a short toast with the
            // exception message.
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page stops only the service player; the local player is left to StopVoiceDown
        // or to track end.
        if (!isVisibleToUser) {
            ReleasePlayer();
        }
    }

    private void ReleasePlayer() {
        // Passes null to MineStartVoiceService.StopMediaPlayer, the counterpart of the
        // StartMediaPlayer call used for type 2 rows.
        MineStartVoiceService.StopMediaPlayer(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        ReleasePlayer();
    }

    @Override
    public void HaveInHandSuccess(MineOrderStaticBean mineOrderStaticBean) {
        Log.e(TAG, "onNext: " + mineOrderStaticBean.getMsg());
        // Only the success message text is acted on; any other reply leaves the views unchanged.
        if ("操作成功".equals(mineOrderStaticBean.getMsg())) {
            List<MineOrderStaticBean.DataBean.ResultBean> list = mineOrderStaticBean.getData().getResult();
            if (list.size() > 0) {
                // A reply that arrives after onDestroyView finds these fields null and is dropped
                // here.
                if (spring_view_have_in == null || netWorkRelativeLayout == null || haveInHandRecycler == null) {
                    return;
                }
                spring_view_have_in.setVisibility(View.VISIBLE);
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                // Each non-empty reply replaces the adapter with one over just this list and wires
                // playback to it, so rows from earlier replies are not kept.
                MineOrderRefundAdapter findPageAdapter = new MineOrderRefundAdapter(getContext(), list);
                haveInHandRecycler.setAdapter(findPageAdapter);
                SetCallBack(findPageAdapter);
            } else {
                // An empty list hides the list and shows the retry layout, with a message asking
                // the user to tap and retry.
                if ((spring_view_have_in != null) || (netWorkRelativeLayout != null) || (haveInHandRecycler != null)) {
                    spring_view_have_in.setVisibility(View.GONE);
                    netWorkRelativeLayout.setVisibility(View.VISIBLE);
                    textViewConnect.setText("未获取到数据，请点击重试！");
                    haveInHandRecycler.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void HaveInHandFailer(String errMsg) {
        // Every error text goes to FinishLoginActivityUtils first, before the connection check.
        FinishLoginActivityUtils.Finish(getActivity(), errMsg);
        /**加载失败走离线模式*/
        if (errMsg.contains("Failed to connect to")) {
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
            haveInHandRecycler.setVisibility(View.GONE);
            spring_view_have_in.setVisibility(View.GONE);
        }
        Log.e(TAG, "onError: " + errMsg);
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }

}
