/*
 * Shows a vertically paged list of audio items fetched page by page through
 * PoetryFragmentPresenter, and plays the audio of whichever page is selected. Fetch results come
 * back through GetFindHomeNetSuccess or GetFindHomeNetFailer and fill findlist, which the adapter
 * shares. Selecting a page, or the "find" EventBus message, streams the audio over the network
 * when all three seek values are 1. Otherwise it plays a local mp3 through SoundStreamAudioPlayer,
 * downloading the file first if it is missing. Every fetch is gated by flagrecording, and
 * lifecycle, visibility and EventBus messages stop both players.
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
import com.ixmerex.deersound.mvp.PoetryFragment.PoetryFragmentPresenter;
import com.ixmerex.deersound.mvp.PoetryFragment.PoetryFragmentView;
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

public class PoetryFragment extends Fragment implements PoetryFragmentView {

    @BindView(R.id.find_page_recycler)
    RecyclerView findPageRecycler;
    Unbinder unbinder;
    @BindView(R.id.spring_view)
    SpringView spring_view;
    @BindView(R.id.image_original)
    GifImageView image_original;
    @BindView(R.id.image_original_linear)
    RelativeLayout image_original_linear;
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;
    private PoetryFragmentPresenter presenter;
    private static final String TAG = "FindRecentFragment";
    private FindHomeAdapter adapter;
    /**
     * One-shot gate for GetFindHomeData: a request is sent only while it is true, and it is
     * cleared before sending, so each trigger must set it again.
     */
    private boolean flagrecording = false;
    /**
     * True while the tab is visible (setUserVisibleHint sets it false when hidden); EventBus
     * refresh and stop messages only act while it is true.
     */
    private boolean IsHiddenFlag = true;
    /**
     * Anchor sent with refresh requests; onRefresh fills it with the first item's video_file_id,
     * and load-more, retry and search clear it.
     */
    private String id = "";//当前页面右一数据的序号
    private List<FindHomeBean.DataBean.ResultBean> findlist = new ArrayList<>();
    private String KeyWords = "";
    /**
     * Kept as a string because the presenter takes the page as text; onLoadmore parses and
     * increments it.
     */
    private String numPage = ContactNum.CONTACT_STRING_ONE; //当前页码
    private MyLayoutManager2 manager;

    /**
     * Index of the selected page in findlist; it stays -1 until onPageSelected runs, and the
     * playback callbacks read it later instead of a captured index.
     */
    private int POSITION = -1;

    /**
     * True only while the local SoundStreamAudioPlayer is running; the play/pause toggles read it
     * to decide whether to stop or start.
     */
    private boolean downVoiceFalg;

    /**
     * Local-file player, rebuilt on every StartDownVoice call and set to null whenever it is
     * stopped.
     */
    private SoundStreamAudioPlayer player;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poetry, container, false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);//eventbus需要加入
        presenter = new PoetryFragmentPresenter(getActivity(), this);
        // Objects.requireNonNull fails fast if the fragment is not attached yet, rather than
        // handing a null context to the layout manager.
        manager = new MyLayoutManager2(Objects.requireNonNull(getContext()), OrientationHelper.VERTICAL, false);
        findPageRecycler.setLayoutManager(manager);
        // The adapter holds the same findlist instance, so adding to or clearing the list changes
        // what it shows once it is notified.
        adapter = new FindHomeAdapter(getContext(), findlist, (String) SPUtils.get("authorization", ""));
        findPageRecycler.setAdapter(adapter);
        initManager();
        SetScroll();
        SetBtnClick();
        SetScorrllView();
        // Sends a request only if flagrecording was already set, for example by
        // setUserVisibleHint(true) arriving before the view existed; otherwise the gate makes this
        // call do nothing.
        GetFindHomeData(ContactNum.CONTACT_INT_TWO);
        return view;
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
//              滑动到其他item时候，
                StopVoiceDown();
                ReleasePlayer();
                POSITION = position;
                // All three seek values equal to 1 means the network stream; any other combination
                // plays the local file with those values applied.
                if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
//                  网络流媒体播放
                    playVideo(position);
                    MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), "" + findlist.get(position).getVideo_file_id(), "" + findlist.get(position).getId(), true);
                } else {
//                  本地流模式音频播放
                    if (findlist == null) {
                        return;
                    }
                    String fileName = "/" + findlist.get(position).getVideo_file_id() + ".mp3";
                    File videoFile = new File(DOWN_PATH_CHALLENGE_VIDEO + fileName);
                    if (!videoFile.exists()) {
                        String URL = ApiServiseNet.GetApiNet();
                        playVideo(position);
                        // Plays after the download finishes through onFinish; here playVideo only
                        // binds the buttons of the visible page.
                        DownLoadingVideo(URL + findlist.get(position).getDownload_path(), (int) findlist.get(position).getVideo_file_id());
                    } else {
                        playVideo(position);
                        // The values are passed in the order pitch_seek, tempo_seek, rate_seek
                        // into StartDownVoice's seek, speed and pitch parameters, and the last one
                        // ends up in setRate.
                        long seek1 = findlist.get(position).getPitch_seek();
                        long speed1 = findlist.get(position).getTempo_seek();
                        long pitch1 = findlist.get(position).getRate_seek();
                        StartDownVoice(seek1, speed1, pitch1);
                    }
                }
            }
        });
    }

    /**
     * Builds a new player for findlist[POSITION]'s mp3 in the download folder, runs its decoding
     * loop on a new thread and starts playback. The play icon is faded to alpha 0 while it plays.
     * On track end it calls itself again with the same item's values, so the track loops until
     * something stops it. Any exception is printed and shown as a toast.
     */
    private void StartDownVoice(long seek, long speed, long pitch) {
        try {
            String fileName = "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";
            // Stops any previous player first, so a restart or a loop never leaves a second player
            // running.
            StopVoiceDown();
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + fileName, speed, seek);
            player.setRate(pitch);
            new Thread(player).start();
            player.start();
            downVoiceFalg = true;
            img_play.animate().alpha(0).start();
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, double time, long startTime) {
                }

                @Override
                public void onTrackEnd(int index) {
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());


                }

                @Override
                public void onExceptionThrown(String errorMessage) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the local player and clears both the player and its flag; exceptions from stop are
     * only printed.
     */
    private void StopVoiceDown() {
        try {
            downVoiceFalg = false;
            if (null != player) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ImageView img_play;

    private void playVideo(int position) {
        // Reads child 0 of the recycler as the page on screen, so the buttons it binds belong to
        // whatever page is attached first when this runs.
        View view = findPageRecycler.getChildAt(0);
        // Binds the same play/pause toggle to both the item image and the play icon. The network
        // branch uses the captured position, and the local branch uses the POSITION field.
        ImageView app_video_play = (ImageView) view.findViewById(R.id.irregular_first);
        img_play = (ImageView) view.findViewById(R.id.img_play);
        app_video_play.setOnClickListener(v -> {
            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), "" + findlist.get(position).getVideo_file_id(), "" + findlist.get(position).getId(), true);
            } else {
                //去播放本地流媒体
                if (downVoiceFalg) {
                    try {
                        if (null != player) {
                            player.stop();
                        }
                        player = null;
                        downVoiceFalg = false;
                        img_play.animate().alpha(0.7f).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    img_play.animate().alpha(0).start();
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }
        });

        img_play.setOnClickListener(v -> {
            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), "" + findlist.get(position).getVideo_file_id(), "" + findlist.get(position).getId(), true);
            } else {
                //去播放本地流媒体
                if (downVoiceFalg) {
                    try {
                        if (null != player) {
                            player.stop();
                        }
                        player = null;
                        downVoiceFalg = false;
                        img_play.animate().alpha(0.7f).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    img_play.animate().alpha(0).start();
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the EventBus registration made in onCreateView, so the event handler stops
        // receiving messages once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the local player only if it is flagged running, then always asks the service to
        // stop the network player.
        if (downVoiceFalg) {
            if (null != player) {
                player.stop();
            }
            player = null;
            downVoiceFalg = false;
        }
        ReleasePlayer();
    }

    /**
     * Folder for downloaded tracks, each saved as "/<video_file_id>.mp3"; the same path is built
     * when checking for, playing and downloading a file.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment
            .getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    /**
     * Downloads one track and starts it when the download finishes, but only if it is still the
     * track the user is on.
     */
    public void DownLoadingVideo(String url, int videoId) {
        new DownloadUtil().DownLoadFile(url, videoId, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish(String path) {
                //下载完成之后去播放资源
                if (!isResumed() || !getUserVisibleHint() || POSITION < 0 || POSITION >= findlist.size() || (int) findlist.get(POSITION).getVideo_file_id() != videoId) {
                    return;
                }
                long seek1 = findlist.get(POSITION).getPitch_seek();
                long speed1 = findlist.get(POSITION).getTempo_seek();
                long pitch1 = findlist.get(POSITION).getRate_seek();
                StartDownVoice(seek1, speed1, pitch1);
            }

            @Override
            public void onFailure(String error) {
            }

        });
    }

    private void SetBtnClick() {
        //重新连接网络
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Retry clears the items, resets the query to page 1 with no keyword or anchor id
                // and shows the loading logo until the response arrives.
                spring_view.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);//隐藏recyclerview
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);//显示第一次加载
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
                KeyWords = "";
                id = "";
                findlist.clear();
                adapter.notifyDataSetChanged();
                numPage = "1";
                // The gate must be reopened, or GetFindHomeData would return without requesting.
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });
    }

    private void SetScorrllView() {
        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // On an empty list no anchor is set, and id keeps its previous value.
                if (findlist.size() > 0) {
                    FindHomeBean.DataBean.ResultBean dataBean = findlist.get(0);
                    id = "" + dataBean.getVideo_file_id();
                }
                KeyWords = "";
                flagrecording = true;
                // The refresh type always asks for page one (see GetFindHomeData) and inserts the
                // results at the front of the list.
                GetFindHomeData(ContactNum.CONTACT_INT_ZERO);
            }

            @Override
            public void onLoadmore() {
                id = "";
                // Advances the page before requesting, so "3" becomes "4" and the results are
                // appended.
                int num = Integer.parseInt(numPage) + ContactNum.CONTACT_INT_ONE;
                numPage = "" + num;
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        // A tap on the tab triggers the spring view's refresh, which runs onRefresh, but only
        // while the tab is visible.
        if (msg.equals("点击findfragment")) {
            if (IsHiddenFlag) {
                findPageRecycler.canScrollVertically(-1);
                spring_view.callFresh();
            }
        } else if (msg.equals("findnone")) {
            if (IsHiddenFlag) {
                ReleasePlayer();
                if (downVoiceFalg && null != player) {
                    player.stop();
                    player = null;
                    img_play.animate().alpha(0.7f).start();
                }
            }
        } else if (msg.equals("find")) {
            Log.e(TAG, "onEventMainThread:find ");
            Log.e(TAG, "onPageSelected: ");
            StopVoiceDown();
            ReleasePlayer();
            if (findlist == null) {
                return;
            }
            // POSITION stays -1 until a page is selected, so this event does nothing before
            // onPageSelected has run once.
            if (findlist.size() <= 0 || POSITION < 0) {
                return;
            }

            if (findlist.get(POSITION).getPitch_seek() == 1 && findlist.get(POSITION).getTempo_seek() == 1 && findlist.get(POSITION).getRate_seek() == 1) {
                Log.e(TAG, "onEventMainThread: 网络播放" + POSITION);
                //去播放网络流媒体
                playVideo(POSITION);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), "" + findlist.get(POSITION).getVideo_file_id(), "" + findlist.get(POSITION).getId(), true);
            } else {
                Log.e(TAG, "onEventMainThread: pitch_seek");
//                  本地流模式音频播放
                if (findlist == null) {
                    return;
                }

                String fileName = "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";

                File videoFile = new File(DOWN_PATH_CHALLENGE_VIDEO + fileName);
                if (!videoFile.exists()) {
                    Log.e(TAG, "onEventMainThread: 不文件存在");
                    String URL = ApiServiseNet.GetApiNet();
                    //加载本地流播放
                    playVideo(POSITION);
                    DownLoadingVideo(URL + findlist.get(POSITION).getDownload_path(), (int) findlist.get(POSITION).getVideo_file_id());
                } else {
                    Log.e(TAG, "onEventMainThread: 文件存在，开始播放");
                    playVideo(POSITION);
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }
        } else if (msg.contains("positionpay")) {
            // Expects a message like "positionpay,3" and passes 3 to the adapter; a missing second
            // piece or a non-numeric one throws from the array index or from parseInt.
            String str[] = msg.split(",");
            if (adapter != null) {
                adapter.SetBugBtn(Integer.parseInt(str[1]));
            }
        }
    }


    /**
     * 设置播放回调
     *
     * @param adapter
     */
    private void SetCallBack(FindHomeAdapter adapter) {
        if (adapter == null) return;
        // Routes the adapter's play requests to the service's first player; it runs again after
        // each successful load.
        adapter.StratVoice((drawable, path, type) -> MineStartVoiceService.StartMediaPlayer1(getContext(), drawable, path, type));
    }

    /**
     * @param loadType 当前网络请求方式
     */
    private void GetFindHomeData(int loadType) {
        // No request is sent when the gate is closed; with no network connection, the retry panel
        // is shown instead and the gate stays closed until the next trigger.
        if (flagrecording) {
            flagrecording = false;
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                net_work_relative_layout.setVisibility(View.VISIBLE);
                findPageRecycler.setVisibility(View.GONE);//隐藏recyclerview
                spring_view.setVisibility(View.GONE);
                image_original.setVisibility(View.GONE);
                image_original_linear.setVisibility(View.GONE);
            } else {
                // Only this load type shows the loading logo and hides the list, which matches the
                // first load from onCreateView.
                if (loadType == 2) {//第一次进来的时候
                    net_work_relative_layout.setVisibility(View.GONE);
                    findPageRecycler.setVisibility(View.GONE);//隐藏recyclerview
                    spring_view.setVisibility(View.GONE);
                    image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);//显示第一次加载
                    image_original.setVisibility(View.VISIBLE);
                    image_original_linear.setVisibility(View.VISIBLE);
                }
                // Refresh always requests page one with the id anchor; the other types use
                // numPage, with a page size of "10" and the current keyword.
                presenter.GetFindHomeNet("3", loadType, loadType == ContactNum.CONTACT_INT_ZERO ? ContactNum.CONTACT_STRING_ONE : numPage, "10", KeyWords, id);
            }
        }
    }

    @SuppressLint("NewApi")
    private void SetScroll() {
        // The first scroll event replaces this listener with one that posts "truescroll" on every
        // later scroll, so the first movement itself posts nothing.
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
        // Leaving the tab stops both players and marks the page hidden; returning sets the flag
        // and loads with type 1 only while the list is still empty, so no page is appended twice;
        // before the view exists the flag stays set and onCreateView loads.
        if (!isVisibleToUser) {
            Log.e(TAG, "setUserVisibleHint: false");
            ReleasePlayer();
            if (downVoiceFalg && null != player) {
                player.stop();
                player = null;

                img_play.animate().alpha(0.7f).start();
            }
            IsHiddenFlag = false;
        } else {
            Log.e(TAG, "setUserVisibleHint: true");
            flagrecording = findlist.size() == 0;
            IsHiddenFlag = true;
            if (getView() != null) {
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        }
    }

    /**
     * 释放当前播放的资源
     */
    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(img_play);
    }

    @Override
    public void Loading() {
    }

    @Override
    public void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int type) {
        // The panel checks run in order: an explicit failure message, then an empty result while
        // the list is still empty, then missing data. An empty result with items already loaded
        // falls through and keeps showing the existing list.
        Log.e("请求成功--->>>", new Gson().toJson(findHomeBean));
        spring_view.onFinishFreshAndLoad();
        if (findHomeBean.getMsg().equals("操作失败")) {//判断是否操作失败
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);//隐藏recyclerview
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        // Checks getData() for null before reading the result size; the later null check covers
        // the case where this condition short-circuits on data.
        if (findHomeBean.getCode() == 200 && findHomeBean.getData() != null && findHomeBean.getData().getResult().size() == 0 && (findlist == null || findlist.size() <= 0)) {
            text_view_connect.setText("当前页面没有数据!");
            Log.e("data", "当前页面没有数据  result长度 = " + findHomeBean.getData().getResult().size());
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);//隐藏recyclerview
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        if (findHomeBean.getData() == null) {
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);//隐藏recyclerview
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        findPageRecycler.setVisibility(View.VISIBLE);//显示recyclerview
        spring_view.setVisibility(View.VISIBLE);
        image_original.setVisibility(View.GONE);
        image_original_linear.setVisibility(View.GONE);
        List<FindHomeBean.DataBean.ResultBean> resultBeans = findHomeBean.getData().getResult();
        // A null or empty result leaves findlist unchanged, but the views above are already
        // switched to show the list.
        if (resultBeans != null && resultBeans.size() != 0) {
            for (int i = 0; i < resultBeans.size(); i++) {
                // Refresh results are each put at index i, so a page [a, b, c] ends up in front as
                // a, b, c.
                if (type == ContactNum.CONTACT_INT_ZERO) {
                    findlist.add(i, resultBeans.get(i));
                } else {
                    findlist.add(resultBeans.get(i));
                }
            }
        }
        // The adapter is refreshed only when there is something to show.
        if (findlist.size() > 0) {
            adapter.setDataSource(findlist);
            adapter.notifyDataSetChanged();
            SetCallBack(adapter);
        }
    }

    @Override
    public void GetFindHomeNetFailer(String failer) {
        // Passes the failure text on before any view is updated; the spring view's loading state
        // is then finished either way.
        FinishLoginActivityUtils.Finish(getActivity(), failer);
        spring_view.onFinishFreshAndLoad();
        // The full retry panel appears only when nothing is loaded; with items already on screen,
        // only the hidden panel's text changes.
        if (findlist.size() <= 0) {
            text_view_connect.setText("服务器连接不稳定,请稍后重试");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);//隐藏recyclerview
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
        } else {
            text_view_connect.setText("网络不稳定,请重试");
        }
    }

    @Override
    public Context cotext() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the network player and, unlike onDestroy, stops the local player whenever one
        // exists, even if its flag is not set.
        ReleasePlayer();
        if (null != player) {
            player.stop();
            player = null;
            downVoiceFalg = false;
            img_play.animate().alpha(0.7f).start();
        }
    }

    /**
     * Starts a keyword search from scratch: it clears the items and the anchor and resets to page
     * one, then loads with the append type into the empty list.
     */
    public void GetData(String msg) {
        flagrecording = true;
        KeyWords = msg;
        findlist.clear();
        numPage = ContactNum.CONTACT_STRING_ONE;
        id = "";
        GetFindHomeData(ContactNum.CONTACT_INT_ONE);
    }
}
