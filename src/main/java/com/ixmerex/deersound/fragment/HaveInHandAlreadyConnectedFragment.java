/*
 * Lists in-progress entries loaded through HaveInHandAlreadyConnectedPresenter and plays their
 * audio with each item's pitch, tempo and rate. onCreateView binds views, creates the presenter,
 * sets list spacing and pull-to-refresh, then requests data. The presenter replies through
 * ProcessingDataSuccess or ProcessingDataFailer. A non-empty reply installs a new
 * HaveInHandAlreadyConnectedAdapter and hooks its play callback. Type 1 taps toggle local
 * SoundStreamAudioPlayer playback, downloading the mp3 first if it is missing; type 2 taps go to
 * MineStartVoiceService. downVoiceFalg, drawable1 and player are shared playback state, reset when
 * the page is hidden, stopped or destroyed.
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
import com.ixmerex.deersound.adapter.HaveInHandAlreadyConnectedAdapter;
import com.ixmerex.deersound.bean.ProcessingDataBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.haveinhandalreadyconnectedfragment.presenter.HaveInHandAlreadyConnectedPresenter;
import com.ixmerex.deersound.mvp.haveinhandalreadyconnectedfragment.view.HaveInHandAlreadyConnectedView;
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
 * 手上已连接 fragment
 */
public class HaveInHandAlreadyConnectedFragment extends Fragment implements HaveInHandAlreadyConnectedView {
    @BindView(R.id.have_in_hand_recycler)
    RecyclerView haveInHandRecycler;
    /**
     * Panel shown when a load returns no entries; tapping it reloads.
     */
    @BindView(R.id.image_relative_connect)//网络连接
            RelativeLayout image_relative_connect;
    @BindView(R.id.spring_view_have_in)
    SpringView spring_view_have_in;
    private HaveInHandAlreadyConnectedPresenter presenter;

    /**
     * Kept from ButterKnife.bind so onDestroyView can null the bound fields.
     */
    Unbinder unbinder;

    public HaveInHandAlreadyConnectedFragment() {
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //界面加载自适应
        View view = inflater.inflate(R.layout.fragment_have_in_hand_already_connected, container, false);
        AutoUtils.auto(view);
        // Must run before the annotated fields are used, since they are null until bound.
        unbinder = ButterKnife.bind(this, view);
        // The presenter reports back through ProcessingDataSuccess and ProcessingDataFailer.
        presenter = new HaveInHandAlreadyConnectedPresenter(this.getActivity(), this);
        haveInHandRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        //设置recyclerview边距
        HashMap<String, Integer> spaceMap = new HashMap<>();
        // Rows get 6 above and 6 below and no side spacing, in whatever unit SpacesItemDecoration
        // applies.
        spaceMap.put("top_space", 6);//上边距
        spaceMap.put("bottom_space", 6);//下边距
        spaceMap.put("left_space", 0);//左边距
        spaceMap.put("right_space", 0);//右边距
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spaceMap);
        haveInHandRecycler.addItemDecoration(itemDecoration);
        //设置下拉加载
        SetSpringView();
        //加载数据
        GetProcessingData();
        SetBtnClick();
        return view;
    }
    /**
     * 没有数据的点击
     */
    private void SetBtnClick(){
        // Shows the list before any reply arrives. If the reload is empty again,
        // ProcessingDataSuccess hides it and shows this panel once more.
        image_relative_connect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                spring_view_have_in.setVisibility(View.VISIBLE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                image_relative_connect.setVisibility(View.GONE);
                //加载数据
                GetProcessingData();
            }
        });
    }

    /**
     * 设置上拉加载
     */
    private void SetSpringView() {
        spring_view_have_in.setFooter(new DefaultFooter(getContext()));
        spring_view_have_in.setHeader(new DefaultHeader(getContext()));
        // Refresh and load more both reload the full list. The spinner is closed right after the
        // request is sent, not when the reply arrives.
        spring_view_have_in.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //刷新请求数据
                GetProcessingData();
                spring_view_have_in.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                //刷新请求数据
                GetProcessingData();
                spring_view_have_in.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Afterwards the bound fields are null, which is why ProcessingDataSuccess checks them
        // before use.
        unbinder.unbind();
    }

    /**
     * 获取数据
     */
    public void GetProcessingData() {
        //开始加载数据
        presenter.GetProcessingData();
    }

    private void SetCallBack(HaveInHandAlreadyConnectedAdapter adapter) {
        // Runs on each tap of an item's play control. type 1 toggles local playback and type 2
        // uses the service. id is a string that must parse as an int.
        adapter.StratVoice((Pitch_seek, Tempo_seek, Rate_seek, url, type, animationDrawable, id) -> {

            // Stored before branching, so lifecycle teardown stops the animation of the latest
            // tap.
            HaveInHandAlreadyConnectedFragment.this.drawable1 = animationDrawable;
            if (type == 1) {
                if (downVoiceFalg) {
                    // Stops any running player, then sets the flag to false so the next type 1 tap
                    // takes the stop branch.
                    StopVoiceDown(animationDrawable);
                    animationDrawable.start();
                    downVoiceFalg = false;
                    // Cached file for the id. For example, id "7" gives
                    // DOWN_PATH_CHALLENGE_VIDEO/7.mp3. If it exists, playback starts from it
                    // directly.
                    File file2 = new File(DOWN_PATH_CHALLENGE_VIDEO + "/" + id + ".mp3");
                    if (!file2.exists()) {
                        // The item's relative url is appended to the API base address.
                        String Net_Voice_Url = ApiServiseNet.GetApiNet() + url;
                        int id1 = Integer.parseInt(id);
                        DownLoadingVideo(Pitch_seek, Tempo_seek, Rate_seek, Net_Voice_Url, id1, animationDrawable);
                    } else {
                        StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, Integer.parseInt(id), animationDrawable);
                    }
                } else {
                    // A tap while playing or downloading resets the animation to frame 0 and drops
                    // the player.
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    StopVoiceDown(animationDrawable);
                }

            } else if (type == 2) {

                // Hands playback to MineStartVoiceService with the fragment's context, the current
                // animation and the id string. The local flag is not touched.
                MineStartVoiceService.StartMediaPlayer(getContext(), drawable1, id);

            }
        });
    }

    /**
     * Cache folder, evaluated once at class load. The file for id n is this path plus "/n.mp3".
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    /**
     * 音频文件下载
     */
    public void DownLoadingVideo(int Pitch_seek, int Tempo_seek, int Rate_seek,
                                 String Net_Voice_Url, int HaveDubbedVideoId,
                                 AnimationDrawable animationDrawable
    ) {
        //下载音频到本地
        DownloadUtil downloadUtil = new DownloadUtil();
        // Only onFinish and onFailure act. A failure shows a toast and leaves the flag and
        // animation as they were.
        downloadUtil.DownLoadFile(Net_Voice_Url, HaveDubbedVideoId, new DownloadListener() {
            //下载开始
            @Override
            public void onStart() {
            }

            //下载进度条
            @Override
            public void onProgress(int currentLength) {
            }

            //下载完成
            @Override
            public void onFinish(String path1) {

                // Starts playback as soon as the file is saved, using the pitch, tempo and rate
                // captured at the tap. Nothing about the current playback state is checked here.
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, HaveDubbedVideoId, animationDrawable);

            }

            @Override
            public void onFailure(String e) {
                ToastUtil.showLongToastCenter("文件解析失败" + e);
            }
        });
    }

    /***
     * 关闭音频
     */
    private boolean downVoiceFalg = true;//标题判断是否点击播放的
    /**
     * Animation of the item tapped last, used by the lifecycle hooks to stop it.
     */
    private AnimationDrawable drawable1;
    /**
     * Current local player, or null when nothing is playing.
     */
    private SoundStreamAudioPlayer player;

    /**
     * Resets the animation to frame 0, marks nothing as playing and drops the player. With a null
     * animation, as before any tap, the exception is caught before anything changes. No player
     * exists in that state anyway.
     */
    private void StopVoiceDown(AnimationDrawable animationDrawable) {
        try {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            downVoiceFalg = true;
            if (player != null) {
                player.stop();
            }
            // Cleared even when stop was not called, so the next playback starts from an empty
            // slot.
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始播放
    private void StartDownVoice(long Pitch_seek, long Tempo_seek, long Rate_seek, int HaveDubbedVideoId,
                                AnimationDrawable animationDrawable) {

        // Opens the cached file with tempo and pitch, sets the rate and runs the player. The int
        // values widen to the long parameters. An exception, such as an unreadable file, is
        // printed and shown as a toast.
        try {
            //实例化并且播放
            player = new SoundStreamAudioPlayer(0,
                    DOWN_PATH_CHALLENGE_VIDEO + "/" + HaveDubbedVideoId + ".mp3", Tempo_seek, Pitch_seek
            );
            player.setRate(Rate_seek);
            // The player runs as a Runnable on its own thread, and start then begins playback.
            new Thread(player).start();//开启线程
            player.start();
            // Set here too, because onFinish calls this method directly rather than through the
            // tap handler.
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, double progressPercentage, long elapsedTime) {

                }

                @Override
                public void onTrackEnd(int totalPlayed) {
                    // When a track ends naturally, the flag returns to true so the next tap starts
                    // playback again.
                    downVoiceFalg = true;
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);

                }

                @Override
                public void onExceptionThrown(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HaveInHandAlreadyConnectedFragment.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUser是Fragment可见或者不可见的标志
        if (!isVisibleToUser) {
            // Stops the service-side type 2 playback and then the local player.
            ReleasePlayer();
            StopVoiceDown(drawable1);

        }
    }

    private void ReleasePlayer() {

        // Stops whatever MineStartVoiceService is playing for type 2 items.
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
        // onStop and onDestroy repeat the same teardown, so audio stops once the screen is no
        // longer in view.
        StopVoiceDown(drawable1);
    }

    @Override
    public void ProcessingDataSuccess(ProcessingDataBean responseData) {
        // Only a reply with this exact success message is handled. Other messages leave the screen
        // unchanged.
        if ("操作成功".equals(responseData.getMsg())) {
            List<ProcessingDataBean.DataBean.ResultBean> s = responseData.getData().getResult();
            // The null checks cover a reply arriving after onDestroyView has cleared the bound
            // views.
            if (s.size() > 0 && spring_view_have_in != null && haveInHandRecycler != null && image_relative_connect != null) {
                haveInHandRecycler.setVisibility(View.VISIBLE);
                spring_view_have_in.setVisibility(View.VISIBLE);
                image_relative_connect.setVisibility(View.GONE);
                // Each load installs a new adapter and rehooks its callback, so a refresh replaces
                // the list.
                HaveInHandAlreadyConnectedAdapter adapter = new HaveInHandAlreadyConnectedAdapter(getContext(), s);
                //设置适配器
                haveInHandRecycler.setAdapter(adapter);
                SetCallBack(adapter);
            } else {
                // An empty result hides the list and shows the panel that reloads on tap.
                if (spring_view_have_in != null && haveInHandRecycler != null && image_relative_connect != null) {
                    spring_view_have_in.setVisibility(View.GONE);
                    haveInHandRecycler.setVisibility(View.GONE);
                    image_relative_connect.setVisibility(View.VISIBLE);

                }
            }


        }

    }


    @Override
    public void ProcessingDataFailer(String msg) {
        // The failure message is passed to FinishLoginActivityUtils together with the host
        // activity.
        FinishLoginActivityUtils.Finish(HaveInHandAlreadyConnectedFragment.this.getActivity(), msg);


    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }
}
