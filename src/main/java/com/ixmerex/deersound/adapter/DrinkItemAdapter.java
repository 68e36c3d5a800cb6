/*
 * Lists audio entries, each showing the author's nickname and detail text, and lets the user play
 * an entry or mark it as applied. Row state is read from static sets on BellSongActivity:
 * positionSet drives the highlighted row, applySet drives the apply button image, and a
 * highlighted row also writes its index to SPUtils under "itemId". A row tap plays through
 * MineStartVoiceService when pitch, tempo and rate seek values are all 1. Otherwise it plays a
 * local mp3 through SoundStreamAudioPlayer with those values, downloading the file first if it is
 * not cached. downVoiceFalg makes that second path a toggle between starting and stopping.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.BellSongActivity;
import com.ixmerex.deersound.bean.MineSyPayBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DrinkItemAdapter extends RecyclerView.Adapter {

    private List<MineSyPayBean.DataBean.ResultBean> list=new ArrayList<>();
    private Context context;
    private BellSongActivity activity;
   /**
    * Both listeners are called without a null check, so each must be set before any row or apply
    * button is tapped.
    */
   private DrinkItemAdapter.OnItemClickListener onItemClickListener;
   private DrinkItemAdapter.OnApplyClickListener onApplyClickListener;
    /**
     * Player for processed playback; a row tap calls StopVoiceDown, which stops and clears it,
     * before a new one can be created.
     */
    private SoundStreamAudioPlayer player;
    /**
     * True when idle, so a row tap starts playback. Set false when a processed playback or its
     * download begins. Set back to true by StopVoiceDown or when a track ends.
     */
    private boolean downVoiceFalg = true;
    /**
     * Row index of the last entry applied, recorded by the apply button for the owner to read
     * through getItemId.
     */
    private int itemId;
    /**
     * Video id of the last entry applied, recorded together with itemId.
     */
    private int videoId;
    /**
     * Set on every bind; the apply button decides on the tapped row's entry in applySet.
     */
    private int itemSelect=1;
    /**
     * Cache folder for downloaded audio, one "<video_file_id>.mp3" per entry; StartDownVoice
     * always reads from here.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    public interface OnApplyClickListener{
        void onApplyClick(View view,int postion);
    }
    public void setOnApplyClickListener(DrinkItemAdapter.OnApplyClickListener onApplyClickListener) {
        this.onApplyClickListener = onApplyClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    public void setOnItemClickListener(DrinkItemAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public DrinkItemAdapter(Context mContext, List<MineSyPayBean.DataBean.ResultBean>list,BellSongActivity activity){
        context = mContext;
        this.list = list;
        this.activity = activity;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LinearLayout.inflate(context, R.layout.song_item_layout,null);
        AutoUtils.auto(view);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Shared static sets on BellSongActivity; this adapter reads both on each bind and clears
        // positionSet when an entry is applied.
        Set<Integer> positionSet = BellSongActivity.positionSet;
        Set<Integer> applySet = BellSongActivity.applySet;

        viewHolder.tv_item_alarm_name.setText(list.get(position).getAuthor().getNick_name());
        viewHolder.tv_item_alarm_title.setText(list.get(position).getVideo_detail());
        // A fresh AnimationDrawable per bind, captured by the row click paths; playback code
        // starts it, stops it and resets it to frame 0.
        AnimationDrawable animationDrawable = new AnimationDrawable();

        // Index saved by an earlier bind, or -1 if none is stored, which matches no position. The
        // applySet check below sets the button background again in both branches, so that check
        // decides what is finally shown.
        int intValue = (int) SPUtils.get("itemId", -1);
        Log.e("选中音频id-->>", ""+  intValue);
        if (intValue == position){
            Log.e("选中音频id-->>", "设置已选中");
            viewHolder.btn_song_item_selector.setBackgroundResource(R.drawable.song_item_use_select);
            itemSelect=2;
        }
        if (positionSet.contains(position)){
            viewHolder.rlv_song_item.setBackgroundResource(R.drawable.item_alarm_song_selector);
            viewHolder.tv_item_alarm_name.setTextColor(context.getResources().getColor(R.color.ColorButton));
            viewHolder.tv_item_alarm_title.setTextColor(context.getResources().getColor(R.color.ColorButton));
            // Persists the highlighted row's index, which the check above reads on later binds.
            SPUtils.put("itemId", position);
        }else {
            viewHolder.rlv_song_item.setBackgroundResource(R.drawable.item_alarm_song_select);
            viewHolder.tv_item_alarm_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
            viewHolder.tv_item_alarm_title.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        if (applySet.contains(position)){
            itemSelect = 2;
            viewHolder.btn_song_item_selector.setBackgroundResource(R.drawable.song_item_use_select);
        }else {
            itemSelect  = 1;
            viewHolder.btn_song_item_selector.setBackgroundResource(R.drawable.song_item_use_selected);
        }

        viewHolder.rlv_song_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,position);
                // Example: seek values 1, 1, 1 send the stored file id to the service unchanged;
                // any other value, such as pitch 2, takes the processed branch.
                if (list.get(position).getPitch_seek() == 1 && list.get(position).getTempo_seek() == 1 && list.get(position).getRate_seek() == 1) {
                        StartVoice(animationDrawable, "" + list.get(position).getVideo_file_id());
                } else {
                    //此处需要查询本地是否存在变声后的音频

                    if (downVoiceFalg) {
                        // Starting: StopVoiceDown ends any running processed playback and sets the
                        // flag true, so the flag is set false only after that call.
                        animationDrawable.start();
                        StopVoiceDown();
                        downVoiceFalg = false;
                        String path = "/" + list.get(position).getVideo_file_id()+ ".mp3";
                        // A cached file plays at once. Otherwise the file is downloaded from the
                        // API prefix plus download_path, and playback begins in the download's
                        // onFinish.
                        if (new File(DOWN_PATH_CHALLENGE_VIDEO + path).exists()) {
                            long Pitch_seek = list.get(position).getPitch_seek();
                            long Tempo_seek = list.get(position).getTempo_seek();
                            long Rate_seek = list.get(position).getRate_seek();
                            StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, list.get(position).getVideo_file_id(), animationDrawable);
                        } else {
                            String netApi = ApiServiseNet.GetApiNet();
                            final int video_file_id = list.get(position).getVideo_file_id();
                            DownLoadingVideo(list.get(position).getPitch_seek(),
                                    list.get(position).getTempo_seek(),
                                    list.get(position).getRate_seek(),
                                    netApi + list.get(position).getDownload_path(),
                                    video_file_id, animationDrawable);
                        }
                    } else {
                        // Stopping: the animation returns to its first frame and the player is
                        // stopped, which sets the flag back to true.
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                        Log.e("铃声条目播放", "StopVoiceDown: ");
                        StopVoiceDown();
                    }
                }
            }
        });

        viewHolder.btn_song_item_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before applySet is checked, so any change it makes to the
                // set decides which branch runs here.
                onApplyClickListener.onApplyClick(v,position);
                if (applySet.contains(position)){
                    itemSelect = 2;
                    Log.e("按钮当前状态：","选中");
                    viewHolder.btn_song_item_selector.setClickable(true);
                    Log.e("list适配器数据",list.toString());
                    // Applied: records the entry's video id and row index, clears the
                    // highlighted-row set, and stops both the processed player and the service
                    // path.
                    setVideoId(list.get(position).getVideo_id());
                    setItemId(position);
                    BellSongActivity.positionSet.clear();
                    StopVoiceDown();
                    ReleasePlayer();
                }else {
                    itemSelect = 1;
                    Log.e("按钮当前状态：","未选中");
                    // Not applied: later taps on this button view no longer reach this listener.
                    viewHolder.btn_song_item_selector.setClickable(false);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_item_alarm_name;
        private TextView tv_item_alarm_title;
        private ImageView btn_song_item_selector;
        private RelativeLayout rlv_song_item;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_alarm_name = itemView.findViewById(R.id.tv_item_alarm_name);
            tv_item_alarm_title = itemView.findViewById(R.id.tv_item_alarm_title);
            btn_song_item_selector = itemView.findViewById(R.id.btn_song_item_selector);
            rlv_song_item = itemView.findViewById(R.id.rlv_song_item);
        }
    }

    /**
     * Passes the row's animation and the file id as text to
     * MineStartVoiceService.StartMediaPlayer.
     */
    public void StartVoice(AnimationDrawable animationDrawable,String videoIdPath) {
        MineStartVoiceService.StartMediaPlayer(context, animationDrawable, videoIdPath );
    }

    /**
     * Downloads through DownloadUtil and, on success, plays with the same seek values.
     * StartDownVoice reads DOWN_PATH_CHALLENGE_VIDEO/<video_id>.mp3, so playback depends on the
     * file being saved there. On failure only a toast is shown and downVoiceFalg stays false, so
     * the next row tap takes the stop branch, which resets it.
     */
    public void DownLoadingVideo(final int Pitch_seek, final int Tempo_seek, final int Rate_seek, String path, final int video_id, final AnimationDrawable animationDrawable) {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.DownLoadFile(path, video_id, new DownloadListener() {
            @Override
            public void onStart() {
                Log.e("ContentValues", "onStart: ");
            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath) {
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, animationDrawable);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showLongToastCenter("文件解析失败" + error);
            }
        });
    }

    /**
     * Opens the cached mp3 in a SoundStreamAudioPlayer, passing timeStretch and then pitchValue1
     * to the constructor and speedTest as the rate. It runs the player on a new thread and starts
     * it. Any exception is printed and shown as a short toast with its message.
     */
    private void StartDownVoice(long pitchValue1, long timeStretch, long speedTest, int video_id, final AnimationDrawable animationDrawable) {
        try {
            String path = "/" + video_id + ".mp3";
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + path, timeStretch, pitchValue1);
            player.setRate(speedTest);
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            // Registered after start. onTrackEnd returns the row to idle by resetting the flag and
            // showing the animation's first frame.
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int i, double v, long l) {

                }

                @Override
                public void onTrackEnd(int i) {
                    downVoiceFalg = true;
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls MineStartVoiceService.StopMediaPlayer with null; StartVoice uses the same service's
     * StartMediaPlayer.
     */
    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(null);
    }

    /**
     * The flag is reset first, so the row counts as idle even if stop throws, in which case the
     * reference is not cleared. A null player is skipped.
     */
    private void StopVoiceDown() {
        try {
            downVoiceFalg = true;
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
