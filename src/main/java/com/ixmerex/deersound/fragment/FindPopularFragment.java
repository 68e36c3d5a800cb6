/*
 * Shows a feed of sound posts one page at a time and plays the audio of whichever page the layout
 * manager reports as selected. Loads go through GetFindHomeData, which checks connectivity and
 * calls the presenter. Results come back to GetFindHomeNetSuccess or GetFindHomeNetFailer, which
 * merge them into findlist (the same list the adapter shows) and switch between the list, a
 * loading image and a retry layout. Items whose pitch, tempo and rate values all equal 1 are
 * played by MineStartVoiceService. Other items are downloaded to external storage and played by a
 * SoundStreamAudioPlayer using those three values. EventBus string events, tab visibility and
 * onPause stop or resume that playback.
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
import com.ixmerex.deersound.adapter.DeerHomeFragmentAdapter;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.findpopularfragment.presenter.FindPopularFragmentPresenter;
import com.ixmerex.deersound.mvp.findpopularfragment.view.FindPopularFragmentView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.NetWorkUtils;
import com.ixmerex.deersound.utils.RecyclerViewLayoutManagerUtils.MyLayoutManager2;
import com.ixmerex.deersound.utils.RecyclerViewLayoutManagerUtils.OnViewPagerListener;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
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
 * 发现
 */
public class FindPopularFragment extends Fragment implements FindPopularFragmentView {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.find_page_recycler)
    RecyclerView findPageRecycler;
    /**
     * Returned by ButterKnife.bind. Unbinding nulls the bound views, which is why
     * GetFindHomeNetSuccess returns early when spring_view is null.
     */
    Unbinder unbinder;
    /**
     * Message inside the retry layout; the load callbacks rewrite it to say why the list is
     * hidden.
     */
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;
    /**
     * Loading image, shown only while a load with FlagType 2 is running.
     */
    @BindView(R.id.image_original)
    GifImageView image_original;
    @BindView(R.id.image_original_linear)
    RelativeLayout image_original_linear;
    @BindView(R.id.spring_view)
    SpringView spring_view;
    /**
     * Retry layout, shown for no network, a failed operation, missing data or an empty result;
     * clicking it reloads.
     */
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;
    private DeerHomeFragmentAdapter adapter;
    private MyLayoutManager2 manager;
    private FindPopularFragmentPresenter presenter;
    /**
     * Play icon of the selected page, fetched in playVideo. Alpha 0 means sound is playing and 0.7
     * means stopped. It stays null until a page has been selected.
     */
    private ImageView img_play;
    /**
     * Pitch-shifting player for downloaded files. StartDownVoice replaces it on each call, and it
     * is set to null whenever it is stopped.
     */
    private SoundStreamAudioPlayer player;
    /**
     * True once StartDownVoice has started the player. The play toggles and the "find" event use
     * it to choose between stopping and rebuilding the player.
     */
    private boolean downVoiceFalg;
    /**
     * Download folder. Each file is named <video_file_id>.mp3, which is how onPageSelected decides
     * whether a download is needed.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO =
            Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * Index into findlist of the selected page, or -1 until onPageSelected first runs; download
     * onFinish and setUserVisibleHint test for -1 before using it.
     */
    private int publicposition = -1;
    /**
     * True unless setUserVisibleHint last reported the fragment hidden; the EventBus handlers act
     * on scroll, stop and resume events only while it is true.
     */
    private boolean IsHiddenFlag = true;
    /**
     * The same list instance is handed to the adapter, so adding or clearing here changes what it
     * shows once it is notified.
     */
    private List<FindHomeBean.DataBean.ResultBean> findlist = new ArrayList<>();
    /**
     * Cleared before load-more, retry and search, so only a refresh sends an id.
     */
    private String id = "";//下拉刷新时传入第一条数据的id
    /**
     * Reset to empty on refresh and when a load leaves no items, so the next request is
     * unfiltered.
     */
    private String KeyWords = "";//长按，搜多的关键字
    /**
     * Kept as a string and parsed on each load-more. A refresh sends "1" without changing it, and
     * only GetData resets it.
     */
    private String numPage = ContactNum.CONTACT_STRING_ONE;//点击刷新的时候，从第一页开始,上拉加载的时候，页面加一

    /**
     * Retry hides the retry layout and the list, shows the loading image, clears id and repeats
     * the first-load request; numPage and findlist are kept.
     */
    private void SetBtnClick() {
        //网络加载失败点击按钮，重新加载
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                net_work_relative_layout.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);

                image_original_linear.setVisibility(View.VISIBLE);
                image_original.setVisibility(View.VISIBLE);

                id = "";
                GetFindHomeData(ContactNum.CONTACT_INT_TWO);
            }
        });
    }

    /**
     * First load of the feed; it runs at the end of onCreateView, after the presenter exists.
     */
    private void SetData() {
        GetFindHomeData(ContactNum.CONTACT_INT_TWO);//第一次加载
    }

    /**
     * Hooks the adapter's voice callback to MineStartVoiceService.StartMediaPlayer1. It is re-run
     * after each successful load that leaves items in the list.
     */
    private void SetCallBack(DeerHomeFragmentAdapter adapter) {
        if (adapter == null) return;
        adapter.StratVoice((start, flag, fileid) -> {
            MineStartVoiceService.StartMediaPlayer1(getContext(), start, flag, fileid);
        });
    }

    /**
     * 下拉上拉加载
     */
    private void SetSpringView() {
        // Header and footer give the pull-down refresh and pull-up load-more gestures.
        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                // A refresh asks for items newer than the current first one: that item's id goes
                // into id, and GetFindHomeData sends page "1" for flag 0. With an empty list, id
                // keeps its previous value.
                if (findlist.size() > 0) {
                    FindHomeBean.DataBean.ResultBean dataBean1 = findlist.get(0);
                    id = "" + dataBean1.getId();
                }
                KeyWords = "";
                GetFindHomeData(0);
            }

            @Override
            public void onLoadmore() {
                // Load-more pages by number rather than by id, so id is cleared. For example,
                // numPage "3" becomes "4" before the flag 1 request.
                id = "";
                int number = Integer.parseInt(numPage) + 1;
                numPage = "" + number;
                GetFindHomeData(1);
            }
        });
    }

    /**
     * Every scroll step posts "truescroll" on the default EventBus for other subscribers; this
     * fragment's own String handler has no case for that value. Each scroll-state change prints
     * the first visible position.
     */
    @SuppressLint("NewApi")
    private void SetScroll() {
        findPageRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                EventBus.getDefault().post("truescroll");
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见的ItemPosition
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    System.out.println("firstItemPosition" + firstItemPosition);
                }
            }
        });
    }


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FindPopularFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound before any setup touches them, the presenter must
        // exist before SetData sends the first request, and manager must be created before
        // initManager attaches the page listener.
        View view = inflater.inflate(R.layout.fragment_findpopular, container, false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        // Undone in onDestroyView; onEventMainThread receives String events only while the
        // fragment is registered.
        EventBus.getDefault().register(this);
        presenter = new FindPopularFragmentPresenter(getActivity(), this);
        // requireNonNull throws if the fragment is not attached to a context.
        manager = new MyLayoutManager2(Objects.requireNonNull(getContext()), LinearLayoutManager.VERTICAL, false);
        findPageRecycler.setLayoutManager(manager);
        // The adapter gets the live findlist and the stored authorization value, with "" as the
        // default.
        adapter = new DeerHomeFragmentAdapter(getContext(), findlist, (String) SPUtils.get("authorization", ""));
        findPageRecycler.setAdapter(adapter);
        initManager();
        SetScroll();
        SetSpringView();
        SetData();
        SetBtnClick();
        return view;
    }

    @Override
    public Context cotext() {
        return null;
    }

    @Override
    public void Loading() {

    }

    /**
     * Of the page listener's callbacks, only onPageSelected does work. It stops the download
     * player, records the position and starts playback by one of three routes.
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
            public void onPageSelected(int position, boolean isNext) {
                StopVoiceDown();
                // publicposition is what the download callback, the toggles and the event handlers
                // read later.
                publicposition = position;
                //当pitch_seek，tempo_seek，rate_seek都为（1）的时候，就调用本地接口播放音乐
                if (findlist.get(position).getPitch_seek() == 1 &&
                        findlist.get(position).getTempo_seek() == 1 &&
                        findlist.get(position).getRate_seek() == 1) {
                    // playVideo must run first so that img_play points at the new page's icon
                    // before the icon is passed to the service.
                    playVideo(position);
                    MineStartVoiceService.StartMediaPlayer2(
                            img_play, getContext(),
                            "" + findlist.get(position).getVideo_file_id(),
                            "" + findlist.get(position).getId(), true);
                } else {//否则，采用网络播放音乐
                    //获取文件的名字
                    if (findlist != null) {
                        //=====当播放本地文件不存在的时候，就下载音乐到本地
                        String fileName = "/" + findlist.get(position).getVideo_file_id() + ".mp3";
                        //如果录音文件不存在的话
                        if (!(new File(DOWN_PATH_CHALLENGE_VIDEO + fileName).exists())) {
                            // File is missing: download it from the API base plus the item's
                            // download_path, named by the file id; playback starts in onFinish.
                            String path = ApiServiseNet.GetApiNet();
                            playVideo(position);
                            DownLoadingVideo(path + findlist.get(position).getDownload_path(), (int) findlist.get(position).getVideo_file_id());
                        } else {//如果存在的话，就本地播放（下载）的音乐
                            // File is already on disk: play it at once with the item's pitch,
                            // tempo and rate.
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
     * Clears the flag before stopping, so it is false even if stop throws; any exception is
     * printed and swallowed.
     */
    private void StopVoiceDown() {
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

    //下载音频文件，完成后开始播放
    public void DownLoadingVideo(String url, int fileName) {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(url, fileName, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            // Plays only if the page that is still selected owns this file. For example, a
            // download for file 42 that finishes after the user has moved to a page with file 57
            // stays on disk and is not played. localPath is not used, because StartDownVoice
            // rebuilds the path from the selected item.
            @Override
            public void onFinish(String localPath) {
                //开始播放下载的视频音频
                if (publicposition == -1 || (int) findlist.get(publicposition).getVideo_file_id() != fileName) {
                    return;
                }
                // Stops any running player before a new one is created.
                StopVoiceDown();
                long pitch_seek = findlist.get(publicposition).getPitch_seek();
                long tempo_seek = findlist.get(publicposition).getTempo_seek();
                long rate_seek = findlist.get(publicposition).getRate_seek();
                StartDownVoice(pitch_seek, tempo_seek, rate_seek);
            }

            @Override
            public void onFailure(String errorInfo) {
                // The error text is shown in a long, centred toast.
                ToastUtil.showLongToastCenter("文件解析失败" + errorInfo);
            }
        });
    }

    /**
     * Builds the file path from the item at publicposition rather than from its arguments, so
     * publicposition must already point at the page to play. The three arguments only set tempo,
     * pitch and rate.
     */
    private void StartDownVoice(long pitch_seek, long tempo_seek, long rate_seek) {
        try {
            String fileName = "/" + findlist.get(publicposition).getVideo_file_id() + ".mp3";
            String files = DOWN_PATH_CHALLENGE_VIDEO + fileName;
            // The constructor takes tempo before pitch, the reverse of this method's parameter
            // order.
            player = new SoundStreamAudioPlayer(0, files, tempo_seek, pitch_seek);
            player.setRate(rate_seek);
            // The player is a Runnable, so its work runs on a new background thread instead of the
            // UI thread.
            new Thread(player).start();
            player.start();
            // Set only after start returns. An exception before this point leaves it false, and
            // its message is shown as a toast.
            downVoiceFalg = true;
            // Hides the play icon while sound is playing.
            img_play.animate().alpha(0.0f).start();
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int i, double progress, long l) {

                }

                // Loops playback: when a track ends, a new player is built for the currently
                // selected item, which may differ from the one that ended if the page has changed.
                @Override
                public void onTrackEnd(int i) {
                    StartDownVoice(
                            findlist.get(publicposition).getPitch_seek(),
                            findlist.get(publicposition).getTempo_seek(),
                            findlist.get(publicposition).getRate_seek());
                }

                @Override
                public void onExceptionThrown(String s) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the RecyclerView's first attached child as the selected page's view and caches that
     * page's play icon in img_play. It then wires both the cover image and the play icon to the
     * same play/pause toggle.
     */
    private void playVideo(int position) {
        View itemView = findPageRecycler.getChildAt(0);
        ImageView irregular_first = itemView.findViewById(R.id.irregular_first);
        img_play = itemView.findViewById(R.id.img_play);

        // Items whose three values are all 1 go back to MineStartVoiceService. Otherwise a running
        // player is stopped and the icon is shown at 0.7, or the player is rebuilt and the icon
        // hidden. The check uses the captured position, while the rebuild uses publicposition.
        irregular_first.setOnClickListener(view1 -> {
            if (findlist.get(position).getPitch_seek() == 1 &&
                    findlist.get(position).getTempo_seek() == 1 &&
                    findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(
                        img_play, getContext(),
                        "" + findlist.get(position).getVideo_file_id(),
                        "" + findlist.get(position).getId(), true);
            } else {
                if (downVoiceFalg) {
                    try {
                        if (player != null) {
                            player.stop();
                        }
                        player = null;
                        downVoiceFalg = false;
                        img_play.animate().alpha(.7f).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    img_play.animate().alpha(0.0f).start();
                    StartDownVoice(
                            findlist.get(publicposition).getPitch_seek(),
                            findlist.get(publicposition).getTempo_seek(),
                            findlist.get(publicposition).getRate_seek());
                }

            }
        });
        // The same toggle, attached to the play icon itself.
        img_play.setOnClickListener(view1 -> {
            if (findlist.get(position).getPitch_seek() == 1 &&
                    findlist.get(position).getTempo_seek() == 1 &&
                    findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(
                        img_play, getContext(),
                        "" + findlist.get(position).getVideo_file_id(),
                        "" + findlist.get(position).getId(), true);
            } else {
                if (downVoiceFalg) {
                    try {
                        if (player != null) {
                            player.stop();
                        }
                        player = null;
                        downVoiceFalg = false;
                        img_play.animate().alpha(.7f).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    img_play.animate().alpha(0.0f).start();
                    StartDownVoice(
                            findlist.get(publicposition).getPitch_seek(),
                            findlist.get(publicposition).getTempo_seek(),
                            findlist.get(publicposition).getRate_seek());
                }

            }
        });

    }

    /**
     * Unregisters first so later String events no longer reach onEventMainThread, which uses the
     * bound views. It then unbinds and stops both players.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (downVoiceFalg) {
            if (player != null) {
                player.stop();
            }
            player = null;
            downVoiceFalg = false;
        }
        ReleasePlayer();
    }

    /**
     * String events handled: "positionpay,<index>" updates an item's button, "点击findfragment"
     * scrolls to the top or refreshes, "findnone" stops playback and "find" resumes it. All except
     * "positionpay" are ignored while the fragment is hidden.
     */
    @Subscribe
    public void onEventMainThread(String s) {
        //更新对应位置的按钮状态
        if (s.contains("positionpay")) {
            // For example, "positionpay,3" splits into ["positionpay","3"] and calls SetBugBtn(3);
            // a missing or non-numeric second part throws.
            String[] split = s.split(",");
            if (adapter != null) {
                adapter.SetBugBtn(Integer.parseInt(split[1]));
            }
            //点击发现键，恢复页面到最顶部，刷新，加载数据
        } else if (s.equals("点击findfragment")) {
            if (IsHiddenFlag) {
                // 判断 rv，是否可以向上滚动
                boolean isCanScrollUp = findPageRecycler.canScrollVertically(-1);
                if (!isCanScrollUp) {
                    spring_view.callFresh();
                } else {
                    findPageRecycler.smoothScrollToPosition(0);
                }
            }

            //在发现页面，点击非发现键，关闭播放器
        } else if (s.equals("findnone")) {
            if (IsHiddenFlag) {
                // Stops the service player and then the pitch-shifted player.
                ReleasePlayer();
                // downVoiceFalg stays true here, so a later "find" event knows to rebuild the
                // pitch-shifted player.
                if (downVoiceFalg && player != null) {
                    player.stop();
                    player = null;
                    img_play.animate().alpha(.7f).start();
                }
            }
            //在发现页面，点击发现键，继续播放音频
        } else if (s.equals("find")) {
            if (IsHiddenFlag) {
                // Resumes by the route the page was using: a rebuilt pitch-shifted player if one
                // had been running, otherwise the service player once a page has been selected.
                if (downVoiceFalg) {
                    StartDownVoice(
                            findlist.get(publicposition).getPitch_seek(),
                            findlist.get(publicposition).getTempo_seek(),
                            findlist.get(publicposition).getRate_seek());
                } else {
                    if (publicposition != -1) {
                        MineStartVoiceService.SetImage(img_play);
                        MineStartVoiceService.StartMediaPlayer2(
                                img_play, getContext(),
                                "" + findlist.get(publicposition).getVideo_file_id(),
                                "" + findlist.get(publicposition).getId(), true);
                    }
                }
            }
        }
    }

    /**
     * Search entry point: stores the keyword, empties the list, resets the page and id, and sends
     * the same kind of request as the first load. The adapter is only notified when the result
     * arrives.
     */
    public void GetData(String KeyWords) {
        this.KeyWords = KeyWords;
        findlist.clear();
        numPage = ContactNum.CONTACT_STRING_ONE;
        id = "";
        GetFindHomeData(ContactNum.CONTACT_INT_TWO);
    }

    /**
     * FlagType 0 is a refresh that always asks for page "1" with id set, 1 is load-more, and only
     * 2 shows the loading image. The list stays hidden until a callback shows it. With no network,
     * no request is sent and the retry layout is shown.
     */
    private void GetFindHomeData(int FlagType) {
        //判断网络是否连接，没有连接的话就提示网络未连接
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            return;
        } else {
            net_work_relative_layout.setVisibility(View.GONE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            if (FlagType == 2) {
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
            }
        }

        // Page size is fixed at 10. For example, a load-more after numPage became "2" sends ("2",
        // "10", KeyWords, "", 1).
        presenter.GetFindHomeNet(FlagType == 0 ? "1" : numPage, "10", KeyWords, id, FlagType);
    }

    /**
     * Hiding stops playback but keeps downVoiceFalg and publicposition. Showing the fragment again
     * resumes the same page by the route that matches its pitch, tempo and rate values.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            ReleasePlayer();
            if (downVoiceFalg && player != null) {
                player.stop();
                player = null;
                img_play.animate().alpha(.7f).start();
            }
            IsHiddenFlag = false;
        } else {
            IsHiddenFlag = true;
            if (findlist != null && publicposition != -1) {
                //当pitch_seek，tempo_seek，rate_seek都为（1）的时候，就调用本地接口播放
                if (findlist.get(publicposition).getPitch_seek() == 1 &&
                        findlist.get(publicposition).getTempo_seek() == 1 &&
                        findlist.get(publicposition).getRate_seek() == 1) {
                    if (publicposition != -1) {
                        MineStartVoiceService.SetImage(img_play);
                        MineStartVoiceService.StartMediaPlayer2(
                                img_play, getContext(),
                                "" + findlist.get(publicposition).getVideo_file_id(),
                                "" + findlist.get(publicposition).getId(), true);
                    }
                } else {
                    StartDownVoice(
                            findlist.get(publicposition).getPitch_seek(),
                            findlist.get(publicposition).getTempo_seek(),
                            findlist.get(publicposition).getRate_seek());
                }
            }
        }
    }

    /**
     * Stops the MineStartVoiceService player for the current icon; callers stop the pitch-shifted
     * player separately.
     */
    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(img_play);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns early once views are unbound (spring_view is null), so a response arriving after
     * onDestroyView does nothing. Otherwise it ends the refresh or load animation and shows the
     * list, then may switch to the retry layout with a message.
     */
    @Override
    public void GetFindHomeNetSuccess(FindHomeBean msg, int FlagType) {
        if (spring_view == null) {
            return;
        }
        spring_view.onFinishFreshAndLoad();
        spring_view.setVisibility(View.VISIBLE);
        findPageRecycler.setVisibility(View.VISIBLE);
        image_original.setVisibility(View.GONE);
        image_original_linear.setVisibility(View.GONE);
        //如果获取到的信息提示操作失败的话，那么就显示无网络连接的布局
        if (msg.getMsg().equals("操作失败")) {
            text_view_connect.setText("操作失败,点击重试");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            return;
        }

        //当data数据为空的时候，也显示无网络连接的布局
        if (msg.getData() == null) {
            text_view_connect.setText("无数据,点击重试");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            return;
        }
        List<FindHomeBean.DataBean.ResultBean> result = msg.getData().getResult();

        //当数据集合为空的时候，或者为0的时候，就不执行下面的操作
        if (result == null || result.size() == 0) {
        } else {
            // Refresh results are inserted at the front one by one, which reverses their order:
            // result [A,B,C] on list [X] gives [C,B,A,X]. Other flags append in order.
            for (int i = 0; i < result.size(); i++) {
                if (FlagType == 0) {
                    findlist.add(0, result.get(i));
                } else {
                    findlist.add(result.get(i));
                }
            }
        }
        //数据不为空的时候，获取数据，并且刷列表
        if (findlist.size() > 0) {
            // Hands the adapter the same list again; the voice callback is re-registered after
            // each load.
            adapter.setDataSource(findlist);
            adapter.notifyDataSetChanged();
            SetCallBack(adapter);
        } else {
            // Nothing to show at all, for example a search with no hits. The keyword is cleared so
            // that a retry or refresh reloads unfiltered.
            text_view_connect.setText("还没有这类数据哦");
            KeyWords = "";
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the error text to FinishLoginActivityUtils.Finish, ends any refresh animation and
     * shows the retry layout with a try-again message.
     */
    @Override
    public void GetFindHomeNetFailer(String msg) {
        image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
        image_original.setVisibility(View.GONE);
        image_original_linear.setVisibility(View.GONE);
        spring_view.setVisibility(View.VISIBLE);
        findPageRecycler.setVisibility(View.VISIBLE);
        // 结束登录
        FinishLoginActivityUtils.Finish(getActivity(), msg);
        if (spring_view != null) {
            spring_view.onFinishFreshAndLoad();
        }
        if (findlist != null) {
            text_view_connect.setText("请再次稍后重试!");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
        } else {
            ToastUtil.showShortToastCenter(getContext(), "请再次稍后重试!");
        }
    }

    /**
     * Stops both players. downVoiceFalg stays set, so becoming visible or a "find" event rebuilds
     * the pitch-shifted player.
     */
    @Override
    public void onPause() {
        super.onPause();
        ReleasePlayer();
        if (player != null) {
            player.stop();
            player = null;
            img_play.animate().alpha(.7f).start();
        }
    }
}
