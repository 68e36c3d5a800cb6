/*
 * Shows a vertically paged list of audio items that a presenter loads page by page, and plays the
 * audio of whichever page is selected. When a page is selected, either by the layout manager or by
 * a "find" event, the item is handled in one of two ways: if its pitch, tempo and rate values all
 * equal 1 it goes to MineStartVoiceService; otherwise its local mp3 is played through a
 * SoundStreamAudioPlayer with those values, and the file is downloaded first if it is missing.
 * Refresh, load-more, retry and keyword search each set flagrecording and then call
 * GetFindHomeData. The presenter answers through GetFindHomeNetSuccess or GetFindHomeNetFailer,
 * which update findlist and switch between the list, loading and message views. These paths share
 * findlist, POSITION, player and downVoiceFalg, and IsHiddenFlag decides whether EventBus string
 * events and adapter callbacks act at all.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.ixmerex.deersound.mvp.SpringFragment.SpringFragmentPresenter;
import com.ixmerex.deersound.mvp.SpringFragment.SpringFragmentView;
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
 * 寻声页面
 */
public class SpringFragment extends Fragment implements SpringFragmentView {
    private static final String TAG = "FindRecentFragment";
    /**
     * Created in onCreateView with this fragment as its view, so every request made in
     * GetFindHomeData is answered through GetFindHomeNetSuccess or GetFindHomeNetFailer.
     */
    private SpringFragmentPresenter presenter;
    Unbinder unbinder;
    /**
     * Built over findlist and later handed the same list again through setDataSource, so changes
     * to findlist show after notifyDataSetChanged.
     */
    private FindHomeAdapter adapter;
    @BindView(R.id.find_page_recycler)
    RecyclerView findPageRecycler;
    /**
     * Pages one item at a time; its onPageSelected callback drives playback in initManager.
     */
    private MyLayoutManager2 manager;
    /**
     * One-shot gate for GetFindHomeData, which sends a request only when this is true and clears
     * it at once. Every caller therefore sets it true first, and a repeated call before it is set
     * again does nothing.
     */
    private boolean flagrecording = false;
    /**
     * True while the fragment counts as shown: set from the visibility hint and on resume, and
     * cleared when hidden or paused. Event handling and SetCallBack check it.
     */
    private boolean IsHiddenFlag = true;
    /**
     * Anchor id sent with each request. Pull-to-refresh fills it with the first item's
     * video_file_id; load-more, retry and search clear it.
     */
    private String id = "";
    /**
     * Single list backing the adapter. Retry and GetData clear it, a refresh inserts at the top,
     * and other loads append.
     */
    private List<FindHomeBean.DataBean.ResultBean> findlist = new ArrayList<>();
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;
    @BindView(R.id.image_original)
    GifImageView image_original;
    @BindView(R.id.image_original_linear)
    RelativeLayout image_original_linear;

    /**
     * Search keyword sent with requests. Only GetData sets it to a non-empty value; every other
     * loader resets it to "".
     */
    private String KeyWords = "";
    /**
     * Current page number kept as a decimal string. Load-more parses and increments it, while
     * retry and GetData reset it.
     */
    private String numPage = ContactNum.CONTACT_STRING_ONE;
    /**
     * Play button of the page that playVideo last wired, null until then. Its alpha reflects local
     * playback: 0.0 while playing and 0.7 once stopped.
     */
    private ImageView img_play;
    @BindView(R.id.spring_view)
    SpringView spring_view;
    /**
     * Index into findlist of the selected page. It stays -1 until the first onPageSelected, and
     * the event and download paths check it before indexing.
     */
    private int POSITION = -1;
    // 下载文件保存的路径
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * Local player for the pitch/tempo/rate path. StopVoiceDown stops and drops it before a new
     * one is built, so only one is held at a time.
     */
    private SoundStreamAudioPlayer player;
    /**
     * Set true once the local player has started. The click handlers read it to decide whether a
     * tap stops playback or starts it again.
     */
    private boolean downVoiceFalg;
    private List<Long> video_ids = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spring, container, false);
        AutoUtils.auto(view);
        // Must run before anything touches the @BindView fields. The later setup calls use
        // findPageRecycler, spring_view and the layout views.
        unbinder = ButterKnife.bind(this, view);
        // Delivers posted strings to onEventMainThread; the matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
        presenter = new SpringFragmentPresenter(getActivity(), this);
        // requireNonNull throws if the fragment has no context at this point.
        manager = new MyLayoutManager2(Objects.requireNonNull(this.getContext()), RecyclerView.VERTICAL, false);
        findPageRecycler.setLayoutManager(manager);
        //推荐列表
        adapter = new FindHomeAdapter(getContext(), findlist, ((String) SPUtils.get("authorization", "")));
        findPageRecycler.setAdapter(adapter);

        // Listeners are attached before the first load, so results arriving later already have
        // page selection, scrolling and retry handling in place.
        initManager();
        SetScroll();
        SetBtnClick();
        SetScorrllView();
        // flagrecording starts false, so this sends a request only if it was set earlier. For
        // example, setUserVisibleHint(true) before the view existed sets it true for an empty
        // list, and then this call shows the loading logo and loads.
        GetFindHomeData(ContactNum.CONTACT_INT_TWO);
        return view;
    }

    /**
     * 滑动界面
     */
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
                StopVoiceDown();
                ReleasePlayer();
                POSITION = position;
                // All three values equal to 1 selects the MineStartVoiceService path with the
                // item's file and item ids. Any other combination uses the local file and
                // SoundStreamAudioPlayer.
                if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                    playVideo(position);
                    MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), "" + findlist.get(position).getVideo_file_id(), "" + findlist.get(position).getId(), true);
                } else {
                    if (findlist != null) {
                        // The file name comes from video_file_id; an id of 42 gives "/42.mp3"
                        // under DOWN_PATH_CHALLENGE_VIDEO.
                        String FileName = "/" + findlist.get(position).getVideo_file_id() + ".mp3";
                        File VideoFile = new File(DOWN_PATH_CHALLENGE_VIDEO + FileName);
                        if (!VideoFile.exists()) {
                            String ApiUrl = ApiServiseNet.GetApiNet();
                            // playVideo runs before the download so the page's click handlers and
                            // img_play are ready while the file is still arriving.
                            playVideo(position);
                            // The URL is the API base joined with the item's download_path. The
                            // file id, cast to int, is what DownLoadingVideo's onFinish compares
                            // against the current item.
                            DownLoadingVideo(ApiUrl + findlist.get(position).getDownload_path(), ((int) findlist.get(position).getVideo_file_id()));
                        } else {
                            playVideo(position);
                            long pitch_seek = findlist.get(position).getPitch_seek();
                            long tempo_seek = findlist.get(position).getTempo_seek();
                            long rate_seek = findlist.get(position).getRate_seek();
                            StartDownVoice(pitch_seek, tempo_seek, rate_seek);
                        }

                    }


                }

            }
        });
    }

    /**
     * Always plays the file of the item at POSITION, so callers must set POSITION first; the
     * arguments only supply pitch, tempo and rate.
     */
    private void StartDownVoice(final long pitch_seek, long tempo_seek, long rate_seek) {
        try {
            String FileName = "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";
            // Stops and drops any earlier player so that two streams never overlap.
            StopVoiceDown();
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + FileName, tempo_seek, (pitch_seek));
            player.setRate(rate_seek);
            // The player is started as a Runnable on a new thread before start() is called on it.
            // It is created anew on each play and never reused.
            new Thread(player).start();
            player.start();
            downVoiceFalg = true;
            // Fades the play button out while local audio runs; the stop paths fade it back to
            // 0.7.
            img_play.animate().alpha(0.0f).start();
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int recordingTimeMs, double recordingDurationMs, long positionMs) {

                }

                // 播放结束后重新开始，循环播放
                @Override
                public void onTrackEnd(int recordingpositionMs) {
                    // Reads the values of whatever item POSITION now names and builds a fresh
                    // player through StartDownVoice, so the loop follows the currently selected
                    // item.
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }

                @Override
                public void onExceptionThrown(String message) {

                }
            });

        } catch (Exception e) {
            // Any failure, such as a missing file, is reported as a short toast with the exception
            // message and playback stays off.
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void StopVoiceDown() {
        try {
            // The flag is cleared even when no player exists, so later taps take the start branch.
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
     * Reads img_play and the cover view from the first attached child of the RecyclerView.
     * position is used only inside the two click handlers, which read findlist when tapped.
     */
    private void playVideo(int position) {
        View childAt = findPageRecycler.getChildAt(0);
        ImageView view = childAt.findViewById(R.id.irregular_first);
        img_play = childAt.findViewById(R.id.img_play);
        SpringFragment fragment = this;
        // Tapping the cover toggles playback. Plain items go through MineStartVoiceService, while
        // other items stop the local player if it is running or restart it otherwise.
        view.setOnClickListener(v -> {
            if (fragment.findlist.get(position).getPitch_seek() == 1 && fragment.findlist.get(position).getTempo_seek() == 1 && fragment.findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(img_play, fragment.getContext(), fragment.findlist.get(position).getVideo_file_id() + "", fragment.findlist.get(position).getId() + "", true);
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
                    // The restart reads values from POSITION at tap time, not from the captured
                    // position.
                    StartDownVoice(fragment.findlist.get(POSITION).getPitch_seek(), fragment.findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }

        });
        // Same toggle as the cover tap, so either view starts or stops the current item's audio.
        img_play.setOnClickListener(v -> {
            if (fragment.findlist.get(position).getPitch_seek() == 1 && fragment.findlist.get(position).getTempo_seek() == 1 && fragment.findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(img_play, fragment.getContext(), fragment.findlist.get(position).getVideo_file_id() + "", fragment.findlist.get(position).getId() + "", true);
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
                    StartDownVoice(fragment.findlist.get(POSITION).getPitch_seek(), fragment.findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onCreateView, so no events reach this fragment once its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the local player and then the service player, so neither outlives the fragment.
        if (downVoiceFalg) {
            if (player != null) {
                player.stop();
            }
            player = null;
            downVoiceFalg = false;
        }
        ReleasePlayer();
    }

    /*
     * 从服务器下载音频文件
     */
    public void DownLoadingVideo(String url, int position) {
        // A new DownloadUtil is created per request; start, progress and failure are ignored, so a
        // failed download just leaves the page silent.
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(url, position, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(String realPath) {
                // The download finishes asynchronously, so it plays only while the page is shown and
                // the item at POSITION is still the one that was requested.
                if (!isResumed() || !getUserVisibleHint() || POSITION < 0 || POSITION >= findlist.size() || (int) findlist.get(POSITION).getVideo_file_id() != position) {
                    return;
                }
                // The values are read again from the current item, which the check above proved
                // still has the requested file id.
                long pitch_seek = findlist.get(POSITION).getPitch_seek();
                long tempo_seek = findlist.get(POSITION).getTempo_seek();
                long rate_seek = findlist.get(POSITION).getRate_seek();
                StartDownVoice(pitch_seek, tempo_seek, rate_seek);
            }

            @Override
            public void onFailure(String realPath) {
            }
        });
    }

    private void SetBtnClick() {
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Swaps the message layout for the loading logo while the retry request runs.
                spring_view.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
                KeyWords = "";
                id = "";
                // A retry clears findlist and restarts from page 1 with no keyword and no anchor id.
                findlist.clear();
                adapter.notifyDataSetChanged();
                numPage = "1";
                // Opens the request gate; without this GetFindHomeData would return without
                // loading.
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);

            }
        });
    }

    private void SetScorrllView() {
        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));
        spring_view.setListener(new SpringView.OnFreshListener() {
            // A refresh requests page one with type zero, so GetFindHomeNetSuccess inserts the new
            // batch ahead of the existing items.
            @Override
            public void onRefresh() {
                if (findlist.size() > 0) {
                    FindHomeBean.DataBean.ResultBean result_video_id = findlist.get(0);
                    long video_file_id = result_video_id.getVideo_file_id();
                    // If the first item has video_file_id 57, the refresh is sent with id "57" as
                    // its anchor; with an empty list the id keeps its old value.
                    id = "" + video_file_id;
                }
                KeyWords = "";
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ZERO);
            }

            @Override
            public void onLoadmore() {
                // Load-more drops the anchor and keyword and asks for the next page, appending
                // results.
                id = "";
                KeyWords = "";
                // numPage must hold a number or parseInt throws. The page advances here whether or
                // not the request is actually sent.
                int int_page = Integer.parseInt(numPage) + ContactNum.CONTACT_INT_ONE;
                numPage = int_page + "";
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });

    }

    //EventBus
    @Subscribe
    public void onEventMainThread(String event) {
        // Events are plain strings matched exactly, except "positionpay", which is matched with
        // contains. Other strings, including the "truescroll" this fragment posts, fall through
        // and do nothing here.
        if (event.equals("点击findfragment")) {
            if (IsHiddenFlag) {
                findPageRecycler.canScrollVertically(-1);
                // Only while shown, the SpringView is told to start its refresh, which leads to
                // the onRefresh handler in SetScorrllView.
                spring_view.callFresh();
            }


        } else if (event.equals("findnone")) {
            if (IsHiddenFlag) {
                // While shown, stops both players, and the play button fades to 0.7 when a local
                // player existed.
                ReleasePlayer();

                if (downVoiceFalg) {
                    if (player != null) {
                        player.stop();
                        player = null;
                        img_play.animate().alpha(0.7f).start();
                    }
                }
            }


        } else if (event.equals("find")) {
            Log.e(TAG, "onEventMainThread:find ");
            Log.e(TAG, "onPageSelected: ");
            // Replays the current page with the same choice as onPageSelected, but uses the stored
            // POSITION instead of a new position.
            StopVoiceDown();
            ReleasePlayer();
            if (findlist == null) {
                return;
            }
            // POSITION starts at -1 and is set only by onPageSelected, so a "find" event that
            // arrives before any page has been selected is ignored.
            if (findlist.size() <= 0 || POSITION < 0) {
                return;
            }
            if (findlist.get(POSITION).getPitch_seek() == 1 && findlist.get(POSITION).getTempo_seek() == 1 && findlist.get(POSITION).getRate_seek() == 1) {
                Log.e(TAG, "onEventMainThread: 网络播放" + POSITION);
                playVideo(POSITION);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), "" + findlist.get(POSITION).getVideo_file_id(), "" + findlist.get(POSITION).getId(), true);
            } else {
                Log.e(TAG, "onEventMainThread: pitch_seek");
                if (findlist != null) {
                    String FileName = "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";
                    File VideoFile = new File(DOWN_PATH_CHALLENGE_VIDEO + FileName);
                    if (!VideoFile.exists()) {
                        Log.e(TAG, "onEventMainThread: 不文件存在");
                        String ApiUrl = ApiServiseNet.GetApiNet();
                        playVideo(POSITION);
                        DownLoadingVideo(ApiUrl + findlist.get(POSITION).getDownload_path(), ((int) findlist.get(POSITION).getVideo_file_id()));
                    } else {
                        Log.e(TAG, "onEventMainThread: 文件存在，开始播放");
                        playVideo(POSITION);
                        long pitch_seek = findlist.get(POSITION).getPitch_seek();
                        long tempo_seek = findlist.get(POSITION).getTempo_seek();
                        long rate_seek = findlist.get(POSITION).getRate_seek();
                        StartDownVoice(pitch_seek, tempo_seek, rate_seek);
                    }

                }


            }


        } else if (event.contains("positionpay")) {
            // Expects "positionpay,N". For "positionpay,3", SetBugBtn receives 3; a missing or
            // non-numeric second part throws.
            String[] split = event.split(",");
            if (adapter != null) {
                adapter.SetBugBtn(Integer.parseInt(split[1]));
            }

        }


    }

    //初始化CallBack
    private void SetCallBack(FindHomeAdapter adapter) {
        // Registers a callback through which the adapter starts audio via
        // MineStartVoiceService.StartMediaPlayer1. It is only registered while shown, and it runs
        // after each successful load.
        if (adapter == null) {
            return;
        }
        if (IsHiddenFlag) {
            Log.e("播放执行", "" + IsHiddenFlag);
            SpringFragment fragment = this;
            adapter.StratVoice((draw, FileName, VideoID) -> MineStartVoiceService.StartMediaPlayer1(fragment.getContext(), draw, FileName, VideoID));
        }
    }

    private void GetFindHomeData(int type) {
        if (flagrecording) {
            flagrecording = false;
            // When offline the gate is already cleared and no request is sent; only the retry
            // layout stays visible.
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                net_work_relative_layout.setVisibility(View.VISIBLE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);
                image_original.setVisibility(View.GONE);
                image_original_linear.setVisibility(View.GONE);
                return;
            } else {
                // Type 2 is the first load and shows the loading logo; types 0 and 1 keep the list
                // on screen.
                if (type == 2) {
                    net_work_relative_layout.setVisibility(View.GONE);
                    findPageRecycler.setVisibility(View.GONE);
                    spring_view.setVisibility(View.GONE);
                    image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                    image_original.setVisibility(View.VISIBLE);
                    image_original_linear.setVisibility(View.VISIBLE);
                }
                // Type zero (refresh) always requests the page-one constant, while other types
                // request numPage. The type travels to GetFindHomeNetSuccess as pag.
                presenter.GetFindHomeNet("2", type, type == ContactNum.CONTACT_INT_ZERO ? ContactNum.CONTACT_STRING_ONE : numPage, "10", KeyWords, id);
            }
        }

    }

    @SuppressLint("NewApi")
    private void SetScroll() {
        // 第一次滑动后才挂上真正的监听，之后每次滑动都发出 truescroll 事件
        findPageRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The outer listener replaces itself on its first scroll callback, so the first
                // callback posts nothing and later ones post "truescroll".
                findPageRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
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
        // Going hidden stops both players and closes IsHiddenFlag, so "find", "findnone" and
        // refresh events are ignored until shown again.
        if (!isVisibleToUser) {//fragment不可见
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
            // Becoming visible requests the current page, keyword and id only while findlist is
            // still empty, so no page is appended to findlist twice.
            flagrecording = findlist.size() == 0;
            IsHiddenFlag = true;
            // Before onCreateView there is no view, so only the gate is set and the call in
            // onCreateView performs the load.
            if (getView() != null) {
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        }
    }

    /**
     * 释放资源
     */
    private void ReleasePlayer() {
        // img_play may still be null here if no page has been selected yet.
        MineStartVoiceService.StopMediaPlayer(img_play);
    }

    @Override
    public void GetFindHomeNetSuccess(FindHomeBean body, int pag) {
        // Logs the whole response as JSON before any checks.
        Log.e("请求成功--->>>", new Gson().toJson(body));
        // Ends the refresh or load-more animation whatever the response turns out to be.
        spring_view.onFinishFreshAndLoad();
        // The failure message is checked first. The empty-result check requires a data block, so
        // a null data block with a non-failure message reaches the null-data branch.
        if (body.getMsg().equals("操作失败")) {
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
        } else if (body.getCode() == 200 && body.getData() != null && body.getData().getResult().size() == 0 && (findlist == null || findlist.size() <= 0)) {
            text_view_connect.setText("当前页面没有数据!");
            Log.e("data", "当前页面没有数据  result长度" + " = " + body.getData().getResult().size());
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
        } else if (body.getData() == null) {
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
        } else {
            findPageRecycler.setVisibility(View.VISIBLE);
            spring_view.setVisibility(View.VISIBLE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            List<FindHomeBean.DataBean.ResultBean> result = body.getData().getResult();
            if ((result != null) && (result.size() != 0)) {
                for (int i = 0; i < result.size(); i++) {
                    // Each item of a refreshed batch goes to index i, so results A,B,C stay
                    // A,B,C at the top of the list.
                    if (pag == ContactNum.CONTACT_INT_ZERO) {
                        //刷新视频数据--↑
                        findlist.add(i, result.get(i));
                    } else {
                        findlist.add(result.get(i));
                    }

                }


            }


            // The adapter gets the same list back and is told to redraw. Callbacks are registered
            // only once the list holds at least one item.
            if (findlist.size() > 0) {
                adapter.setDataSource(findlist);
                adapter.notifyDataSetChanged();
                SetCallBack(adapter);
            }


        }


    }

    @Override
    public void GetFindHomeNetFailer(String error) {
        // The error text is handed to FinishLoginActivityUtils.Finish before any views change.
        FinishLoginActivityUtils.Finish(getActivity(), error);
        spring_view.onFinishFreshAndLoad();
        // With nothing loaded, the retry layout replaces the list. Otherwise the list stays and
        // only the message text changes.
        if (findlist.size() <= 0) {
            text_view_connect.setText("服务器连接不稳定,请稍后重试");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
        } else {
            text_view_connect.setText("网络不稳定,请重试");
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
    public void onResume() {
        super.onResume();
        // Resuming trusts the visibility hint, so a resumed but hidden fragment still ignores
        // events.
        IsHiddenFlag = getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes IsHiddenFlag before stopping audio, so events arriving during the pause
        // do not restart it.
        IsHiddenFlag = false;
        Log.e("失焦执行", "" + IsHiddenFlag);
        ReleasePlayer();
        // Like other stop paths, this clears downVoiceFalg, so the next tap after resuming
        // starts the audio again.
        if (player != null) {
            player.stop();
            player = null;
            downVoiceFalg = false;
            img_play.animate().alpha(0.7f).start();
        }
    }

    /**
     * Starts a fresh keyword search: the list, page, anchor and gate are reset, and then page one
     * is requested with the given keyword.
     */
    public void GetData(String Keys) {
        flagrecording = true;
        KeyWords = Keys;
        // Clearing before the request means the results replace the old list instead of joining
        // it; the adapter is only redrawn when results arrive.
        findlist.clear();
        numPage = ContactNum.CONTACT_STRING_ONE;
        id = "";
        GetFindHomeData(ContactNum.CONTACT_INT_ONE);
    }
}
