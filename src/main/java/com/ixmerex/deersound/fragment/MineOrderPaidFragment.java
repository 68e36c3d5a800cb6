/*
 * Shows a paged, pull-to-refresh list of orders and plays each row's audio on request.
 * onCreateView binds the views, asks the presenter for page 1, and wires the retry layout, the
 * pull header and footer, and the adapter's playback callback. The presenter answers through
 * HaveInHandSuccess or HaveInHandFailer, and pages are merged into listall. Playback state lives
 * in downVoiceFalg (true while idle), player and drawable1 (the animation of the last row tapped).
 * Downloads, track end and lifecycle callbacks all reset that state through StopVoiceDown.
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
import com.ixmerex.deersound.adapter.MineOrderPaidAdapter;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.mineorderpaidfragment.presenter.MineOrderPaidPresenter;
import com.ixmerex.deersound.mvp.mineorderpaidfragment.view.MineOrderPaidView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineOrderPaidFragment extends Fragment implements MineOrderPaidView {

    Unbinder unbinder;
    @BindView(R.id.have_in_hand_recycler)
    RecyclerView haveInHandRecycler;
    private MineOrderPaidPresenter presenter;
    private SoundStreamAudioPlayer player;
    /**
     * Cache folder for row audio; files are named by id, so id 42 is read from startaudio/42.mp3.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * A tap on a row starts local audio only while this is true; any tap while it is false stops
     * playback instead.
     */
    private boolean downVoiceFalg = true;
    /**
     * A finished download plays only if its animation is still this one, and lifecycle stops reset
     * this animation.
     */
    private AnimationDrawable drawable1;
    @BindView(R.id.spring_view_have_in)
    SpringView spring_view_have_in;
    @BindView(R.id.text_view_connect)
    TextView textViewConnect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout netWorkRelativeLayout;
    /**
     * Reset to 1 on refresh or retry and incremented on load-more. HaveInHandSuccess compares it
     * to 1 to choose between replacing and appending rows.
     */
    private int page = 1;
    private MineOrderPaidAdapter mineOrderPaidAdapter;
    /**
     * Every row loaded so far across pages; the adapter is built over this list and handed it
     * again after each merge.
     */
    List<MineOrderStaticBean.DataBean.ResultBean> listall = new ArrayList<>();

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_in_hand, container, false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        presenter = new MineOrderPaidPresenter(getActivity(), this);
        haveInHandRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing read by SpacesItemDecoration under these keys: 6 above and below each row, none
        // at the sides.
        HashMap hashMap = new HashMap<>();
        hashMap.put("top_space", 6);
        hashMap.put("bottom_space", 6);
        hashMap.put("left_space", 0);
        hashMap.put("right_space", 0);
        haveInHandRecycler.addItemDecoration(new SpacesItemDecoration(hashMap));
        GetOrderDataWaitPay();
        SetBtnData();
        SetSpringView();
        mineOrderPaidAdapter = new MineOrderPaidAdapter(getContext(), listall);
        haveInHandRecycler.setAdapter(mineOrderPaidAdapter);
        // The playback callback is registered once, on this single adapter, which stays in place
        // while listall changes.
        SetCallBack(mineOrderPaidAdapter);
        return view;
    }

    private void SetSpringView() {
        //设置尾部
        spring_view_have_in.setFooter(new DefaultFooter(getContext()));
        spring_view_have_in.setHeader(new DefaultHeader(getContext()));
        spring_view_have_in.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads from the first page, so the reply replaces the rows instead of
                // appending to them.
                page = 1;
                GetOrderDataWaitPay();
            }

            @Override
            public void onLoadmore() {
                page++;
                GetOrderDataWaitPay();
            }
        });
    }

    private void SetBtnData() {
        netWorkRelativeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                // Retry also starts over at page 1, so the reply replaces whatever listall still
                // holds.
                page = 1;
                GetOrderDataWaitPay();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void GetOrderDataWaitPay() {
        // The page goes out as its decimal string; for example, after two load-mores page is 3 and
        // "3" is sent.
        presenter.GetData(page + "");
    }

    private void SetCallBack(MineOrderPaidAdapter findPageAdapter) {
        // Type 1 plays the cached or downloaded file locally with the row's pitch, tempo and rate.
        // Type 2 hands the id to MineStartVoiceService, and any other type does nothing. video_id
        // must be a decimal integer string, because it is parsed for the download and for the
        // player.
        findPageAdapter.StratVoice((pitch_seek, tempo_seek, rate_seek, voice_url, type, drawable, video_id) -> {
            drawable1 = drawable;
            if (type == 1) {
                // When idle, the tap resets this row's animation and any player, starts the
                // animation, marks playback busy, then plays from the cache or downloads first. A
                // tap while busy stops everything.
                if (downVoiceFalg) {
                    StopVoiceDown(drawable);
                    drawable.start();
                    downVoiceFalg = false;
                    String voiceNameUrl = "/" + video_id + ".mp3";//要播放的音频地址
                    File file = new File(DOWN_PATH_CHALLENGE_VIDEO+ voiceNameUrl );
                    if (!file.exists()) {
                        // The download URL is the API base from ApiServiseNet followed by the
                        // row's relative voice_url.
                        DownLoadingVideo(pitch_seek, tempo_seek, rate_seek, (ApiServiseNet.GetApiNet() + voice_url), Integer.parseInt(video_id), drawable);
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
                // Playback is skipped if the user stopped in the meantime (the flag is back to
                // true) or tapped another row (drawable1 changed). This keeps a late download from
                // playing over the current row.
                if (downVoiceFalg || animationDrawable != drawable1) {
                    return;
                }
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, animationDrawable);
            }

            @Override
            public void onFailure(String errParam) {
                ToastUtil.showLongToastCenter("文件解析失败" + errParam);
            }
        });
    }

    /**
     * Returns the given animation to its first frame, marks playback idle, and stops and drops the
     * local player. A null argument, as when lifecycle calls arrive before any tap, throws a
     * NullPointerException at the first line; it is caught and printed, and the remaining lines
     * are skipped.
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
        try {
            String voice_name = "/" + video_id + ".mp3";
            // The cached file is opened by id; tempo and pitch go to the constructor, and rate is
            // set separately.
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO+ voice_name, Tempo_seek, Pitch_seek);
            player.setRate(Rate_seek);
            // The player is a Runnable started on its own thread before start is called on it.
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            // Track end marks playback idle and resets the row animation, so the next tap plays
            // again.
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int trackNum, double positionMs, long totalProgress) {

                }

                @Override
                public void onTrackEnd(int trackNum) {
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
        // Leaving the visible page stops both the service player and local playback, as onStop and
        // onDestroy also do.
        if (!isVisibleToUser) {
            ReleasePlayer();
            StopVoiceDown(drawable1);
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
        StopVoiceDown(drawable1);
    }

    @Override
    public void onStop() {
        super.onStop();
        ReleasePlayer();
        StopVoiceDown(drawable1);
    }


    @Override
    public void HaveInHandSuccess(MineOrderStaticBean mineOrderStaticBean) {
        // The pull header or footer is closed first, whatever the reply holds.
        spring_view_have_in.onFinishFreshAndLoad();
        // Only a reply whose message equals this success text changes the list; any other message
        // leaves the views as they are.
        if ("操作成功".equals(mineOrderStaticBean.getMsg())) {
            List<MineOrderStaticBean.DataBean.ResultBean> list = mineOrderStaticBean.getData().getResult();
            if (list.size() > 0) {
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                spring_view_have_in.setVisibility(View.VISIBLE);

                // For example, page 1 with 10 rows leaves listall at 10, and page 2 with 10 more
                // makes it 20.
                if (page == 1) {
                    // A refresh replaces the rows with the first page.
                    listall.clear();
                    listall.addAll(list);
                } else {
                    listall.addAll(list);
                }
                mineOrderPaidAdapter.SetData(listall);
                mineOrderPaidAdapter.notifyDataSetChanged();
            } else {
                // An empty page after earlier rows only shows a toast. With nothing loaded at all,
                // the retry layout and its message replace the list.
                if (listall.size() > 0) {
                    ToastUtil.showLongToastCenter("没有更多数据了");
                } else {
                    netWorkRelativeLayout.setVisibility(View.VISIBLE);
                    textViewConnect.setText("未获取到数据，请点击重试！");
                        haveInHandRecycler.setVisibility(View.GONE);
                        spring_view_have_in.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void HaveInHandFailer(String errMsg) {
        spring_view_have_in.onFinishFreshAndLoad();
        FinishLoginActivityUtils.Finish(getActivity(), errMsg);
        /**加载失败走离线模式*/
        if (errMsg.contains("Failed to connect to")) {
            netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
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
