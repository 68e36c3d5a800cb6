/*
 * Shows the user's collected sound clips in a vertical list and plays them when tapped. initView
 * binds the views, sets the list spacing and asks the presenter for page 1 with 100 items. The
 * presenter answers through Success or Error, which switch between the loading logo, the list and
 * the retry/empty panel. A tapped item of type 1 plays a local mp3 through a
 * SoundStreamAudioPlayer with the item's pitch, tempo and rate, downloading the file first when it
 * is not cached; type 2 hands playback to MineStartVoiceService. The tap handler, the download
 * callback, the player's end callback and StopVoiceDown all share downVoiceFalg: true means idle,
 * false means a download or playback is under way.
 */
package com.ixmerex.deersound.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.MineCollectionAdapter;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.bean.MineCollectionBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.minecollection.presenter.MineCollectionModelPresenter;
import com.ixmerex.deersound.mvp.minecollection.view.MineCollectionModelView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MineCollectionActivity extends BaseActivity<MineCollectionModelPresenter> implements MineCollectionModelView {

    @BindView(R.id.text_view_connect)       TextView textViewConnect;
    @BindView(R.id.image_original)          GifImageView image_original;
    @BindView(R.id.net_work_relative_layout)    RelativeLayout netWorkRelativeLayout;
    @BindView(R.id.release_recording_back_btn)      ImageView releaseRecordingBackBtn;
    @BindView(R.id.mine_collection_recycler)RecyclerView mineCollectionRecycler;
    @BindView(R.id.text_data)               TextView text_data;
    @BindView(R.id.image_original_relative) RelativeLayout image_original_relative;

    /**
     * Built by initDialog; Error dismisses it and onDestroy drops the reference.
     */
    private ZLoadingDialog dialog;
    private Unbinder bind;
    /**
     * Backing list handed to every adapter that Success creates; Success appends to it, and the
     * text_data tap clears it before reloading.
     */
    private List<MineCollectionBean.DataBean.ResultBean> collectionList = new ArrayList<>();
    /**
     * Sent as text together with pageStr, so the first request asks for page "1" with count "100".
     */
    private int page = 1 ;
    private String  pageStr = "100";
    private SoundStreamAudioPlayer player;
    /**
     * Cache folder for clips: StartDownVoice reads each one as "/<video_id>.mp3" under it, for
     * example id 42 gives .../startaudio/42.mp3.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory()+"/com.ixmerex.deersound/startaudio";
    /**
     * True while nothing plays or downloads; the type-1 tap branch uses it to choose between
     * starting and stopping.
     */
    private boolean downVoiceFalg = true;


    @Override
    protected MineCollectionModelPresenter providePresenter() {
        return new MineCollectionModelPresenter(this,this);
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(this);
        initDialog();
        mineCollectionRecycler.setLayoutManager(new LinearLayoutManager(this));
        // SpacesItemDecoration reads these four keys: 6 above and below each row, nothing at the
        // sides.
        HashMap map = new HashMap<>();
        map.put("top_space",6);
        map.put("bottom_space",6);
        map.put("left_space",0);
        map.put("right_space",0);
        mineCollectionRecycler.addItemDecoration(new SpacesItemDecoration(map));
        GetCollectionData(page+"",pageStr);
    }

    @Override
    public void initData() {
        //重新加载
        netWorkRelativeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mineCollectionRecycler.setVisibility(View.VISIBLE);
                netWorkRelativeLayout.setVisibility(View.GONE);
                GetCollectionData("1","100");
            }
        });
        //返回
        releaseRecordingBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        //清空后重新加载
        text_data.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                text_data.setVisibility(View.GONE);
                mineCollectionRecycler.setVisibility(View.VISIBLE);
                collectionList.clear();
                GetCollectionData("1","100");
            }
        });
    }

    /**
     * Hides the list and shows the loading logo; Success or Error hides the logo again when the
     * presenter answers.
     */
    public void GetCollectionData(String page,String count){
        mineCollectionRecycler.setVisibility(View.GONE);
        image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
        image_original.setVisibility(View.VISIBLE);
        image_original_relative.setVisibility(View.VISIBLE);
        presenter.GetCollecations(page,count);
    }

    private void initDialog() {
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.CHART_RECT)//设置类型
                .setCancelable(true)  //是否可以取消
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.parseColor("#F8C35B"))//颜色
                .setHintTextSize(10)//设置字体大小 dp
                .setHintText("加载中");
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_collection;
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }

    /**
     * Reveals the list first, then overrides that for a null data block or an empty result by
     * showing the panel with the "no collection yet" text. Otherwise it appends the rows, builds a
     * fresh adapter over the whole list and registers the tap callback on that new adapter.
     */
    @Override
    public void Success(MineCollectionBean bean) {
        mineCollectionRecycler.setVisibility(View.VISIBLE);
        image_original.setVisibility(View.GONE);
        image_original_relative.setVisibility(View.GONE);
        if(bean.getData() == null){
            mineCollectionRecycler.setVisibility(View.GONE);
            textViewConnect.setText("您还未添加收藏哦！");
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
            return;
        }
        List<MineCollectionBean.DataBean.ResultBean> result = bean.getData().getResult();
        // result is read without a null check, so the bean must carry a list whenever data is
        // present.
        if(result.size() <= 0){
            mineCollectionRecycler.setVisibility(View.GONE);
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
            textViewConnect.setText("您还未添加收藏哦！");
        }else {
            netWorkRelativeLayout.setVisibility(View.GONE);
            mineCollectionRecycler.setVisibility(View.VISIBLE);
            collectionList.addAll(result);
            MineCollectionAdapter adapter = new MineCollectionAdapter(this,collectionList);
            mineCollectionRecycler.setAdapter(adapter);
            SetCallBack(adapter);
        }


    }

    /*收藏点击回调*/
    private void SetCallBack(MineCollectionAdapter adapter) {
        // For type 1 the first tap starts playback and a tap while busy stops it: the animation is
        // halted and rewound to frame 0, and StopVoiceDown marks the activity idle.
        adapter.StratVoice((PitchSeek, TempoSeek, RateSeek, path, type, animationDrawable, video_id) -> {
            if(type == 1){
                if(downVoiceFalg){
                    animationDrawable.start();
                    // Stops any earlier player first; this sets the flag back to true, so it is
                    // cleared again right after.
                    StopVoiceDown();
                    downVoiceFalg =false;
                    // video_id must be a decimal integer string, because it is also passed to
                    // Integer.parseInt below; for example "42" maps to /42.mp3.
                    String video = "/"+video_id+".mp3";
                    if(!new File(DOWN_PATH_CHALLENGE_VIDEO+video).exists()){
                        // The download URL is the API base from ApiServiseNet followed by the
                        // item's relative path.
                        DownLoadingVideo(PitchSeek,TempoSeek,RateSeek,
                                ApiServiseNet.GetApiNet() + path,Integer.parseInt(video_id),animationDrawable);
                    }else {
                        StartDownVoice(PitchSeek,TempoSeek,RateSeek,Integer.parseInt(video_id),animationDrawable);
                    }
                }else {
                    animationDrawable.stop();
                    //返回首帧
                    animationDrawable.selectDrawable(0);
                    StopVoiceDown();
                }
            }else if(type == 2){
                MineStartVoiceService.StartMediaPlayer(
                        MineCollectionActivity.this,animationDrawable,video_id);
            }
        });
    }

    /*播放本地变声*/
    private void StartDownVoice(long PitchSeek, long TempoSeek, long RateSeek, int video_id, AnimationDrawable animationDrawable){
        try {
            String video = "/"+video_id+".mp3";
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + video, TempoSeek, PitchSeek);
            player.setRate(RateSeek);
            new Thread(player).start();
            player.start();
            downVoiceFalg =false;

            // onTrackEnd marks the activity idle and rewinds the animation, so the next tap starts
            // a new playback.
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int totalMillis, double timestamp, long milliPos) {

                }

                @Override
                public void onTrackEnd(int index) {
                    downVoiceFalg =true;
                    animationDrawable.stop();

                    animationDrawable.selectDrawable(0);

                }

                @Override
                public void onExceptionThrown(String errMsg) {

                }

            });

        } catch (Exception ex) {
            ex.printStackTrace();

            android.widget.Toast.makeText(this, ex.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }
    }
    //下载音频
    public void DownLoadingVideo(int Pitch_seek , int Tempo_seek, int Rate_seek, String LocalVideoPath, int video_id, AnimationDrawable animationDrawable){
        DownloadUtil downloadUtil = new DownloadUtil();
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onFinish(final String path) {
                //下载完成; a stop tap or onDestroy meanwhile has set the flag back to true
                if(downVoiceFalg) return;
                StartDownVoice(Pitch_seek ,Tempo_seek,Rate_seek,video_id,animationDrawable);

            }

            @Override
            public void onProgress(int currentLength) {
                //下载进度

            }

            @Override
            public void onStart() {
                //开始下载
            }

            @Override
            public void onFailure(String error) {
                //下载异常
                ToastUtil.showLongToastCenter("文件解析失败"+error);
            }
        };
        downloadUtil.DownLoadFile(LocalVideoPath,video_id,downloadListener);
    }

    /**
     * Setting the flag first makes a pending download's onFinish skip playback. The player is then
     * stopped and dropped; any exception from stop is only printed.
     */
    private void StopVoiceDown(){
        try{
            downVoiceFalg = true;
            if(player != null)player.stop();
            player = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Stops the service-side playback used by type-2 items.
     */
    private void ReleasePlayer(){
        MineStartVoiceService.StopMediaPlayer(null);
    }

    /**
     * Hides the loader and reveals the list, then passes the message to FinishLoginActivityUtils.
     * A connection failure, detected by the substring "Failed to connect to", shows the retry
     * panel in place of the list.
     */
    @Override
    public void Error(String error) {
        dialog.dismiss();
        image_original.setVisibility(View.GONE);
        image_original_relative.setVisibility(View.GONE);
        mineCollectionRecycler.setVisibility(View.VISIBLE);
        FinishLoginActivityUtils.Finish(this,error);
        if(error.contains("Failed to connect to")){
            mineCollectionRecycler.setVisibility(View.GONE);
            image_original.setVisibility(View.GONE);
            image_original_relative.setVisibility(View.GONE);
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops both playback paths: the service player for type 2 and the local SoundStream player
     * for type 1. It then clears the view bindings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleasePlayer();

        StopVoiceDown();
        bind.unbind();
        if(dialog != null){
            dialog = null;
        }
    }


}
