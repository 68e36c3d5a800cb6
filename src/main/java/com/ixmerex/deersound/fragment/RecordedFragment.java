/*
 * Shows the user's recorded voice clips as a paged list with pull-to-refresh and load-more, and
 * plays a clip when the adapter reports a tap. The presenter fetches pages and reports back
 * through RecordedSuccess or RecordedError, which merge rows into listall and hand them to the
 * adapter. A type 1 tap downloads the clip once into a local folder and plays it through a
 * SoundStreamAudioPlayer with pitch, tempo and rate applied. These taps toggle between start and
 * stop through the shared downVoiceFalg flag and the tapped row's animation, while a type 2 tap
 * goes to MineStartVoiceService. Hiding, stopping or destroying the fragment stops both kinds of
 * playback.
 */
package com.ixmerex.deersound.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.ixmerex.deersound.activity.RecordingAudioActivity;
import com.ixmerex.deersound.adapter.MineVoiceAdapter;
import com.ixmerex.deersound.bean.RecordedVideoBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.recordedfragment.presenter.RecordedPresenter;
import com.ixmerex.deersound.mvp.recordedfragment.view.RecordedView;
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
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class RecordedFragment extends Fragment implements SpringView.OnFreshListener, RecordedView {


    /**
     * Cached clips are looked up and played from this folder as "/<videoId>.mp3", so a clip with
     * id 42 uses this folder plus "/42.mp3". SetCallBack and StartDownVoice each rebuild that
     * name, and the two must stay in step.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    private RecordedPresenter presenter;
    @BindView(R.id.image_relative)
    RelativeLayout image_relative;
    @BindView(R.id.recycler_recorded)
    RecyclerView recyclerRecorded;
    @BindView(R.id.spring_view)
    SpringView spring_view;
    @BindView(R.id.btn_revoide)
    Button btn_revoide;
    Unbinder unbinder;
    private MineVoiceAdapter adapter;
    private List<RecordedVideoBean.DataBean.ResultBean> listall = new ArrayList<>();
    /**
     * Page number sent to the presenter, starting at 1. onLoadmore raises it, onRefresh resets it,
     * and RecordedError rolls back a failed load-more.
     */
    private int page = 1;
    private String pagestr = "10";
    /**
     * True while no type-1 clip is downloading or playing. A type-1 tap starts a clip when it is
     * true and stops playback when it is false. StopVoiceDown and the end of a track set it back
     * to true.
     */
    private boolean downVoiceFalg= true;
    /**
     * Player for the current type-1 clip, or null. StopVoiceDown stops it and drops it before a
     * new one is made.
     */
    private SoundStreamAudioPlayer player;
    /**
     * Animation of the most recently tapped row, kept so the lifecycle callbacks can stop it; it
     * is null until the first tap.
     */
    AnimationDrawable drawable;


    @Override
    public Context cotext() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recorded, container, false);
        AutoUtils.auto(view);
        // Binding has to happen before any bound field below is used; onDestroyView undoes it
        // through unbinder.
        unbinder = ButterKnife.bind(this, view);
        presenter = new RecordedPresenter(getActivity(), this);
        spring_view.setFooter(new DefaultFooter(getContext()));
        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setListener(this);
        recyclerRecorded.setLayoutManager(new LinearLayoutManager(getContext()));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_space",6);
        map.put("bottom_space",6);
        map.put("left_space",0);
        map.put("right_space",0);
        recyclerRecorded.addItemDecoration(new SpacesItemDecoration(map));
        adapter = new MineVoiceAdapter(getContext());
        recyclerRecorded.setAdapter(adapter);
        // Order matters here: the presenter, the adapter and the tap callback all exist before the
        // first page is requested.
        SetCallBack(adapter);
        GetMinePayVoice();
        SetBtnClick();
        return view;
    }

    private void SetBtnClick() {
        // Opens the recording screen and closes the host activity; requireNonNull throws if the
        // fragment is no longer attached.
        btn_revoide.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), RecordingAudioActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).finish();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, so a late presenter reply sees null fields;
        // RecordedSuccess checks recyclerRecorded for that reason.
        unbinder.unbind();
    }

    public void GetMinePayVoice() {
        // Sends the page number as text along with pagestr; the reply arrives in RecordedSuccess
        // or RecordedError.
        presenter.GetData(page + "", pagestr);
    }

    private void SetCallBack(MineVoiceAdapter adapter) {
        if (adapter == null)
            return;
        adapter.StratVoice((pitchSeek, tempoSeek, rateSeek, path, type, drawable, videoId) -> {
            this.drawable = drawable;
            if (type == 1) {
                if (downVoiceFalg) {
                    // Stops any earlier clip first, which also sets the flag to true. It then
                    // starts this row's animation and marks playback as busy.
                    StopVoiceDown(drawable);
                    drawable.start();
                    downVoiceFalg = false;
                    String fileName = "/" + videoId + ".mp3";
                    // Skips the download when the file for this id is already cached. The id must
                    // be numeric, because parseInt throws otherwise.
                    if (!(new File(DOWN_PATH_CHALLENGE_VIDEO + fileName).exists())) {
                        DownLoadingVideo(pitchSeek, tempoSeek, rateSeek, ApiServiseNet.GetApiNet() + path, Integer.parseInt(videoId), drawable);
                    }else {
                        StartDownVoice(pitchSeek,tempoSeek,rateSeek,Integer.parseInt(videoId),drawable);
                    }
                } else {
                    // A tap while busy puts the animation back on its first frame and stops the
                    // player, which frees the flag for the next start.
                    drawable.stop();
                    drawable.selectDrawable(0);
                    StopVoiceDown(drawable);
                }
            } else if (type == 2) {
                // The service handles type 2 playback; any other type value does nothing.
                MineStartVoiceService.StartMediaPlayer(getContext(), drawable, videoId);
            }
        });
    }

    private void StartDownVoice(long pitchSeek, long tempoSeek, long rateSeek,int video_id,AnimationDrawable drawable) {
        try {
            String fileName = "/" + video_id + ".mp3";
            // Plays the cached file with the given tempo and pitch, with the rate set separately.
            // The player is run on a new thread before start() is called.
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + fileName, tempoSeek, pitchSeek);
            player.setRate(rateSeek);
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int framePos, double progressInSamples, long duration) {

                }

                @Override
                public void onTrackEnd(int framePos) {
                    // When the track ends naturally, the flag is freed and the animation returns
                    // to its first frame, so the next tap starts playback again.
                    downVoiceFalg = true;
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String msg) {

                }
            });
        } catch (Exception e) {
            // A failure to build or start the player shows up as a toast. The flag stays false, so
            // the next type-1 tap takes the stop branch and resets it.
            e.printStackTrace();
            Toast.makeText(getContext(),e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void DownLoadingVideo(int Pitch_seek, int Tempo_seek, int Rate_seek, String url, int video_id, AnimationDrawable drawable) {

        // The download runs through DownloadUtil, and its callbacks decide whether the clip still
        // gets played.
        new DownloadUtil().DownLoadFile(url, video_id, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {


            }

            @Override
            public void onFinish(String path) {
                // A clip stopped while downloading, or left with the screen, does not start.
                if (downVoiceFalg) {
                    return;
                }
                StartDownVoice(Pitch_seek,Tempo_seek,Rate_seek,video_id,drawable);
            }

            @Override
            public void onFailure(String erromsg) {

                // Nothing is reset here. The flag stays false and the animation keeps running
                // until the next type-1 tap, onStop, or the fragment being hidden.
                ToastUtil.showLongToastCenter("文件解析失败" + erromsg);
            }
        });

    }

    private void StopVoiceDown(AnimationDrawable drawable) {
        // If drawable is null, as before any row has been tapped, the first call throws and the
        // catch swallows it. At that point the flag is still true and player is still null, so
        // nothing is left half-reset.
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
        // Starts over from page 1 and empties the list at once, so RecordedSuccess then sees page
        // 1 with an empty listall.
        page = 1;
        listall.clear();
        adapter.notifyDataSetChanged();
        GetMinePayVoice();
    }

    @Override
    public void onLoadmore() {
        // Raised before the request. If the request fails, RecordedError lowers it again, so a
        // failed page 3 leaves page at 2.
        page++;
        GetMinePayVoice();
    }

    @Override
    public void Loading() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the fragment is reported as not visible, both the service player and the local clip
        // are stopped.
        if (!isVisibleToUser) {
            ReleasePlayer();
            StopVoiceDown(drawable);
        }

    }

    private void ReleasePlayer() {
        // Asks MineStartVoiceService to stop the player it uses for type 2 clips.
        MineStartVoiceService.StopMediaPlayer(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleasePlayer();
        StopVoiceDown(drawable);
    }

    @Override
    public void onStop() {
        super.onStop();
        ReleasePlayer();
        StopVoiceDown(drawable);
    }

    @Override
    public void RecordedSuccess(RecordedVideoBean recordedVideoBean) {
        // Ends the refresh or load animation first; after the views are unbound, spring_view is
        // null and this step is skipped.
        if (spring_view != null) {
            spring_view.onFinishFreshAndLoad();
        }
        List<RecordedVideoBean.DataBean.ResultBean> result = recordedVideoBean.getData().getResult();
        // After onDestroyView the bound views are null, so a late reply stops here.
        if(recyclerRecorded==null){
            return;
        }
        // Rows are shown if this page or earlier pages have any. For example, an empty page 3
        // after 20 rows keeps the list, while an empty first load with no rows switches to the
        // empty-state view.
        if (result.size() > 0 || listall.size() > 0) {
            // Later pages are appended to the end of listall.
            if (page != 1) {
                listall.addAll(result);
                adapter.SetList(listall);
                adapter.notifyDataSetChanged();
            } else {
                // Inserting each item at index i keeps the page's order. For example, a result
                // of A, B, C ends up as A, B, C ahead of any remaining rows.
                for (int i = 0; i < result.size(); i++) {
                    listall.add(i, result.get(i));
                }
                adapter.SetList(listall);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Empty state: the list and its pull container are hidden, and image_relative is shown
            // instead.
            spring_view.setVisibility(View.GONE);
            recyclerRecorded.setVisibility(View.GONE);
            image_relative.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void RecordedError(String erromsg) {
        // A failed load-more is asked for again by the next one.
        if (page > 1) {
            page--;
        }
        if (spring_view != null) {
            spring_view.onFinishFreshAndLoad();
        }
        FinishLoginActivityUtils.Finish(getActivity(), erromsg);
    }
}
