/*
 * Shows a vertical, paged list of audio items that it fetches page by page through
 * HotFragmentPresenter, and plays the selected item's sound. An item whose pitch, tempo and rate
 * values are all 1 is played by MineStartVoiceService. Any other item is played from a local mp3
 * by SoundStreamAudioPlayer using those three values, and the file is downloaded first when it is
 * not on disk. The fields findlist, POSITION, player, downVoiceFalg and img_play are shared by the
 * page listener, the click handlers, the EventBus handler, the download callback and the lifecycle
 * methods, which stop and restart playback. Every request goes through GetFindHomeData, which runs
 * only when flagrecording is true, so each caller sets that flag first.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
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

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.FindHomeAdapter;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.HotFragment.HotFragmentPresenter;
import com.ixmerex.deersound.mvp.HotFragment.HotFragmentView;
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

/**
 * Fragment  热门Fragment
 */

public class HotFragment extends Fragment implements HotFragmentView {
    /**
     * Built in onCreateView; GetFindHomeData calls GetFindHomeNet on it, and the results come back
     * through GetFindHomeNetSuccess or GetFindHomeNetFailer.
     */
    private HotFragmentPresenter presenter;                                                         // presenter 层
    private static final String TAG = "FindRecentFragment";
    /**
     * Holds the same list instance as findlist, so clearing or adding to findlist followed by
     * notifyDataSetChanged updates what is shown.
     */
    private FindHomeAdapter adapter;
    /**
     * Its OnViewPagerListener, set in initManager, is what starts playback whenever a page is
     * selected.
     */
    private MyLayoutManager2 manager;
    /**
     * The player for local, pitch-shifted mp3 playback; it is null when none is running.
     * StartDownVoice stops any previous one before building a new one.
     */
    private SoundStreamAudioPlayer player;
    /**
     * True from the moment StartDownVoice starts a player until a stop path clears it; the click
     * handlers use it to decide between stopping and starting.
     */
    private boolean downVoiceFalg;
    @BindView(R.id.find_page_recycler)
    RecyclerView findPageRecycler;
    Unbinder unbinder;
    @BindView(R.id.image_original)
    GifImageView image_original;
    @BindView(R.id.image_original_linear)
    RelativeLayout image_original_linear;
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;                                                        //无网络布局
    @BindView(R.id.spring_view)
    SpringView spring_view;                                                                         //刷新控件
// 本地播放路径
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * GetFindHomeData sends a request only while this is true and then sets it false. It starts
     * true so the first call from onCreateView goes through.
     */
    private boolean flagrecording = true;                                                           // 网络请求二次防抖
    /**
     * Set true when setUserVisibleHint reports the page visible and false when it reports it
     * hidden; the EventBus refresh and stop messages act only while it is true.
     */
    private boolean IsHiddenFlag = true;                                                            //页面是否隐藏
    /**
     * Sent as the last request argument; a pull-down refresh sets it to the first item's
     * video_file_id, and the other request paths clear it.
     */
    private String id = "";                                                                         //id值
    /**
     * Play icon of the page last passed to playVideo; its alpha is 0 while local playback runs and
     * 0.7 after it stops.
     */
    private ImageView img_play;                                                                     //播放图标
    /**
     * Items shown by the adapter; results for mode 0 are inserted at the top, and results for
     * other modes are appended.
     */
    private List<FindHomeBean.DataBean.ResultBean> findlist = new ArrayList<FindHomeBean.DataBean.ResultBean>();
    //数据信息集合
    private String KeyWords = "";                                                                   // 关键字搜索Or分类id
    private String numPage = ContactNum.CONTACT_STRING_ONE;                                         //页数从第1页开始
    /**
     * Index of the selected page, or -1 before any selection or after a search reset; the
     * track-end, download and EventBus callbacks read the item from here.
     */
    private int POSITION = -1;                                                                      //当前播放条目
    private List<Long> ids = new ArrayList<Long>();



    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        AutoUtils.auto(view);

        // Binding has to happen before any of the bound views below are used.
        unbinder = ButterKnife.bind(this, view);

        // Paired with unregister in onDestroyView, so each created view registers exactly once for
        // the String events handled in onEventMainThread.
        EventBus.getDefault().register(HotFragment.this);

        presenter = new HotFragmentPresenter(getActivity(), this);                                  //presenter 层

        // requireNonNull throws if the fragment has no context at this point.
        manager = new MyLayoutManager2(Objects.requireNonNull(getContext()), OrientationHelper.VERTICAL, false);
        findPageRecycler.setLayoutManager(manager);

        // The third argument is the stored authorization value, or "" when none is saved.
        adapter = new FindHomeAdapter(getContext(), findlist, (String) SPUtils.get("authorization", ""));
        findPageRecycler.setAdapter(adapter);

        // All listeners are attached before the first request, so the first page loaded can
        // already trigger onPageSelected.
        initManager();                                                                              //OnViewPagerListener 判断是否滚动
        SetScroll();                                                                                //滚动监听
        SetBtnClick();                                                                              //无网络状态下点击事件
        SetScorrllView();                                                                           //上下拉刷新
        // Mode 2 is the initial load; in GetFindHomeData it is the only mode that shows the
        // loading logo before the request.
        GetFindHomeData(ContactNum.CONTACT_INT_TWO);                                                // 网络请求
        return view;
    }


    private void initManager() {
        // onPageSelected is the main place playback starts; the other two callbacks do nothing.
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            /**
             *  OnViewPagerListener 判断是否滚动刷新播放声音
             * @param position
             * @param isSelected
             */
            @Override
            public void onPageSelected(int position, boolean isSelected) {

                /**
                 * 滑动的时候  进行释放媒体播放器和 名声变调资源
                 */

                StopVoiceDown();

                // Both the local player and the service player are stopped before POSITION moves,
                // so the previous page never keeps sounding.
                ReleasePlayer();

                POSITION = position;

                /**
                 * 判断网络数据是否为变音
                 */

                if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                    // All three values equal to 1 means unmodified audio, which is streamed by
                    // MineStartVoiceService. playVideo runs first so that img_play already points
                    // at this page's icon when it is passed on.
                    playVideo(position);
                    MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(position).getVideo_file_id() + "", findlist.get(position).getId() + "", true);   // 网络播放视频
                } else {
                    if (findlist == null) {
                        return;
                    }

                    /**
                     * 判断本地是否有文件
                     */

                    File file1 = new File(DOWN_PATH_CHALLENGE_VIDEO + "/" + findlist.get(position).getVideo_file_id() + ".mp3");

                    // If the local mp3 is missing, it is downloaded and played when the download
                    // finishes; otherwise pitch-shifted playback starts at once.
                    if (!file1.exists()) {
                        // The download URL is the API base from ApiServiseNet joined with the
                        // item's download_path.
                        String driver = ApiServiseNet.GetApiNet();                                                          // 请求地址
                        playVideo(position);
                        // The file id is narrowed to int here; the finish check later compares it
                        // with the long value in findlist.
                        DownLoadingVideo(driver + findlist.get(position).getDownload_path(), (int) findlist.get(position).getVideo_file_id());     //下载
                    } else {
                        playVideo(position);
                        long pitch_seek = findlist.get(position).getPitch_seek();
                        long tempo_seek = findlist.get(position).getTempo_seek();
                        long rate_seek = findlist.get(position).getRate_seek();
                        StartDownVoice(pitch_seek, tempo_seek, rate_seek);                                                    // 本地播放
                    }
                }
            }
        });
    }

    /**
     * 开始变调语音播放
     */

    private void StartDownVoice(long pitch_seek, long tempo_seek, long rate_seek) {

        try {

            // Guarantees a single local player at a time. StopVoiceDown also clears downVoiceFalg,
            // which is set again once the new player has started.
            StopVoiceDown();
            // The file always comes from findlist at POSITION, not from a parameter; for file id
            // 42 the path ends in "/startaudio/42.mp3". The constructor takes tempo before pitch.
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3", tempo_seek, pitch_seek);

            player.setRate(rate_seek);

            // Each new player is run as a Runnable on its own thread and then started.
            new Thread(player).start();

            player.start();

            downVoiceFalg = true;

            /**
             * 音频开始播放图标设置透明度
             */

            img_play.animate().alpha(0f).start();

            // When the track ends, StartDownVoice runs again with values read fresh at POSITION,
            // so the item loops with a new player each time.
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int i, double v, long l) {
                }

                @Override
                public void onTrackEnd(int i) {
                    long pitch_seek = findlist.get(POSITION).getPitch_seek();
                    long tempo_seek = findlist.get(POSITION).getTempo_seek();
                    long rate_seek = findlist.get(POSITION).getRate_seek();
                    StartDownVoice(pitch_seek, tempo_seek, rate_seek);
                }

                @Override
                public void onExceptionThrown(String error) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or starting the player is shown to the user as a short
            // toast with the exception message.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止语音播放和改该flag值
     */

    private void StopVoiceDown() {
        try {

            // The flag is cleared before stopping, so a call with no player still leaves
            // downVoiceFalg false.
            downVoiceFalg = false;
            if (player != null) {
                player.stop();
            }
            player = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 无论开始还是暂停都图标同步
     */

    private void playVideo(int position) {

        // The first child currently attached to the RecyclerView is treated as the page for
        // position, and its image and play icon are looked up inside it.
        final View pos = findPageRecycler.getChildAt(0);

        final ImageView img_start = pos.findViewById(R.id.irregular_first);                        //整个每个条目的点击播放事件
        // Reassigning img_play here means every other method that animates or passes the icon
        // works on the last page handed to playVideo.
        img_play = pos.findViewById(R.id.img_play);                                              //播放图标

        // The unmodified check uses the captured position, while the pitch-shifted values are read
        // at POSITION. A tap stops a running local player and sets the icon to 0.7; otherwise it
        // hides the icon and starts playback.
        img_start.setOnClickListener(view -> {

            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {

                MineStartVoiceService.SetImage(img_play);

                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(position).getVideo_file_id() + "", findlist.get(position).getId() + "", true);                        //网络播放视频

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

                    img_play.animate().alpha(0f).start();

                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }

            }
        });

        // Same toggle as the item image, so tapping either the image or the icon behaves the same
        // way.
        img_play.setOnClickListener(view -> {

            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {

                MineStartVoiceService.SetImage(img_play);

                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(position).getVideo_file_id() + "", findlist.get(position).getId() + "", true);                        // 网络播放视频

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

                    img_play.animate().alpha(0f).start();

                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView; events posted after the
        // view is gone are not delivered.
        EventBus.getDefault().unregister(HotFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /**
         * 释放 媒体 播放器
         */

        if (downVoiceFalg) {                                                                        //释放播放器和关闭音频播放 释放内存
            if (player != null) {
                player.stop();
            }
            player = null;
            downVoiceFalg = false;
        }

        /**
         * 判断是否为网络播放器如果是网络播放器则停止播放
         */

        ReleasePlayer();

    }

    /**
     * 下载音频文件，完成后开始变调播放
     *
     * @param url
     * @param video_file_id
     */

    public void DownLoadingVideo(String url, int video_file_id) {

        // onFinish starts playback only if the fragment is resumed and visible, POSITION is in
        // range, and the item there still has this file id. For example, if the user swipes from
        // file 7 to file 9 before file 7 finishes downloading, the finish for 7 returns without
        // playing.
        new DownloadUtil().DownLoadFile(url, video_file_id, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onFinish(String path) {

                /**
                 * 下载完成
                 */

                if (!isResumed() || !getUserVisibleHint() || POSITION < 0 || POSITION >= findlist.size() || findlist.get(POSITION).getVideo_file_id() != video_file_id) {
                    return;
                }
                long pitch_seek = findlist.get(POSITION).getPitch_seek();
                long tempo_seek = findlist.get(POSITION).getTempo_seek();
                long rate_seek = findlist.get(POSITION).getRate_seek();
                StartDownVoice(pitch_seek, tempo_seek, rate_seek);
            }

            // A failed download is ignored; the item stays silent until it is selected again, and
            // then the missing file triggers another download.
            @Override
            public void onFailure(String erroinfo) {
            }
        });
    }

    /**
     * 点击事件
     */

    private void SetBtnClick() {
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A retry hides the list, shows the loading logo and clears the items, the search
                // keyword, the id and the page before asking again.
                spring_view.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
                KeyWords = "";
                id = "";
                findlist.clear();
                adapter.notifyDataSetChanged();
                // Page "1" together with the cleared list means the retry starts from the first
                // page.
                numPage = "1";
                flagrecording = true;
                // Mode 1 does not set the loading logo inside GetFindHomeData, which is why this
                // handler shows it itself.
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });
    }

    /**
     * 上下拉刷新 刷新控件
     */

    private void SetScorrllView() {

        /**
         * 刷新框架
         */

        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));

        /**
         * 刷新控件的监听
         */

        spring_view.setListener(new SpringView.OnFreshListener() {

            /**
             *  下拉刷新 停止当前页播放
             */

            @Override
            public void onRefresh() {


                // Refreshing stops the local player; the reference and downVoiceFalg are left as
                // they are.
                if (player != null) {
                    player.stop();
                }

                // The newest item's video_file_id goes out as id. With an empty list, id keeps
                // whatever value it had before.
                if (findlist.size() > 0) {
                    FindHomeBean.DataBean.ResultBean resultBean = findlist.get(0);
                    id = resultBean.getVideo_file_id() + "";
                }
                KeyWords = "";
                flagrecording = true;
                // Mode 0 always requests page "1" whatever numPage holds, and its results are
                // inserted at the top of the list.
                GetFindHomeData(ContactNum.CONTACT_INT_ZERO);
            }

            @Override
            public void onLoadmore() {
                /**
                 * 上拉加载
                 */
                id = "";
                KeyWords = "";
                // numPage is kept as a string and stepped on each load more, so "1" becomes "2".
                // Retry and search reset it to the first page; a refresh asks for page 1 and keeps it.
                int i = Integer.parseInt(numPage);
                int j = i + ContactNum.CONTACT_INT_ONE;
                numPage = j + "";
                flagrecording = true;
                // Mode 1 requests numPage, and its results are appended to the end of the list.
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });

    }

    /**
     * 处理来自其他页面的事件消息
     */

    @Subscribe
    public void onEventMainThread(String msg) {

        // The first message starts a refresh while the page is visible; "findnone" stops both
        // players while visible; "find" restarts playback at POSITION; any message containing
        // "positionpay" carries an item index after a comma.
        if (msg.equals("\u70b9\u51fbfindfragment"))

        {
            if (IsHiddenFlag) {

                findPageRecycler.canScrollVertically(-1);

                // callFresh runs the onRefresh listener set in SetScorrllView.
                spring_view.callFresh();  //触发刷新

            }
        }
        else if (msg.equals("findnone"))
        {
            if (IsHiddenFlag) {
                // The service player is stopped first; the local player is then stopped only if
                // one is running.
                ReleasePlayer();
                if (downVoiceFalg && player != null) // 变音播放
                {
                    player.stop();
                    player = null;
                    img_play.animate().alpha(0.7f).start();
                }
            }
        }

        else if (msg.equals("find"))
        {
            Log.e(TAG, "onEventMainThread:find ");
            Log.e(TAG, "onPageSelected: ");

            /**
             * 释放媒体播放器和变调资源
             */

            StopVoiceDown();
            // Same stop-then-start sequence as onPageSelected, but for the stored POSITION instead
            // of a newly selected page.
            ReleasePlayer();

            /**
             * 为空则返回
             */

            if (findlist == null) {
                return;
            }

            // With an empty list, or before any page has been selected, nothing plays.
            if (findlist.size() <= 0 || POSITION < 0) {
                return;
            }

            // Same choice as onPageSelected: streamed when all three values are 1, otherwise
            // played from the local file after downloading it if needed.
            if (findlist.get(POSITION).getPitch_seek() == 1 && findlist.get(POSITION).getTempo_seek() == 1 && findlist.get(POSITION).getRate_seek() == 1) {
                Log.e(TAG, "onEventMainThread: " + "\u7f51\u7edc\u64ad\u653e" + POSITION);
                playVideo(POSITION);                      //网络播放视频
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(POSITION).getVideo_file_id() + "", findlist.get(POSITION).getId() + "", true);
            } else {
                Log.e(TAG, "onEventMainThread: " + "pitch_seek");
                if (findlist == null) {
                    return;
                }

                    File file = new File(DOWN_PATH_CHALLENGE_VIDEO + "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3");

                    if (!file.exists()) {
                        Log.e(TAG, "onEventMainThread: " + "\u4e0d\u6587\u4ef6\u5b58\u5728");
                        String driver = ApiServiseNet.GetApiNet();
                        playVideo(POSITION);
                        // When this download finishes, the callback's own checks decide whether it
                        // still plays.
                        DownLoadingVideo(driver + findlist.get(POSITION).getDownload_path(), (int) findlist.get(POSITION).getVideo_file_id());
                    } else {
                        Log.e(TAG, "onEventMainThread: " + "\u6587\u4ef6\u5b58\u5728\uff0c\u5f00\u59cb\u64ad\u653e");
                        playVideo(POSITION);
                        StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                    }
                }

        }

        else if(msg.contains("positionpay"))// 点击支付更新列表数据 positionpay,position
        {
            // For "positionpay,3", split[1] is "3" and SetBugBtn(3) is called; a message without a
            // number after the comma makes the parse throw.
            String[] split = msg.split(",");
            if(adapter!=null)
            adapter.SetBugBtn(Integer.parseInt(split[1]));
        }
    }

    /**
     * 获取适配器变音播放回调
     */

    private void SetCallBack(FindHomeAdapter adapter) {

        // Does nothing without an adapter; otherwise it forwards viewflag, motion and position
        // from the adapter to StartMediaPlayer1. It is registered again after every load that
        // leaves items in the list.
        if (adapter == null) {
            return;
        }

        adapter.StratVoice((viewflag, motion, position) -> MineStartVoiceService.StartMediaPlayer1(getContext(), viewflag, motion, position)); // 总网络请求以 motion为依据画波纹和播放音频
    }

    /**
     * 网络请求
     */

    private void GetFindHomeData(int i) {

        if (flagrecording) {

            // Cleared before the request goes out, so repeated calls send nothing until a caller
            // sets the flag back to true.
            flagrecording = false;

            // With no network, only the retry layout is shown and no request is sent.
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                net_work_relative_layout.setVisibility(View.VISIBLE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);
                image_original.setVisibility(View.GONE);
                image_original_linear.setVisibility(View.GONE);
                return;
            }

            // Mode 2 hides the list and the retry layout and shows the loading logo until a result
            // arrives.
            if (i == 2) {
                net_work_relative_layout.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
            }

            // Sends "1", the mode, the page ("1" for mode 0, otherwise numPage), "10", the keyword
            // and the id; for example, the first load more sends mode 1 with page "2".
            presenter.GetFindHomeNet("1", i, i == ContactNum.CONTACT_INT_ZERO ? ContactNum.CONTACT_STRING_ONE : numPage, "10", KeyWords, id);

        }
    }

    /**
     * 滚动时发送滚动事件
     */

    @SuppressLint("NewApi")
    private void SetScroll() {

        // On the first scroll, the outer listener replaces itself with one that posts "truescroll"
        // on every later scroll, so that first scroll event posts nothing.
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


    /**
     * 切换页面时布局跟着设置改变
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page stops the service player and any running local player and resets the
        // icon; showing it resumes the item at POSITION.
        if (!isVisibleToUser) {
            Log.e(TAG, "setUserVisibleHint: false");

            /** 详情页释放播放器播放网络视频 */

            ReleasePlayer();

            if (downVoiceFalg && player != null) {
                player.stop();
                player = null;
                img_play.animate().alpha(0.7f).start();
            }
            // Cleared so the EventBus refresh and stop messages are ignored while the page is
            // hidden.
            IsHiddenFlag = false;
        } else {
            Log.e(TAG, "setUserVisibleHint: true");
            IsHiddenFlag = true;

            /**
             * 回到页面时恢复当前条目播放
             */

            if (POSITION != -1 && (findlist != null && findlist.size() != 0)) {
                if (findlist.get(POSITION).getPitch_seek() == 1 && findlist.get(POSITION).getTempo_seek() == 1 && findlist.get(POSITION).getRate_seek() == 1) {
                    if (POSITION != -1) {
                        MineStartVoiceService.SetImage(img_play);
                        MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(POSITION).getVideo_file_id() + "", findlist.get(POSITION).getId() + "", true);
                    }
                } else {
                    // Pitch-shifted resume starts the local file directly, without the existence
                    // check used on page selection.
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }
        }
    }


    /**
     * 播放完成图标改变
     */

    private void ReleasePlayer() {

        // Stops the service player by passing it the current img_play; the local
        // SoundStreamAudioPlayer is not touched here.
        MineStartVoiceService.StopMediaPlayer(img_play);
    }

    /**
     * 网络请求成功
     *
     * @param findHomeBean
     * @param i
     */

    @Override
    public void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int i) {

        // The whole response is logged as JSON before any checks run.
        Gson gson = new Gson();
        String s = gson.toJson(findHomeBean);
        Log.e("\u8bf7\u6c42\u6210\u529f--->>>", s);

        // Stopping the refresh and load animation first means every return path below leaves it
        // finished.
        spring_view.onFinishFreshAndLoad(); // 刷新框架 下拉刷新 和上啦加载完成

        /**
         * 操作失败时显示重试
         */

        if (findHomeBean.getMsg().equals("\u64cd\u4f5c\u5931\u8d25")) {
            // A response whose message matches this failure text shows the retry layout and keeps
            // the current list unchanged.
            text_view_connect.setText("\u8bf7\u70b9\u51fb\u91cd\u8bd5\uff01");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        // A code of 200 with an empty result while nothing is shown yet means an empty state: a
        // message is shown instead of the list.
        if (findHomeBean.getCode() == 200 && findHomeBean.getData() != null && findHomeBean.getData().getResult().size() == 0
                && (findlist == null || findlist.size() <= 0)) {
            text_view_connect.setText("\u5f53\u524d\u9875\u9762\u6ca1\u6709\u6570\u636e!");
            Log.e("data", "\u5f53\u524d\u9875\u9762\u6ca1\u6709\u6570\u636e  result\u957f\u5ea6 = " + findHomeBean.getData().getResult().size());
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        // A null data field, with any code, falls back to the retry layout.
        if (findHomeBean.getData() == null) {
            text_view_connect.setText("\u8bf7\u70b9\u51fb\u91cd\u8bd5\uff01");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }

        /**
         * 数据加载展示
         */

        findPageRecycler.setVisibility(View.VISIBLE);
        spring_view.setVisibility(View.VISIBLE);
        image_original.setVisibility(View.GONE);
        image_original_linear.setVisibility(View.GONE);

        // The list and pull control become visible before the results are merged in.
        List<FindHomeBean.DataBean.ResultBean> result = findHomeBean.getData().getResult();

        /**
         * 滚动刷新 加载更多
         */

        if (result != null && result.size() != 0) {
            for (int k = 0; k < result.size(); k++) {
                // In mode 0 each result is inserted at index k, so the batch keeps the server's
                // order at the top: results a, b, c end up as a, b, c ahead of the old items.
                if (i == ContactNum.CONTACT_INT_ZERO) {
                    // Each item is inserted at index k, so the new batch keeps the server's order
                    // ahead of the older items.
                    findlist.add(k, result.get(k));
                } else {
                    findlist.add(result.get(k));
                }
            }
        }

        // The adapter is refreshed only while the list has items; a load more that returns nothing
        // still sends a change notification when older items exist.
        if (findlist.size() > 0) {
            adapter.setDataSource(findlist);
            adapter.notifyDataSetChanged();

            // Registers the adapter's playback callback again after each load that leaves items.
            SetCallBack(adapter); // 语音播放
        }

    }

    /**
     * 网络请求失败
     *
     * @param error
     */

    @Override
    public void GetFindHomeNetFailer(String error) {

        FinishLoginActivityUtils.Finish(getActivity(), error);

        // Stopping the animation here mirrors the success path, so a failure also ends the pull
        // gesture.
        spring_view.onFinishFreshAndLoad(); // 停止刷新

        // The error layout replaces the list only when there are no items; otherwise only its text
        // changes while the list stays on screen.
        if (findlist.size() <= 0) {
            text_view_connect.setText("\u670d\u52a1\u5668\u8fde\u63a5\u4e0d\u7a33\u5b9a,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
        } else {
            text_view_connect.setText("\u7f51\u7edc\u4e0d\u7a33\u5b9a,\u8bf7\u91cd\u8bd5");
        }

    }

    /**
     * 失去焦点停止语音播放
     */

    @Override
    public void onPause() {
        super.onPause();

        /**
         * 判断是否为网络播放器如果是网络播放器则停止播放
         */

        Log.e(TAG, "\u5931\u53bb\u7126\u70b9");
        ReleasePlayer();

        // Unlike onDestroy, this checks only the player reference, not downVoiceFalg, before
        // stopping it.
        if (player != null) {
            player.stop();
            player = null;
            downVoiceFalg = false;
            img_play.animate().alpha(0.7f).start();
        }

    }

    @Override
    public Context cotext() {
        // Returns null to the view contract instead of a context.
        return null;
    }

    @Override
    public void Loading() {

    }

    /**
     * 暴露搜索接口
     *
     * @param keyWords
     */

    public void GetData(String keyWords) {
        // Search entry point: it resets the keyword, page, id, list and POSITION so results load
        // from page 1 into an empty list. POSITION set to -1 makes "find" messages do nothing
        // until a page is selected again.
        flagrecording = true;
        KeyWords = keyWords;//搜索
        StopVoiceDown();
        ReleasePlayer();
        POSITION = -1;
        findlist.clear();
        adapter.notifyDataSetChanged();
        numPage = ContactNum.CONTACT_STRING_ONE;
        id = "";
        GetFindHomeData(ContactNum.CONTACT_INT_ONE);
    }

}
