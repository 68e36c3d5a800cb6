/*
 * Shows the user's purchased audio clips in a paged, pull-to-refresh list and plays a clip when
 * its item is tapped. onCreateView binds the views, builds the presenter and adapter, registers
 * the adapter's play callback and asks for page 1. The presenter answers through
 * GetMineVoiceSuccess or GetMineVoiceError, which fill listall or show the retry or empty layout.
 * Refresh and retry reset page to 1 and clear listall, while load-more increments page and the
 * failure paths step it back. Tag-1 items are played locally through a pitch, tempo and rate
 * adjusting SoundStreamAudioPlayer, downloading the mp3 into the cache folder first if needed;
 * downVoiceFalg, player and drawable1 track that playback and are reset by StopVoiceDown, which
 * the tap-to-stop, hide, onStop and onDestroy paths call.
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
import com.ixmerex.deersound.adapter.MineVoicePayAdapter;
import com.ixmerex.deersound.bean.MineSyPayBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.payrecordedfragment.presenter.PayRecordedPresenter;
import com.ixmerex.deersound.mvp.payrecordedfragment.view.PayRecordedView;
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

/**
 * 购买过的音频
 */

public class PayRecordedFragment extends Fragment implements SpringView.OnFreshListener,PayRecordedView {

    @BindView(R.id.pay_recycler_recorded)
    RecyclerView payRecyclerRecorded;
    @BindView(R.id.spring_view)
    SpringView spring_view;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;//断网布局
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;//连接或缺数据提示文字


    private PayRecordedPresenter presenter;
    private MineVoicePayAdapter adapter;
    /**
     * Items from every page loaded so far; the adapter is handed this same list by SetListData
     * after each response, and refresh and retry clear it before asking for page 1.
     */
    private List<MineSyPayBean.DataBean.ResultBean> listall = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Number of the page last requested; onLoadmore increments it and a failed load-more steps it
     * back.
     */
    private int page = 1;//查询定位页码
    private String pageStr = "10";//每页条数
    /**
     * Animation of the last item whose play button was tapped; the hide and lifecycle paths pass
     * it to StopVoiceDown, and it stays null until the first tap.
     */
    private AnimationDrawable drawable1;

    /**
     * Local playback engine, set by StartDownVoice and cleared by StopVoiceDown.
     */
    private SoundStreamAudioPlayer player;

    /**
     * Cache folder for downloaded clips, each stored as its VoiceID plus .mp3, so the item with id
     * 42 maps to startaudio/42.mp3 under external storage.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * True while no local clip is playing or being prepared; a tag-1 tap starts playback only
     * while it is true and otherwise stops, so the same button toggles.
     */
    private boolean downVoiceFalg = true;

    /**
     * Order matters: ButterKnife must fill the view fields before they are used, and the adapter
     * must be set and given its callback before the first request's answer can fill it.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定布局
        View view = inflater.inflate(R.layout.fragment_pay_recorded, container, false);
        //屏幕适配
        AutoUtils.auto(view);
        //绑定控件
        unbinder = ButterKnife.bind(this, view);
        //创建逻辑
        presenter = new PayRecordedPresenter(getActivity(), this);
        //上拉刷新控件属性赋值
        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));
        spring_view.setListener(this);
        //创建线性布局管理器
        payRecyclerRecorded.setLayoutManager(new LinearLayoutManager(getContext()));
        //返回地Item上下左右间距
        HashMap<String, Integer> map = new HashMap<>();
        // Spacing read by SpacesItemDecoration: 6 above and below each row, none at the sides.
        map.put("top_space", 6);
        map.put("bottom_space", 6);
        map.put("left_space", 0);
        map.put("right_space", 0);
        //设置item间距
        payRecyclerRecorded.addItemDecoration(new SpacesItemDecoration(map));
        //创建适配器
        adapter = new MineVoicePayAdapter(getContext());
        //设置适配器
        payRecyclerRecorded.setAdapter(adapter);
        //设置回调
        SetCallBack(adapter);
        //发送网络请求
        GetMinePayVoice(page + "", pageStr);
        //设置备用界面点击事件
        SetBtnClick();
        return view;
    }


    /**
     * 设置备用界面点击事件
     */
    private void SetBtnClick() {
        // Retry from the offline or empty layout: restart at page 1 with an empty list and show
        // the list again before requesting.
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                page = 1;
                listall.clear();
                adapter.notifyDataSetChanged();
                net_work_relative_layout.setVisibility(View.GONE);
                payRecyclerRecorded.setVisibility(View.VISIBLE);
                spring_view.setVisibility(View.VISIBLE);
                GetMinePayVoice(page + "", pageStr);
            }
        });
    }

    @Override
    public void onDestroyView() {
        //视图销毁解绑
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 发送网络请求
     *
     * @param page     页码
     * @param pageStr  每页条数
     */
    public void GetMinePayVoice(String page, String pageStr) {
        presenter.GetData(page, pageStr);
    }

    /**
     * 设置适配器中item点击事件
     *
     * @param mAdapter
     */
    private void SetCallBack(MineVoicePayAdapter mAdapter) {
        // A null adapter leaves items without a play handler.
        if (mAdapter == null) {
            return;
        }
        // The callback's values go to the local player as pitch (ProgressSeek), tempo (VoiceSpeed)
        // and rate (VoiceType); VoiceID must parse as an int for the file name, otherwise parseInt
        // throws.
        mAdapter.StratVoice((ProgressSeek, VoiceSpeed, VoiceType, VoiceUrl, VoiceTag, drawable, VoiceID) -> {
            drawable1 = drawable;
            // Tag 1 plays the clip locally with adjustments, tag 2 hands the id to
            // MineStartVoiceService, and any other tag does nothing.
            if (VoiceTag == 1) {
                if (downVoiceFalg) {
                    // Stops any clip already playing and resets the flag, which is then set false
                    // at once so a second tap reaches the stop branch even while the download is
                    // still running.
                    StopVoiceDown(drawable);
                    //开启动画
                    drawable.start();
                    downVoiceFalg = false;
                    //创建一个音频文件对象（用于判断是否使用手机缓存文件）
                    File file = new File(DOWN_PATH_CHALLENGE_VIDEO + "/" + VoiceID + ".mp3");
                    if (!file.exists()) {//判断文件是否存在
                        // Remote URL is the API base followed by the item's path.
                        String path = ApiServiseNet.GetApiNet() + VoiceUrl;
                        //不存在的情况下下载MP3文件
                        DownLoadingVideo(ProgressSeek, VoiceSpeed, VoiceType, path, Integer.parseInt(VoiceID), drawable);
                    } else {
                        //存在的情况下使用本地缓存文件
                        StartDownVoice(ProgressSeek, VoiceSpeed, VoiceType, Integer.parseInt(VoiceID), drawable);
                    }
                } else {
                    drawable.stop();
                    drawable.selectDrawable(0);
                    StopVoiceDown(drawable);
                }

            } else if (VoiceTag == 2) {
                MineStartVoiceService.StartMediaPlayer(getActivity(), drawable, VoiceID);
            }
        });
    }

    /**
     * 下载音频文件（存本地）
     *
     * @param Pitch_seek
     * @param Tempo_seek
     * @param Rate_seek
     * @param path
     * @param video_id
     * @param drawable
     */
    public void DownLoadingVideo(int Pitch_seek, int Tempo_seek, int Rate_seek, String path, int video_id, AnimationDrawable drawable) {
        DownloadUtil util = new DownloadUtil();
        // Download progress is ignored; only completion and failure act.
        util.DownLoadFile(path, video_id, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onFinish(String localPath) {
                // Plays from the local path built from video_id, not from localPath, so
                // DownloadUtil must save under that name. A clip stopped while downloading, or
                // left with the screen, does not start.
                if (downVoiceFalg) {
                    return;
                }
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, drawable);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showLongToastCenter("文件解析失败" + message);
            }
        });
    }

    /**
     * 开启音频处理线程
     *
     * @param pitch_seek
     * @param tempo_seek
     * @param rate_seek
     * @param video_id
     * @param drawable
     */
    private void StartDownVoice(long pitch_seek, long tempo_seek, long rate_seek, int video_id, AnimationDrawable drawable) {
        try {
            // Opens the cached file by id, passing tempo before pitch; the player runs as a
            // Runnable on its own thread and start() is then called to begin playback.
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + "/" + video_id + ".mp3", tempo_seek, pitch_seek);
            player.setRate(rate_seek);
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int ms, double percents, long ms2) {

                }

                @Override
                public void onTrackEnd(int res) {
                    // At the end of the clip the toggle and the item's animation are reset, so the
                    // next tap plays it again.
                    downVoiceFalg = true;
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String s) {

                }
            });
        } catch (Exception e) {
            // An error while creating or starting the player is printed and shown as a short
            // toast.
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止播放本地音频（关闭SoundStreamAudioPlayer）
     */
    private void StopVoiceDown(AnimationDrawable drawable) {
        // With a null drawable (no item tapped yet) drawable.stop() throws and the catch ends the
        // method; player is then still null, since only a tap can create it.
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

    @Override
    public void onRefresh() {
        // Pull-down refresh starts over from page 1 with an empty list.
        page = 1;
        listall.clear();
        adapter.notifyDataSetChanged();
        GetMinePayVoice(page + "", pageStr);
    }

    @Override
    public void onLoadmore() {
        // The page number advances before the request; the response handlers step it back if the
        // load fails.
        page++;
        GetMinePayVoice(page + "", pageStr);
    }

    @Override
    public void GetMineVoiceSuccess(MineSyPayBean payBean) {
        // unbind nulls the view fields when the view is destroyed, so a response arriving after
        // that is dropped.
        if (spring_view == null) {
            return;
        }
        spring_view.onFinishFreshAndLoad();//上拉下拉，视觉效果停止
        // Any other msg leaves the view unchanged, apart from ending the refresh animation; a
        // load-more's page is asked for again by the next one.
        if (payBean.getMsg().equals("操作成功")) {
            List<MineSyPayBean.DataBean.ResultBean> list = payBean.getData().getResult();
            // An empty page with nothing already shown switches to the empty-state message; an
            // empty load-more keeps the loaded rows visible.
            if (list.size() > 0 || listall.size() > 0) {
                net_work_relative_layout.setVisibility(View.GONE);
                payRecyclerRecorded.setVisibility(View.VISIBLE);
                spring_view.setVisibility(View.VISIBLE);
                // Page 1 items are each inserted at index i, so a page arriving as A,B,C is shown
                // A,B,C.
                if (page == 1) {
                    /**
                     * 下拉刷新
                     */
                    for (int i = 0; i < list.size(); i++) {
                        listall.add(i, list.get(i));
                    }

                    adapter.SetListData(listall);
                    adapter.notifyDataSetChanged();
                } else {
                    /**
                     * 上拉加载
                     */
                    listall.addAll(list);
                    adapter.SetListData(listall);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (text_view_connect == null && net_work_relative_layout == null && payRecyclerRecorded == null) {
                    return;
                } else {
                    text_view_connect.setText("您还未购买音频哦，快去挑选一个吧！");
                    net_work_relative_layout.setVisibility(View.VISIBLE);
                    payRecyclerRecorded.setVisibility(View.GONE);
                    spring_view.setVisibility(View.GONE);
                }
            }
        } else if (page > 1) {
            page--;
        }
    }

    @Override
    public void GetMineVoiceError(String error) {
        // A failed load-more is asked for again by the next one.
        if (page > 1) {
            page--;
        }
        if (spring_view != null) {
            spring_view.onFinishFreshAndLoad();//上拉下拉，视觉效果停止
        }
        FinishLoginActivityUtils.Finish(getActivity(), error);
        // Only connection failures switch to the retry layout; other errors leave the list as it
        // was.
        if (error.contains("Failed to connect to") && spring_view != null) {
            text_view_connect.setText("网络连接错误，点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            payRecyclerRecorded.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, for example swiped away in a pager, both service playback and
        // any local clip are stopped.
        if (!isVisibleToUser) {
            ReleasePlayer();//关闭网络音频（开启服务播放的）
            StopVoiceDown(drawable1);//关闭本地音频（直接开启线程播放的）
        }
    }

    /**
     * 关闭播放器（包括网络返回格式的音频）
     */
    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleasePlayer();//关闭网络音频（开启服务播放的）
        StopVoiceDown(drawable1);//关闭本地音频（直接开启线程播放的）
    }

    @Override
    public void onStop() {
        super.onStop();
        ReleasePlayer();//关闭网络音频（开启服务播放的）
        StopVoiceDown(drawable1);//关闭本地音频（直接开启线程播放的）
    }
}
