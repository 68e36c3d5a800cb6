/*
 * Shows a vertically paged feed of audio items fetched through KnightFragmentPresenter, and plays
 * the sound of each page when it becomes the selected page. Requests go through GetFindHomeData,
 * which the flagrecording gate controls. The presenter answers in GetFindHomeNetSuccess or
 * GetFindHomeNetFailer, which merge results into findlist (the list FindHomeAdapter also holds)
 * and switch between the list, the loading image and the retry panel. Items whose pitch, tempo and
 * rate seeks are all 1 play through MineStartVoiceService. Any other item plays a local mp3
 * through a SoundStreamAudioPlayer, which is downloaded first when the file is absent. POSITION,
 * img_play, player and downVoiceFalg hold the playback state that page selection, taps, EventBus
 * string messages and the lifecycle and visibility callbacks share.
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
import com.ixmerex.deersound.mvp.KnightFragment.KnightFragmentPresenter;
import com.ixmerex.deersound.mvp.KnightFragment.KnightFragmentView;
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

public class KnightFragment extends Fragment implements KnightFragmentView {
    private static final String TAG = "FindRecentFragment";
    /**
     * Folder for the downloaded tracks. Each file is named "/" plus the item's video_file_id plus
     * ".mp3", and the same path is rebuilt in onPageSelected, StartDownVoice and the "find" event.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * One-shot gate for GetFindHomeData. Each trigger sets it to true and GetFindHomeData clears
     * it on entry, so a call that was not re-armed does nothing. It starts false, so the load in
     * onCreateView runs only if setUserVisibleHint(true) already armed it.
     */
    private boolean flagrecording = false;
    private KnightFragmentPresenter presenter;
    private MyLayoutManager2 manager;
    private FindHomeAdapter adapter;
    /**
     * Set true when the fragment becomes visible and false when it is hidden. Only the tap-refresh
     * and "findnone" events check it.
     */
    private boolean IsHiddenFlag = true;
    /**
     * Sent as the last request parameter. onRefresh sets it to the video_file_id of the first
     * item, and retry, load-more and GetData clear it.
     */
    private String id = "";
    /**
     * The same list object is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private List<FindHomeBean.DataBean.ResultBean> findlist = new ArrayList<>();
    private String KeyWords = "";
    /**
     * Page number kept as a string. onLoadmore parses it, adds one and stores it back.
     */
    private String numPage = ContactNum.CONTACT_STRING_ONE;
    /**
     * Play icon of the page currently wired by playVideo. Alpha 0 means the shifted track is
     * playing and alpha 0.7 means it is stopped.
     */
    private ImageView img_play;
    /**
     * Player for the pitch-shifted track. It is set to null whenever playback is stopped through
     * the helpers here.
     */
    private SoundStreamAudioPlayer player;
    /**
     * Index into findlist of the selected page, and -1 until any page is selected. The players and
     * click handlers read it at the moment they run.
     */
    private int POSITION = -1;
    /**
     * True while the SoundStreamAudioPlayer is running. The click handlers in playVideo use it to
     * decide between stop and start.
     */
    private boolean downVoiceFalg;
    private int flag = 0;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;
    @BindView(R.id.find_page_recycler)
    RecyclerView findPageRecycler;
    @BindView(R.id.spring_view)
    SpringView spring_view;
    @BindView(R.id.image_original)
    GifImageView image_original;
    @BindView(R.id.image_original_linear)
    RelativeLayout image_original_linear;
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;

    /**
     * Bindings, the presenter, the layout manager and the adapter are created before any listener
     * that uses them is installed, and the first data request comes last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate;
        inflate = inflater.inflate(R.layout.fragment_knight, container, false);
        AutoUtils.auto(inflate);
        unbinder = ButterKnife.bind(this, inflate);
        // Registered once for each view creation and unregistered in onDestroyView, so the
        // subscriber never registers twice.
        EventBus.getDefault().register(this);
        presenter = new KnightFragmentPresenter(getActivity(), this);
        // requireNonNull throws if the fragment has no context at this point.
        manager = new MyLayoutManager2(Objects.requireNonNull(getContext()), LinearLayoutManager.VERTICAL, false);
        findPageRecycler.setLayoutManager(manager);
        // The saved authorization value, or an empty string, is passed to the adapter.
        adapter = new FindHomeAdapter(getContext(), findlist, (String) SPUtils.get("authorization", ""));
        findPageRecycler.setAdapter(adapter);
        initManager();
        SetScroll();
        SetBtnClick();
        SetScorrllView();
        // Does nothing unless flagrecording was already set. When it runs, this type shows the
        // loading image before the request.
        GetFindHomeData(ContactNum.CONTACT_INT_TWO);
        return inflate;
    }

    /**
     * 初始化Manager
     */
    private void initManager() {
        // Page changes drive playback. onInitComplete and onPageRelease do nothing.
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Both players are stopped before POSITION moves, so the old page's audio never
                // plays over the new one.
                StopVoiceDown();
                ReleasePlayer();
                POSITION = position;
                // An item with pitch, tempo and rate seeks of 1, 1 and 1 streams by id through
                // MineStartVoiceService. An item with, say, pitch 2 goes to the local-file branch.
                if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                    playVideo(position);
                    MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(position).getVideo_file_id() + "", findlist.get(position).getId() + "", true);
                } else {
                    if (findlist != null) {
                        String fileName = "/" + findlist.get(position).getVideo_file_id() + ".mp3";
                        File file = new File(DOWN_PATH_CHALLENGE_VIDEO + fileName);
                        //本地文件不存在
                        if (!file.exists()) {
                            // The file is missing, so it is downloaded from the API base plus
                            // download_path. Playback starts later in the download's onFinish.
                            String st = ApiServiseNet.GetApiNet();
                            // playVideo is called first in every branch, so the tap handlers and
                            // img_play point at the new page before any audio starts.
                            playVideo(position);
                            DownLoadingVideo(st + findlist.get(position).getDownload_path(), (int) findlist.get(position).getVideo_file_id());
                        } else {
                            playVideo(position);
                            //开始播放
                            long pitch_seek = findlist.get(position).getPitch_seek();
                            long p = findlist.get(position).getTempo_seek();
                            long rate = findlist.get(position).getRate_seek();
                            // The three seeks are read as longs and passed in the order pitch,
                            // tempo, rate.
                            StartDownVoice(pitch_seek, p, rate);
                        }
                    }
                }
            }
        });
    }

    /**
     * 调用播放变音后音乐的方法
     */
    private void StartDownVoice(long pitch_seek, long p, long rate) {
        try {
            String fileName = "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";
            // A buffer size of 0 is passed straight to the player.
            int bufferSize = 0;
            // Stops any running player first, so at most one SoundStreamAudioPlayer is referenced
            // at a time.
            StopVoiceDown();
            // The constructor receives tempo (p) before pitch, which is the reverse of this
            // method's parameter order.
            player = new SoundStreamAudioPlayer(bufferSize, DOWN_PATH_CHALLENGE_VIDEO + fileName, p, pitch_seek);
            // set and change rate
            player.setRate(rate);
            // The player runs on its own thread, and start() then begins playback.
            Thread thread = new Thread(player);
            thread.start();
            player.start();
            downVoiceFalg = true;
            img_play.animate().alpha(0.0f).start();
            // 播放结束后重新开始
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int milis, double total, long playedMiliSec) {

                }

                @Override
                public void onTrackEnd(int trackIndex) {
                    // Loops the track by starting a new player with the seeks of whatever item
                    // POSITION points at when the track ends.
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }

                @Override
                public void onExceptionThrown(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to build or start the player is shown to the user as a toast with the
            // exception message.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止变音后音乐的播放
     */
    private void StopVoiceDown() {
        try {
            // The flag is cleared before stop(), so it stays off even if stop() throws.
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
     * 播放方法
     */
    private void playVideo(int position) {
        // Takes the first attached child of the RecyclerView as the page for position, and looks
        // up its cover image and play icon there.
        View childAt = findPageRecycler.getChildAt(0);
        ImageView imageView = childAt.findViewById(R.id.irregular_first);
        img_play = childAt.findViewById(R.id.img_play);
        // A tap on an unshifted item restarts streaming through MineStartVoiceService. On a
        // shifted item the tap toggles: a first tap while playing stops the player and dims the
        // icon to 0.7, and a second tap hides the icon and restarts via StartDownVoice.
        imageView.setOnClickListener(v -> {
            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(position).getVideo_file_id() + "", findlist.get(position).getId() + "", true);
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
                    // Restarts with the seeks of the item at POSITION, not the captured position.
                    StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                }
            }
        });
        // The play icon gets the same handler as the cover image, so a tap on either toggles the
        // same state.
        img_play.setOnClickListener(v -> {
            if (findlist.get(position).getPitch_seek() == 1 && findlist.get(position).getTempo_seek() == 1 && findlist.get(position).getRate_seek() == 1) {
                MineStartVoiceService.SetImage(img_play);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(position).getVideo_file_id() + "", findlist.get(position).getId() + "", true);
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shifted player is stopped only when the flag says it is playing. The
        // MineStartVoiceService player is released either way.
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
     * filename is the item's video_file_id as an int. onStart, onProgress and onFailure do
     * nothing, so a failed download starts no playback.
     */
    public void DownLoadingVideo(String destpath, int filename) {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(destpath, filename, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath) {
                // It plays only while the page is shown and the item at POSITION is still the one that
                // was requested.
                if (!isResumed() || !getUserVisibleHint() || POSITION < 0 || POSITION >= findlist.size() || (int) findlist.get(POSITION).getVideo_file_id() != filename) {
                    return;
                }
                // localPath is not used. StartDownVoice rebuilds the file path from POSITION's
                // video_file_id, and the check above has already confirmed that it matches
                // filename.
                long pitch_seek = findlist.get(POSITION).getPitch_seek();
                long p = findlist.get(POSITION).getTempo_seek();
                long rate = findlist.get(POSITION).getRate_seek();
                StartDownVoice(pitch_seek, p, rate);
            }

            @Override
            public void onFailure(String erroInfo) {

            }
        });
    }

    private void SetBtnClick() {
        // Retry from the error panel. It hides the list, shows the loading image and arms the gate
        // before requesting.
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                spring_view.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
                KeyWords = "";
                id = "";
                // A retry from the error panel clears the list and resets to page 1 with no
                // keyword or id.
                findlist.clear();
                adapter.notifyDataSetChanged();
                numPage = "1";
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });
    }

    /**
     * 设置滚动器
     */
    private void SetScorrllView() {
        // Pull-down triggers onRefresh and pull-up triggers onLoadmore, and both arm the gate
        // before requesting.
        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (findlist.size() > 0) {
                    FindHomeBean.DataBean.ResultBean bean_new = findlist.get(0);
                    // The newest item is at index 0, so its id goes out with the refresh request.
                    id = bean_new.getVideo_file_id() + "";
                }
                KeyWords = "";
                flagrecording = true;
                // For this type, GetFindHomeData sends page CONTACT_STRING_ONE whatever numPage
                // holds, and the results are inserted at the front.
                GetFindHomeData(ContactNum.CONTACT_INT_ZERO);
            }

            @Override
            public void onLoadmore() {
                id = "";
                KeyWords = "";
                // The page is advanced before the request, so "1" becomes "2" and the results are
                // appended.
                int i = Integer.parseInt(numPage) + ContactNum.CONTACT_INT_ONE;
                numPage = i + "";
                flagrecording = true;
                GetFindHomeData(ContactNum.CONTACT_INT_ONE);
            }
        });
    }

    /**
     * Dispatches on the string posted through EventBus. Strings that match no branch and do not
     * contain "positionpay" are ignored.
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        if (msg.equals("点击findfragment")) {
            if (IsHiddenFlag) {
                findPageRecycler.canScrollVertically(-1);
                // Triggers the SpringView refresh, which ends in onRefresh above.
                spring_view.callFresh();
            }
        } else if (msg.equals("findnone")) {
            if (IsHiddenFlag) {
                ReleasePlayer();
                // img_play is touched only when a player exists, and therefore only after a page
                // has been wired.
                if (downVoiceFalg) {
                    if (player != null) {
                        player.stop();
                        player = null;
                        img_play.animate().alpha(0.7f).start();
                    }
                }
            }
        } else if (msg.equals("find")) {
            // Replays the selected page the same way onPageSelected does, but with the stored
            // POSITION.
            Log.e(TAG, "onEventMainThread:find ");
            Log.e(TAG, "onPageSelected: ");
            StopVoiceDown();
            ReleasePlayer();
            // The empty-list and unselected-page returns guard the POSITION lookups below.
            if (findlist == null) return;
            if (findlist.size() <= 0 || POSITION < 0) return;
            if (findlist.get(POSITION).getPitch_seek() == 1 && findlist.get(POSITION).getTempo_seek() == 1 && findlist.get(POSITION).getRate_seek() == 1) {
                Log.e(TAG, "onEventMainThread: 网络播放" + POSITION);
                playVideo(POSITION);
                MineStartVoiceService.StartMediaPlayer2(img_play, getContext(), findlist.get(POSITION).getVideo_file_id() + "", findlist.get(POSITION).getId() + "", true);
            } else {
                Log.e(TAG, "onEventMainThread: pitch_seek");
                if (findlist != null) {
                    String fileName = "/" + findlist.get(POSITION).getVideo_file_id() + ".mp3";
                    File file = new File(DOWN_PATH_CHALLENGE_VIDEO + fileName);
                    //本地文件不存在
                    if (!file.exists()) {
                        Log.e(TAG, "onEventMainThread: 不文件存在");
                        String st = ApiServiseNet.GetApiNet();
                        playVideo(POSITION);
                        DownLoadingVideo(st + findlist.get(POSITION).getDownload_path(), (int) findlist.get(POSITION).getVideo_file_id());
                    } else {
                        Log.e(TAG, "onEventMainThread: 文件存在，开始播放");
                        playVideo(POSITION);
                        //开始播放
                        StartDownVoice(findlist.get(POSITION).getPitch_seek(), findlist.get(POSITION).getTempo_seek(), findlist.get(POSITION).getRate_seek());
                    }
                }
            }
        } else {
            if (msg.contains("positionpay")) {
                // Example: "positionpay,3" splits into "positionpay" and "3", so SetBugBtn(3) is
                // called. A message without a comma-separated integer after it would make parseInt
                // or the index throw.
                String[] split = msg.split(",");
                if (adapter != null) {
                    adapter.SetBugBtn(Integer.parseInt(split[1]));
                }
            }
        }
    }

    /**
     * 设置adapter的播放回调
     */
    private void SetCallBack(FindHomeAdapter adapter) {
        if (adapter == null) return;
        adapter.StratVoice((drawable, ss, id) -> MineStartVoiceService.StartMediaPlayer1(getContext(), drawable, ss, id));
    }

    /**
     * 获取发现页新的数据
     */
    private void GetFindHomeData(int type) {
        if (flagrecording) {
            flagrecording = false;
            // Without a network only the retry panel is shown. The gate is already cleared, so a
            // later trigger has to arm it again.
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                net_work_relative_layout.setVisibility(View.VISIBLE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);
                image_original.setVisibility(View.GONE);
                image_original_linear.setVisibility(View.GONE);
                return;
            }
            // Only type 2 switches to the loading image before the request.
            if (type == 2) {
                net_work_relative_layout.setVisibility(View.GONE);
                findPageRecycler.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);
                image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
                image_original.setVisibility(View.VISIBLE);
                image_original_linear.setVisibility(View.VISIBLE);
            }
            // For example, with numPage "3", a type 1 request asks for page "3" and a type 0
            // request asks for CONTACT_STRING_ONE. The other fixed values are "4" and a page size
            // of "10".
            presenter.GetFindHomeNet("4", type, type == ContactNum.CONTACT_INT_ZERO ? ContactNum.CONTACT_STRING_ONE : numPage, "10", KeyWords, id);
        }
    }

    /**
     * 设置滚动监听
     */
    @SuppressLint("NewApi")
    private void SetScroll() {
        // The first scroll event replaces this listener with one that posts "truescroll" on every
        // later scroll, so the first scroll posts nothing.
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
        // Hiding the fragment stops both players and turns off event handling. Showing it asks
        // for data with type 1 only while the list is still empty, so no page is appended twice;
        // before the view exists the flag stays set and onCreateView loads.
        if (!isVisibleToUser) {
            Log.e(TAG, "setUserVisibleHint: false");
            ReleasePlayer();
            if (downVoiceFalg) {
                if (player != null) {
                    player.stop();
                    player = null;
                    // img_play is dereferenced only when a player exists.
                    img_play.animate().alpha(0.7f).start();
                }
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
     * Stops the MineStartVoiceService player tied to the current play icon. The shifted-audio
     * player is left alone.
     */
    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(img_play);
    }

    Unbinder unbinder;

    @Override
    public Context cotext() {
        return null;
    }

    @Override
    public void Loading() {

    }

    @Override
    public void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int type) {
        Log.e("请求成功--->>>", new Gson().toJson(findHomeBean));
        // The refresh and load-more indicators are stopped before any outcome is handled.
        spring_view.onFinishFreshAndLoad();
        // The checks run in order: failure message, then empty result with an empty list, then
        // null data. Only a response that passes all three reaches the list.
        if (findHomeBean.getMsg().equals("操作失败")) {
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        // An empty result when items are already shown, such as load-more past the end, falls
        // through and keeps the current list visible.
        if (findHomeBean.getCode() == 200 && findHomeBean.getData() != null && findHomeBean.getData().getResult().size() == 0 && (findlist == null || findlist.size() <= 0)) {
            text_view_connect.setText("当前页面没有数据!");
            Log.e("data", "当前页面没有数据  result长度 = " + findHomeBean.getData().getResult().size());
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        if (findHomeBean.getData() == null) {
            text_view_connect.setText("请点击重试！");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            findPageRecycler.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_linear.setVisibility(View.GONE);
            return;
        }
        findPageRecycler.setVisibility(View.VISIBLE);
        spring_view.setVisibility(View.VISIBLE);
        image_original.setVisibility(View.GONE);
        image_original_linear.setVisibility(View.GONE);
        // Reached only with non-null data, after the list and SpringView have been made visible.
        List<FindHomeBean.DataBean.ResultBean> result = findHomeBean.getData().getResult();
        if (result == null || result.size() == 0) {
        } else {
            for (int i = 0; i < result.size(); i++) {
                // Type 0 comes from pull-to-refresh: each new item goes to index i in loop order,
                // so a result of A, B, C lands in the list as A, B, C ahead of the old items. Any
                // other type appends in order.
                if (type == ContactNum.CONTACT_INT_ZERO) {
                    findlist.add(i, result.get(i));
                } else {
                    findlist.add(result.get(i));
                }
            }
        }
        // The adapter is refreshed only when the list has items. A list that stays empty keeps its
        // old adapter state.
        if (findlist.size() > 0) {
            adapter.setDataSource(findlist);
            adapter.notifyDataSetChanged();
            //设置回调
            SetCallBack(adapter);
        }
    }

    @Override
    public void GetFindHomeNetFailer(String error) {
        // The error string is passed to FinishLoginActivityUtils.Finish before any view changes.
        FinishLoginActivityUtils.Finish(getActivity(), error);
        spring_view.onFinishFreshAndLoad();
        // With nothing loaded yet, the full error panel replaces the list. Otherwise only the
        // message text changes and the loaded items stay.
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
    public void onPause() {
        super.onPause();
        // The MineStartVoiceService player is released first, then the shifted player.
        ReleasePlayer();
        // Here the player is stopped without checking downVoiceFalg, and the flag is cleared
        // with it.
        if (player != null) {
            player.stop();
            player = null;
            downVoiceFalg = false;
            img_play.animate().alpha(0.7f).start();
        }
    }

    //获取数据
    public void GetData(String KeyWords) {
        flagrecording = true;
        this.KeyWords = KeyWords;
        findlist.clear();
        numPage = ContactNum.CONTACT_STRING_ONE;
        id = "";
        GetFindHomeData(ContactNum.CONTACT_INT_ONE);
    }
}
