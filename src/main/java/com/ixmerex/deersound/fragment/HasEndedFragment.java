/*
 * Lists ended entries loaded through HasEndedFragmentPresenter and plays each entry's audio with
 * the item's pitch, tempo and rate. onCreateView binds the views, creates the presenter, sets list
 * spacing and pull-to-refresh, then requests data. The presenter replies through
 * ReceivedaRewardSuccess or ReceivedaRewardFailer. A reply with results builds a new
 * HasEndedAdapter and hooks its play callback. Type 1 items play locally with
 * SoundStreamAudioPlayer, downloading the mp3 first if it is not already on disk; type 2 items are
 * handed to MineStartVoiceService. downVoiceFalg, drawable1 and player hold the shared playback
 * state, which is torn down when the page is hidden, stopped or destroyed.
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
import butterknife.Unbinder;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.HasEndedAdapter;
import com.ixmerex.deersound.bean.ReceivedaRewardBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.hasendedfragment.presenter.HasEndedFragmentPresenter;
import com.ixmerex.deersound.mvp.hasendedfragment.view.HasEndedFragmentView;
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

import static android.content.ContentValues.TAG;

/**
 * 已完成的fragment
 */
public  class HasEndedFragment extends Fragment implements HasEndedFragmentView {

    @BindView(R.id.yiwancheng_recycler)
    RecyclerView yiwanchengRecycler;
    /**
     * Panel shown when a load returns no entries; tapping it reloads and shows the list again.
     */
    @BindView(R.id.image_relative_connect)//网络连接
            RelativeLayout image_relative_connect;
    @BindView(R.id.spring_view_has_end)
    SpringView spring_view_has_end;
    /**
     * Tapping this requests data again, shows the list and hides this view.
     */
    @BindView(R.id.text_click)
    TextView textClick;
    @BindView(R.id.text)
    TextView text;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound view fields.
     */
    Unbinder unbinder;
    private HasEndedFragmentPresenter presenter;

    public HasEndedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //界面加载自适应
        View view=inflater.inflate(R.layout.fragment_has_ended, container, false);
        AutoUtils.auto(view);
        // Binding must come before any of the annotated fields are used below, because they are
        // null until this call.
        unbinder = ButterKnife.bind(this, view);
        // The presenter gets the activity and this fragment as its view, and reports results back
        // through the callbacks at the end of the class.
        presenter = new HasEndedFragmentPresenter(this.getActivity(), this);
        yiwanchengRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        //设置recyclerview边距
        HashMap<String, Integer> spaceMap = new HashMap<>();
        // Each row gets 6 above and 6 below and nothing at the sides, in whatever unit
        // SpacesItemDecoration applies.
        spaceMap.put("top_space", 6);//上边距
        spaceMap.put("bottom_space", 6);//下边距
        spaceMap.put("left_space", 0);//左边距
        spaceMap.put("right_space", 0);//右边距
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spaceMap);
        yiwanchengRecycler.addItemDecoration(itemDecoration);
        SetSpringView();//上拉加载
        // The list is filled only when ReceivedaRewardSuccess is called back, not by this call
        // itself.
        GetProcessingData();//加载数据
        SetBtnclick();
        return view;
    }
    /**
     * 网络错误后的点击
     */
    private void SetBtnclick(){
        textClick.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //加载数据
                GetProcessingData();
                yiwanchengRecycler.setVisibility(View.VISIBLE);
                textClick.setVisibility(View.GONE);
            }
        });
        /**
         * 没有数据的点击
         */
        image_relative_connect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //加载数据
                GetProcessingData();
                image_relative_connect.setVisibility(View.GONE);
                yiwanchengRecycler.setVisibility(View.VISIBLE);
                spring_view_has_end.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置上拉加载
     */
    private void SetSpringView() {
        spring_view_has_end.setHeader(new DefaultHeader(getContext()));
        spring_view_has_end.setFooter(new DefaultFooter(getContext()));
        // Pull-down refresh and pull-up load more do the same thing: request the whole list again,
        // which replaces the adapter. onFinishFreshAndLoad runs right after the request is issued,
        // so the spinner closes without waiting for the reply.
        spring_view_has_end.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //刷新请求数据
                GetProcessingData();
                spring_view_has_end.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                //刷新请求数据
                GetProcessingData();
                spring_view_has_end.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. That is why ReceivedaRewardSuccess checks
        // yiwanchengRecycler before touching views.
        unbinder.unbind();
    }

    /**
     * 获取数据
     */
    public void GetProcessingData() {
        //开始加载数据
        presenter.GetReceivedaReward();
    }
    /**
     * True when nothing local is playing or pending. A tap on a type 1 item starts playback when
     * it is true and stops playback when it is false.
     */
    private boolean downVoiceFalg = true;//标题判断是否点击播放的
    /**
     * Animation of the item tapped last. Lifecycle hooks stop it, and onFinish compares against it
     * to tell whether a download still belongs to the current item.
     */
    private AnimationDrawable drawable1;//播放动画
    private void SetCallBack( HasEndedAdapter adapter){
        // Runs on each tap of an item's play control. type 1 means local playback and type 2 means
        // the service. HaveDubbedVideoId must parse as an int, because it names the cached file.
        adapter.StratVoice((Pitch_seek, Tempo_seek, Rate_seek, url, type, animationDrawable, HaveDubbedVideoId) -> {
            // Recorded before branching, so both teardown and download completion refer to this
            // latest tap.
            HasEndedFragment.this.drawable1 = animationDrawable;
            if (type == 1)  {
                if (downVoiceFalg) {
                    // Stops any running player and sets the flag to true. The flag is then set to
                    // false, so the next tap on a type 1 item takes the stop branch.
                    StopVoiceDown(animationDrawable);
                    animationDrawable.start();
                    downVoiceFalg = false;
                    // Cache file for the id. For example, id "42" gives
                    // DOWN_PATH_CHALLENGE_VIDEO/42.mp3. If the file exists, playback starts from
                    // it at once; otherwise it is downloaded first.
                    File file2 = new File(DOWN_PATH_CHALLENGE_VIDEO + "/" + HaveDubbedVideoId + ".mp3");
                    if (!file2.exists()) {
                        // The item's relative url is appended to the API base address.
                        String Net_Voice_Url = ApiServiseNet.GetApiNet() + url;
                        int id =Integer.parseInt(HaveDubbedVideoId);
                        DownLoadingVideo(Pitch_seek, Tempo_seek, Rate_seek, Net_Voice_Url, id, animationDrawable);
                    } else {
                        StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, Integer.parseInt(HaveDubbedVideoId), animationDrawable);
                    }

                } else {
                    // A tap while playing or downloading resets the animation to its first frame
                    // and drops the player.
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    Log.e(TAG, "StopVoiceDown: ");
                    StopVoiceDown(animationDrawable);
                }
            }else if(type == 2){

                // Type 2 bypasses the local player and the flag, and passes the current animation
                // and id to MineStartVoiceService.
                MineStartVoiceService.StartMediaPlayer(getActivity(),drawable1,   HaveDubbedVideoId);

            }

        });
    }

    /**
     * Folder for cached audio, evaluated once when the class loads. The file for id n is this path
     * plus "/n.mp3".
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
        // Only onFinish and onFailure act. A failure shows a toast but does not reset
        // downVoiceFalg or the animation.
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
                // Playback starts once the download completes, unless it was stopped or another item took over meanwhile.
                if (!downVoiceFalg && player == null && drawable1 == animationDrawable) {
                    // Example: tap A, then tap A again before the download ends. The flag is now
                    // true, so the finished file is kept on disk but not played. A later tap on A
                    // then finds the file and plays it directly.
                    StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, HaveDubbedVideoId, animationDrawable);
                }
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
    private SoundStreamAudioPlayer player;

    /**
     * Resets the given animation to frame 0, marks nothing as playing and drops the player. If
     * animationDrawable is null, as drawable1 is before any tap, the exception is caught before
     * the flag or player change. In that state no player exists either, so lifecycle hooks can
     * call this unconditionally.
     */
    private void StopVoiceDown(AnimationDrawable animationDrawable) {
        try {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            downVoiceFalg = true;
            if (player != null) {
                player.stop();
            }
            // Cleared even when stop was not called, so the check in onFinish sees that no player
            // is running.
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始播放
    private void StartDownVoice(long Pitch_seek, long Tempo_seek, long Rate_seek, int HaveDubbedVideoId,
                                AnimationDrawable animationDrawable) {

        // Builds a player over the cached file with the given tempo and pitch, then sets the rate.
        // The long parameters receive the int values widened. Any exception, such as an unreadable
        // file, is printed and shown as a toast.
        try {
            //实例化并且播放
            player = new SoundStreamAudioPlayer(0,
                    DOWN_PATH_CHALLENGE_VIDEO + "/" + HaveDubbedVideoId + ".mp3", Tempo_seek, Pitch_seek
            );
            player.setRate(Rate_seek);
            // The player is a Runnable run on a new thread, and start then begins playback on it.
            new Thread(player).start();//开启线程
            player.start();
            // Set here as well, because onFinish calls this method directly without going through
            // the tap handler.
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, double progressPercentage, long elapsedTime) {

                }

                @Override
                public void onTrackEnd(int totalPlayed) {
                    // At the natural end of a track, the next tap starts playback again instead of
                    // stopping it.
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
            Toast.makeText(HasEndedFragment.this.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager calls this with false when the page is switched away, so both playback paths
        // stop.
        if (!isVisibleToUser) {
            ReleasePlayer();
            StopVoiceDown(drawable1);

        }
    }
    private void ReleasePlayer(){

        // Stops the service-side playback used by type 2 items.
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
        // onStop and onDestroy repeat the same teardown, so audio does not keep playing after the
        // screen leaves view.
        StopVoiceDown(drawable1);
    }

    @Override
    public void ReceivedaRewardSuccess(ReceivedaRewardBean responseData) {
        // Only a reply whose message equals this success text is handled. Any other message leaves
        // the screen as it was.
        if ("操作成功".equals(responseData.getMsg())) {
            List<ReceivedaRewardBean.DataBean.ResultBean> resultBeans = responseData.getData().getResult();
            // The null check covers a reply that arrives after onDestroyView has cleared the
            // views.
            if (resultBeans.size() > 0 && yiwanchengRecycler != null) {
                //把无网络的隐藏掉
                image_relative_connect.setVisibility(View.GONE);
                //加载数据
                yiwanchengRecycler.setVisibility(View.VISIBLE);
                spring_view_has_end.setVisibility(View.VISIBLE);
                // Each load builds a new adapter and hooks its callback again, so a refresh
                // replaces the list rather than appending to it.
                HasEndedAdapter adapter = new HasEndedAdapter(getContext(), resultBeans);
                yiwanchengRecycler.setAdapter(adapter);
                SetCallBack(adapter);
            }else {
// An empty result shows the retry panel with a no-data message and hides the list and spring view.
if (yiwanchengRecycler!=null){
    image_relative_connect.setVisibility(View.VISIBLE);
    text.setText("没有已结束的数据！点击重试");
    yiwanchengRecycler.setVisibility(View.GONE);
    spring_view_has_end.setVisibility(View.GONE);
}
            }

        }
    }

    @Override
    public void ReceivedaRewardFailer(String msg) {
        // The failure message goes to FinishLoginActivityUtils together with the host activity.
        FinishLoginActivityUtils.Finish(HasEndedFragment.this.getActivity(), msg);
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }

}
