/*
 * Shows a vertically paged feed of items loaded through a presenter, inside a pull-to-refresh
 * container, and plays audio for the page on screen. When the pager layout manager selects a page,
 * any playback is stopped and the item's pitch, tempo and rate choose the route. If all three are
 * 1, audio plays through MineStartVoiceService; otherwise a local mp3 is played with
 * SoundStreamAudioPlayer, and it is downloaded first if the file is missing. The fields findlist,
 * POSITION, player, downVoiceFalg and img_play are shared by page selection, click handlers,
 * EventBus messages and visibility callbacks. Every network load goes through GetFindHomeData,
 * which runs only after the caller sets flagrecording to true, and results come back in
 * GetFindHomeNetSuccess or GetFindHomeNetFailer.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ixmerex.deersound.adapter.FindRecentFragmentAdapter;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.findrecentfragment.presenter.FindRecentFragmentPresenter;
import com.ixmerex.deersound.mvp.findrecentfragment.view.FindRecentFragmentView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.NetWorkUtils;
import com.ixmerex.deersound.utils.RecyclerViewLayoutManagerUtils.MyLayoutManager2;
import com.ixmerex.deersound.utils.RecyclerViewLayoutManagerUtils.OnViewPagerListener;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.contact.ContactNum;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

public class FindRecentFragment extends Fragment implements FindRecentFragmentView {

    private static final String TAG = "FindRecentFragment";
    /**
     * Folder for downloaded audio, computed once when the class loads. Each file in it is named
     * after the item's video_file_id with an .mp3 suffix.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory()+ "/com.ixmerex.deersound/startaudio";
    @BindView(R.id.spring_view)
    SpringView spring_view;
    @BindView(R.id.find_page_recycler)
    RecyclerView findPageRecycler;
    @BindView(R.id.image_original)
    GifImageView image_original;
    @BindView(R.id.image_original_linear)
    RelativeLayout image_original_linear;


    private FindRecentFragmentAdapter adapter;
    private FindRecentFragmentPresenter presenter;

    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;

    Unbinder unbinder;
    /**
     * Gate for GetFindHomeData. It must be true for a request to go out, and GetFindHomeData sets
     * it back to false, so every caller sets it to true first.
     */
    private boolean flagrecording = true;
    /**
     * True at start and whenever setUserVisibleHint last reported the fragment as visible. The
     * EventBus handlers act only while it is true.
     */
    private boolean IsHiddenFlag =true;
    /**
     * Passed to the presenter. A refresh sets it to the first item's video_file_id, and every
     * other load path sets it to an empty string.
     */
    private String id="";
    private List<FindHomeBean.DataBean.ResultBean> findlist = new ArrayList<>();
    private String KeyWords = "";
    /**
     * Page number kept as a string. Load more parses it and adds one, and refresh, retry and a new
     * search set it back to the first page.
     */
    private String numPage = ContactNum.CONTACT_STRING_ONE;
    private SoundStreamAudioPlayer player;
    /**
     * True while the SoundStreamAudioPlayer route is playing. The click handlers read it to decide
     * whether a tap stops playback or starts it.
     */
    private boolean downVoiceFalg;
    /**
     * Index of the selected page, or -1 until the pager selects one. Callbacks that run later
     * (track end, download finish, the "find" event) read the current item through it.
     */
    private int POSITION=-1;
    /**
     * Play icon of the visible page. Only playVideo assigns it, so it stays null until the first
     * page is set up.
     */
    private ImageView img_play;
    private MyLayoutManager2 manager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_findrecent, container, false);
        AutoUtils.auto(inflate);
        unbinder = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        presenter = new FindRecentFragmentPresenter(getActivity(), this);
        // requireNonNull throws if the fragment has no context at this point.
        manager = new MyLayoutManager2(Objects.requireNonNull(getContext()), LinearLayoutManager.VERTICAL, false);
        findPageRecycler.setLayoutManager(manager);
        // The adapter receives the same findlist instance that later loads fill. The authorization
        // value is read from SPUtils, with an empty string as the default.
        adapter = new FindRecentFragmentAdapter(getContext(), findlist,(String)SPUtils.get("authorization",""));
        findPageRecycler.setAdapter(adapter);
        initManager();
        SetScroll();
        SetBtnClick();
        SetScorrllView();
        // Type 2 is the only type for which GetFindHomeData shows the full-screen loading logo
        // before the request.
        GetFindHomeData(ContactNum.CONTACT_INT_TWO);
        return inflate;
    }
    private void initManager() {
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                    //第一个进入销毁音频的
                    StopVoiceDown();
                    ReleasePlayer();
                    POSITION = position;
                    // When pitch, tempo and rate are all 1, the item is streamed by
                    // MineStartVoiceService with its video_file_id and id. Any other combination
                    // takes the local-file route below.
                    if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                        playVideo(position);
                        MineStartVoiceService.StartMediaPlayer2( img_play, getContext(), findlist.get(position).getVideo_file_id()+"", findlist.get(position).getId()+"",  true);
                    } else {
                        if (findlist != null) {
                            String localpath = DOWN_PATH_CHALLENGE_VIDEO+"/" + findlist.get(position).getVideo_file_id() + ".mp3";
                            boolean b = new File(localpath).exists();
                            if (!b) {//不存在下载
                                String SrrverAPi = ApiServiseNet.GetApiNet();
                                // playVideo runs before the download so that img_play and the
                                // click listeners already belong to the new page. Playback itself
                                // starts in the download's onFinish.
                                playVideo(position);
                                // The download URL is the API base joined with the item's download
                                // path. The file id is cast from long to int for DownloadUtil.
                                DownLoadingVideo(SrrverAPi + findlist.get(position).getDownload_path(), (int) findlist.get(position).getVideo_file_id());
                                } else {
                                playVideo(position);
                                //存在播放
                                long pitch_seek1 = findlist.get(position).getPitch_seek();
                                long tempo_seek = findlist.get(position).getTempo_seek();
                                long rate_seek = findlist.get(position).getRate_seek();
                                StartDownVoice(pitch_seek1, tempo_seek, rate_seek);
                                }
                        }
                    }


            }
        });
    }

    /**
     * @description 下载音频播放
     * */
    private void StartDownVoice(long pitch_seek, long tempo_seek, long rate_seek) {
        // Always plays the file of the item at POSITION, with the given tempo and pitch passed to
        // the constructor and the rate set afterwards. The player runs on its own thread and is
        // also started on the caller's thread. Any exception is shown as a toast with its message.
        try {
            // Stops the existing instance before this field is overwritten, so only one
            // SoundStreamAudioPlayer is ever held.
            StopVoiceDown();
            String localpath = "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";
            player = new SoundStreamAudioPlayer(0,DOWN_PATH_CHALLENGE_VIDEO+ localpath, tempo_seek, pitch_seek);
            player.setRate(rate_seek);
            Thread thread = new Thread(player);
            thread.start();
            player.start();
            downVoiceFalg = true;
            // The play icon is faded out while audio plays. The stop paths fade it back to 0.7.
            img_play.animate().alpha(0.0f).start();
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int position, double rate, long currentProgress) {

                }

                @Override
                public void onTrackEnd(int position) {
                    // Restarts when the track ends, which makes the audio loop. It rereads
                    // POSITION, so if the page has changed meanwhile, the restart plays the new
                    // page's file.
                    long pitch_seek1 = findlist.get(POSITION).getPitch_seek();
                    long tempo_seek = findlist.get(POSITION).getTempo_seek();
                    long rate_seek = findlist.get(POSITION).getRate_seek();
                    StartDownVoice(pitch_seek1, tempo_seek, rate_seek);
                }

                @Override
                public void onExceptionThrown(String message) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @description 销毁下载的音频
     * */
    private void StopVoiceDown() {
        // The flag is cleared before stopping, so it reads false even if stop throws. Exceptions
        // are printed and swallowed, and the field is nulled either way.
        try {
            downVoiceFalg = false;
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playVideo(final int position) {
        // Assumes the visible page is child 0 of the RecyclerView, since the pager layout shows
        // one page at a time. The position parameter is captured for the pitch, tempo and rate
        // check, while the local-file branch reads POSITION.
        View v = findPageRecycler.getChildAt(0);
        ImageView irregularfirst = (ImageView) v.findViewById(R.id.irregular_first);
        img_play = (ImageView) v.findViewById(R.id.img_play);
        // A tap on the image toggles playback. On the MineStartVoiceService route it sets the icon
        // and restarts the stream; on the local route it stops when playing and starts when not.
        irregularfirst.setOnClickListener(view -> {
            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {

                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), (findlist.get(position).getVideo_file_id() + ""), (findlist.get(position).getId() + ""), true);
            } else {
                // Stopping here also fades the icon back to 0.7 alpha.
                if (downVoiceFalg) {
                    try {
                        if (player != null) {
                            player.stop();
                        }
                        player = null;
                        downVoiceFalg = false;
                        img_play.animate().alpha(0.7f).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    img_play.animate().alpha(0.0f).start();
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }
        });
        // Same toggle logic as the image listener above, attached to the play icon itself.
        img_play.setOnClickListener(view -> {
            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                //设置背景图片
                MineStartVoiceService.SetImage(img_play);
                //播放音频
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), (findlist.get(position).getVideo_file_id() + ""), (findlist.get(position).getId() + ""), true);
            } else {
                if (downVoiceFalg) {
                    try {
                        if (player != null) {
                            player.stop();
                        }
                        player = null;
                        downVoiceFalg = false;
                        img_play.animate().alpha(0.7f).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    img_play.animate().alpha(0.0f).start();
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the local player and the MineStartVoiceService player when the fragment is
        // destroyed.
        if (downVoiceFalg) {
            if (player != null) {
                player.stop();
            }
            player = null;
            downVoiceFalg = false;
        }
        ReleasePlayer();
    }

    public void DownLoadingVideo(String downiviedo, int id) {
        // Starts a file download; only onFinish is handled. onFinish plays the item at POSITION as
        // it is when the download finishes, which is not necessarily the item that started it.
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(downiviedo,id, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath) {
                //音频播放
                long pitch_seek = findlist.get(POSITION).getPitch_seek();
                long tempo_seek = findlist.get(POSITION).getTempo_seek();
                long rate_seek = findlist.get(POSITION).getRate_seek();
                StartDownVoice(pitch_seek, tempo_seek, rate_seek);
            }

            @Override
            public void onFailure(String errorInfo) {

            }
        });

    }

    /**
     * 设置点击事件
     */
    private void SetBtnClick() {
        // Retry on the error layout clears the search keyword, the id and the page, shows the
        // loading logo, and reloads with type 1. It shows the logo itself because type 1 does not.
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                spring_view.setVisibility(View.GONE);//Springview播放空白
                findPageRecycler.setVisibility(View.GONE);
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
                KeyWords = "";
                id="";
                numPage = "1";
                // Without re-arming the gate, GetFindHomeData would drop the request.
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });
    }

    /**
     * 设置刷新数据
     */
    private void SetScorrllView() {
        //设置头部
        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the video_file_id of the first item and requests type 0, whose
                // results GetFindHomeNetSuccess adds to the front of the list. When the list is
                // empty, id keeps its last value.
                if(findlist.size()>0){
                    FindHomeBean.DataBean.ResultBean resultBean = findlist.get(0);
                    id = resultBean.getVideo_file_id()+"";
                }
                KeyWords = "";
                numPage = ContactNum.CONTACT_STRING_ONE;
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ZERO);
            }

            @Override
            public void onLoadmore() {
                // Load more moves to the next page, for example from "1" to "2", and requests type
                // 1, whose results are appended.
                id = "";
                KeyWords = "";
                int i = Integer.parseInt(numPage) + ContactNum.CONTACT_INT_ONE;
                numPage = i + "";
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });

    }

    /**
     * 接收数据
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        // Handles string messages from EventBus. On this message, while the fragment is visible, a
        // list already at the top triggers a refresh; otherwise the list scrolls smoothly back to
        // the top.
        if (msg.equals("点击findfragment")) {
            if (IsHiddenFlag) {//显示的时候
                if (!findPageRecycler.canScrollVertically(-1)) {//到顶部刷新
                    spring_view.callFresh();
                } else {
                    findPageRecycler.smoothScrollToPosition(0);
                }
            }
        } else if (msg.equals("findnone")) {
            // Stops both players while the fragment is visible.
            if (IsHiddenFlag) {//隐藏的时候
                ReleasePlayer();
                if (downVoiceFalg) {
                    if (player != null) {
                        player.stop();
                        player = null;
                        img_play.animate().alpha(0.7f).start();
                    }
                }
            }
        } else if (msg.equals("find")) {
            // Replays the current page with the same routing as onPageSelected. It returns early
            // when the list is empty or no page has been selected yet (POSITION below 0).
            Log.e(TAG, "onEventMainThread:find ");
            //第一个进入销毁音频的  播放的时候
            Log.e(TAG, "onPageSelected: ");
                    StopVoiceDown();
                    ReleasePlayer();
            if(findlist==null){
                return;
            }
            if (findlist.size() <= 0 || POSITION < 0) {
                return;
            }
            if (findlist.get(POSITION).getPitch_seek() == 1 && findlist.get(POSITION).getTempo_seek() == 1 && findlist.get(POSITION).getRate_seek() == 1) {
                Log.e(TAG, "onEventMainThread: 网络播放"+POSITION);
                playVideo(POSITION);
                MineStartVoiceService.StartMediaPlayer2( img_play, getContext(), findlist.get(POSITION).getVideo_file_id()+"", findlist.get(POSITION).getId()+"",  true);
            } else {
                Log.e(TAG, "onEventMainThread: pitch_seek");
                if (findlist != null) {
                    String localpath = DOWN_PATH_CHALLENGE_VIDEO+"/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";
                    boolean b = new File(localpath).exists();
                    if (!b) {//不存在下载
                        Log.e(TAG, "onEventMainThread: 不文件存在");
                        String SrrverAPi = ApiServiseNet.GetApiNet();
                        playVideo(POSITION);
                        DownLoadingVideo(SrrverAPi + findlist.get(POSITION).getDownload_path(), (int) findlist.get(POSITION).getVideo_file_id());
                    } else {
                        //存在播放
                        Log.e(TAG, "onEventMainThread: 文件存在，开始播放");
                        playVideo(POSITION);
                        long pitch_seek1 = findlist.get(POSITION).getPitch_seek();
                        long tempo_seek = findlist.get(POSITION).getTempo_seek();
                        long rate_seek = findlist.get(POSITION).getRate_seek();
                        StartDownVoice(pitch_seek1, tempo_seek, rate_seek);
                    }
                }
            }
        } else if (msg.contains("positionpay")) {
            // Expects "positionpay,<n>" and passes n to the adapter's SetBugBtn. A second field
            // that is not an integer throws NumberFormatException.
            String[] split = msg.split(",");
            if (adapter != null) {
                adapter.SetBugBtn(Integer.parseInt(split[1]));
            }
        }
    }

    /**
     * 音频播放的回调
     */
    private void SetCallBack(FindRecentFragmentAdapter adapter) {
        // Routes the adapter's play requests to MineStartVoiceService.StartMediaPlayer1. It is
        // registered again after each successful load.
        if (adapter == null) {
            return;
        }
        adapter.StratVoice((img_playcall, videoid, accompanyid) -> MineStartVoiceService.StartMediaPlayer1(getContext(), img_playcall, videoid, accompanyid));
    }

    /**
     * 联网请求数据
     */
    private void GetFindHomeData(int type) {
        // The gate is cleared before the network check. When the device is offline, the error
        // layout is shown and the gate stays false until a caller re-arms it, for example the
        // retry button.
        if (flagrecording) {
            flagrecording = false;//防止重复加载
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                net_work_relative_layout.setVisibility(View.VISIBLE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);//Springview播放空白
                image_original.setVisibility(View.GONE);
                image_original_linear.setVisibility(View.GONE);
                return;
            }
            // Only type 2 hides the list and shows the loading logo before the request.
            if (type == 2) {
                net_work_relative_layout.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
            }
            // Requests the given type and page with a fixed page size of "10", the current keyword
            // and the current id.
            presenter.GetFindHomeNet(type, numPage, "10", KeyWords,id);
        }
    }

    /**
     * 设置滑动
     */
    @SuppressLint("NewApi")
    private void SetScroll() {
        // setOnScrollListener replaces the listener. The first scroll event swaps in a listener
        // that posts "truescroll" on every later scroll, so the first scroll itself posts nothing.
        findPageRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                findPageRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        EventBus.getDefault().post("truescroll");
                    }
                });
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, both players are stopped and the visible flag is cleared.
        // When it is shown again, the page at POSITION resumes, but only once a page has been
        // selected.
        if (!isVisibleToUser) {
            Log.e(TAG, "setUserVisibleHint: false");
            ReleasePlayer();
            if (downVoiceFalg) {
                if (player != null) {
                    player.stop();
                    player = null;
                    img_play.animate().alpha(0.7f).start();
                }
            }
            IsHiddenFlag = false;
        } else {
            Log.e(TAG, "setUserVisibleHint: true");
            IsHiddenFlag = true;
            if(POSITION!=-1){
                if (findlist.get(POSITION).getPitch_seek() == 1 && findlist.get(POSITION).getTempo_seek() == 1 && findlist.get(POSITION).getRate_seek() == 1) {
                    if(POSITION!=-1){
                        //设置背景图片
                        MineStartVoiceService.SetImage(img_play);
                        //播放音频
                        MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), (findlist.get(POSITION).getVideo_file_id() + ""), (findlist.get(POSITION).getId() + ""), true);
                    }
                } else {
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }

        }
    }

    /**
     * 释放播放器
     */
    private void ReleasePlayer() {
        // Stops MineStartVoiceService playback for the current play icon.
        MineStartVoiceService.StopMediaPlayer(img_play);
    }

    /**
     * *回调接口
     */
    @Override
    public void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int type) {
        // The refresh and load-more indicators are closed first, whatever the result.
        spring_view.onFinishFreshAndLoad();//下拉加载上提刷新都关掉
        // A failure message or missing data shows the error layout with retry text and leaves
        // findlist unchanged.
        if (findHomeBean.getMsg().equals("操作失败")) {
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);//Springview播放空白
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        if (findHomeBean.getData() == null) {
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);//Springview播放空白
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }

        findPageRecycler.setVisibility(View.VISIBLE);
        spring_view.setVisibility(View.VISIBLE);//Springview播放空白
        image_original.setVisibility(View.GONE);
        image_original_linear.setVisibility(View.GONE);

        List<FindHomeBean.DataBean.ResultBean> result = findHomeBean.getData().getResult();
        //联网加载数据
        if (result != null && result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                if (type == ContactNum.CONTACT_INT_ZERO) {
                    findlist.add(0, result.get(i));
                } else {
                    findlist.add(result.get(i));
                }
            }
        }
        // The adapter is refreshed and the callback re-registered only when the list has items.
        if (findlist.size() > 0) {
            adapter.setDataSource(findlist);
            adapter.notifyDataSetChanged();
            SetCallBack(adapter);
        }
    }

    @Override
    public void GetFindHomeNetFailer(String ecctid) {
        // The error string goes to FinishLoginActivityUtils first. With an empty list the full
        // error screen is shown; otherwise only the error text changes and the list stays visible.
        FinishLoginActivityUtils.Finish(getActivity(), ecctid);
        spring_view.onFinishFreshAndLoad();
        if (findlist.size() <= 0) {
            text_view_connect.setText("服务器连接不稳定,请稍后重试");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);//Springview播放空白
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
        } else {
            //数据没加载出来
            text_view_connect.setText("网络不稳定,请重试");
        }
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        // Always returns null.
        return null;
    }

    @Override
    public void onPause() {
        // Stops both players when the fragment pauses and fades the icon back when the local
        // player was active.
        super.onPause();
        ReleasePlayer();
        if (player != null) {
            player.stop();
            player = null;
            img_play.animate().alpha(0.7f).start();
        }
    }

    public void GetData(String s) {
        // Starts a search for keyword s. The list is cleared and the adapter notified so old items
        // disappear at once, and then page 1 is loaded with type 1, which appends to the now empty
        // list.
        flagrecording = true;
        KeyWords = s;
        findlist.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        numPage = ContactNum.CONTACT_STRING_ONE;
        id = "";
        GetFindHomeData(ContactNum.CONTACT_INT_ONE);
    }


}
