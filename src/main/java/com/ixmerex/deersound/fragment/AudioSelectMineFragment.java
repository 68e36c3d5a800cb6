/*
 * Shows the list of audio the user has bought and lets each row be previewed or applied.
 * onCreateView builds the loading dialog and asks the presenter for the list, and the presenter's
 * callbacks either fill the RecyclerView or show a retry panel. A row with pitch, tempo and rate
 * all equal to 1 plays through MineStartVoiceService. Any other row plays through
 * SoundStreamAudioPlayer from a cached mp3, which is downloaded first if it is missing.
 * downVoiceFalg is shared by the row taps, the download callback and the player callback so that
 * one tap starts a preview and the next tap stops it.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.SetAlarmGetUpActivity;
import com.ixmerex.deersound.bean.OfferaRewardBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.fragment.presenter.AudioSelectMineFragmentPresenter;
import com.ixmerex.deersound.mvp.fragment.view.AudioSelectMineFragmentView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.AutoUtils;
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
import java.util.Objects;

import static android.content.ContentValues.TAG;

//获取我的所有音频
public class AudioSelectMineFragment extends Fragment implements AudioSelectMineFragmentView {

    /**
     * Created in onCreateView with the activity and this fragment as its view, so its results come
     * back through MinePayVoiceSuccess, MinePayVoiceFailer and the DownLoading callbacks.
     */
    private AudioSelectMineFragmentPresenter presenter;
    /**
     * Every bind appends its row's animation and nothing removes it, so a play tap can stop every
     * animation it has seen, including those of recycled rows.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();
    /**
     * Server base address, put in front of the relative picture and download paths, e.g. base +
     * getDownload_path().
     */
    private String path = ApiServiseNet.GetApiNet();
    /**
     * True while no adjusted preview is downloading or playing. A tap that starts one sets it
     * false. StopVoiceDown and onTrackEnd set it back to true.
     */
    private boolean downVoiceFalg = true;
    /**
     * Player for the current adjusted preview, or null when none is running.
     */
    private SoundStreamAudioPlayer player;
    /**
     * Cache folder for adjusted previews, each stored as "/" + video_file_id + ".mp3", e.g. id 42
     * gives .../startaudio/42.mp3.
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.image_relative)
    RelativeLayout imageRelative;
    @BindView(R.id.recycler_mine)
    RecyclerView recyclerMine;
    @BindView(R.id.text_view_loading)
    TextView textViewLoading;
    /**
     * Held so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Built in GetMineVoice, shown by GetMinePayVoice and dismissed by both list callbacks.
     */
    private ZLoadingDialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_audio_selec_default, null);
        AutoUtils.auto(inflate);
        // Binding has to run before SetBtnClick and the RecyclerView setup, because both use the
        // bound fields.
        unbinder = ButterKnife.bind(this, inflate);
        presenter = new AudioSelectMineFragmentPresenter(getActivity(), this);
        SetBtnClick();
        recyclerMine.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows get 6 above and 6 below and nothing at the sides; SpacesItemDecoration decides the
        // units.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_space", 6);
        map.put("bottom_space", 6);
        map.put("left_space", 0);
        map.put("right_space", 0);
        SpacesItemDecoration decoration = new SpacesItemDecoration(map);
        recyclerMine.addItemDecoration(decoration);
        // The dialog must exist before GetMinePayVoice calls dialog.show(), so this order matters.
        GetMineVoice();
        GetMinePayVoice();
        return inflate;
    }

    private void SetBtnClick() {
        textViewLoading.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                GetMinePayVoice();
            }
        });
    }

    /**
     * Only builds and styles the loading dialog and fetches nothing; requireNonNull throws if the
     * fragment has no context yet.
     */
    private void GetMineVoice() {
        dialog = new ZLoadingDialog(Objects.requireNonNull(getContext()));
        dialog.setLoadingBuilder(Z_TYPE.CHART_RECT)//设置类型
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(20)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintText("请稍等...");
    }

    @OnClick(R.id.image_relative)
    public void onClick() {
        // The panel is hidden during the reload and the callbacks set visibility again when the
        // result arrives.
        imageRelative.setVisibility(View.GONE);
        //重新加载数据
        GetMinePayVoice();
    }

    @Override
    public void Loading() {
    }

    /**
     * The list is shown only when msg equals "操作成功" and the result is not empty. An empty result
     * or any other msg shows the retry panel with the same text. Each success builds a new adapter
     * over the returned list.
     */
    @Override
    public void MinePayVoiceSuccess(OfferaRewardBean bean) {
        dialog.dismiss();
        if (bean.getMsg().equals("操作成功")) {
            List<OfferaRewardBean.DataBean.ResultBean> result = bean.getData().getResult();
            if (result.size() > 0) {
                recyclerMine.setVisibility(View.VISIBLE);
                imageRelative.setVisibility(View.GONE);
                AudioSelectMineMyAdapter adapter = new AudioSelectMineMyAdapter(result);
                recyclerMine.setAdapter(adapter);
            } else {
                imageRelative.setVisibility(View.VISIBLE);
                recyclerMine.setVisibility(View.GONE);
                text.setText("您还没有购买音频呢,点击重新加载");
            }

        } else {
            imageRelative.setVisibility(View.VISIBLE);
            recyclerMine.setVisibility(View.GONE);
            text.setText("您还没有购买音频呢,点击重新加载");
        }
    }

    @Override
    public void MinePayVoiceFailer(String message) {
        // The message goes to FinishLoginActivityUtils first; the dialog is closed and the error
        // panel shown after that.
        FinishLoginActivityUtils.Finish(getActivity(), message);
        dialog.dismiss();
        //加载失败显示加载页面,点击刷新
        recyclerMine.setVisibility(View.GONE);
        imageRelative.setVisibility(View.VISIBLE);
        text.setText("服务器错误，请稍后重试！");
    }

    //下载视频失败
    @Override
    public void DownLoadingFailer(String message) {
        FinishLoginActivityUtils.Finish(getActivity(), message);
    }

    @Override
    public void DownLoadingSuccess(String url, String name, int audioId) {
        // Both extras carry the name and the id as a string, e.g. id 7 becomes "7".
        // Activity.setResult keeps only the last call, so the caller receives code 999 with
        // intent1.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            Intent intent = new Intent(getContext(), SetAlarmGetUpActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("audio_id", "" + audioId);
            getActivity().setResult(888, intent);
            Intent intent1 = new Intent(getContext(), SetAlarmGetUpActivity.class);
            intent1.putExtra("name", name);
            intent1.putExtra("audio_id", "" + audioId);
            getActivity().setResult(999, intent1);
            getActivity().finish();
        });
    }

    /**
     * Row adapter over the bought items; each bind wires a preview toggle and an apply button for
     * its item.
     */
    public class AudioSelectMineMyAdapter extends RecyclerView.Adapter {

        private List<OfferaRewardBean.DataBean.ResultBean> list;

        /**
         * Keeps the list it is given and does not copy it.
         */
        private AudioSelectMineMyAdapter(List<OfferaRewardBean.DataBean.ResultBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LinearLayout.inflate(getContext(), R.layout.recycler_mine_voice_pay_item, null);
            AutoUtils.auto(inflate);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ViewHolder myholder = (ViewHolder) holder;
            //每次绑定都会添加，所有的动画都作为一个集体
            AnimationDrawable anim = (AnimationDrawable) myholder.anim_image.getBackground();
            listanim.add(anim);
            myholder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    for (int i = 0; i < listanim.size(); i++) {
                        listanim.get(i).stop();
                    }
                    // All three values exactly 1 means the audio is unchanged, so it plays by file
                    // id through the service. Any other combination goes through the cached
                    // download and SoundStreamAudioPlayer.
                    if (list.get(position).getPitch_seek() == 1 && list.get(position).getTempo_seek() == 1 && list.get(position).getRate_seek() == 1) {
                        //未调整音调、速度和速率,直接播放原音频
                        StartVoice(anim, list.get(position).getVideo_file_id() + "");
                    } else {
                        if (downVoiceFalg) {
                            // Any earlier preview is stopped first; the flag is then cleared, so a
                            // second tap during the download takes the stop branch.
                            StopVoiceDown();
                            anim.start();
                            downVoiceFalg = false;
                            // For video_file_id 42 this gives "/42.mp3", the same name
                            // StartDownVoice opens.
                            String name = "/" + list.get(position).getVideo_file_id() + ".mp3";
                            File path = new File(DOWN_PATH_CHALLENGE_VIDEO + name);
                            // A missing file is downloaded and plays from onFinish; a cached file
                            // plays at once.
                            if (!path.exists()) {
                                String path1 = ApiServiseNet.GetApiNet();
                                int video_id = (int) list.get(position).getVideo_file_id();
                                //下载文件
                                DownLoadingVideo(list.get(position).getPitch_seek(), list.get(position).getTempo_seek(), list.get(position).getRate_seek(), path1 + list.get(position).getDownload_path(), video_id, anim);
                            } else {
                                //文件已存在,直接播放
                                int pitch_seek = (int) list.get(position).getPitch_seek();
                                int tempo_seek = (int) list.get(position).getTempo_seek();
                                int rate_seek = (int) list.get(position).getRate_seek();
                                int video_id = (int) list.get(position).getVideo_file_id();
                                StartDownVoice(pitch_seek, tempo_seek, rate_seek, video_id, anim);
                            }
                        } else {
                            // Stop branch: the animation goes back to its first frame and
                            // StopVoiceDown sets the flag true, so a download still in progress
                            // will not start playing in onFinish.
                            anim.stop();
                            anim.selectDrawable(0);
                            Log.e(TAG, "StopVoiceDown: ");
                            StopVoiceDown();
                        }
                    }
                }
            });
            //加载图片
            Glide.with(getContext()).load(path + list.get(position).getAuthor().getPicture()).into(myholder.image_tou);
            //加载名字
            myholder.linea_name.setText(list.get(position).getAuthor().getNick_name());
            //加载性别
            if (list.get(position).getAuthor().getSex() != null) {
                if (list.get(position).getAuthor().getSex().equals("男")) {
                    myholder.sex_image.setImageResource(R.drawable.sex_boy_logo);
                } else {
                    myholder.sex_image.setImageResource(R.drawable.sex_girl_logo);
                }
            }
            //加载图片
            Glide.with(getContext()).load(path + list.get(position).getAuthor().getPicture()).into(myholder.image);
            //语音描述
            myholder.details_text_view.setText(list.get(position).getVideo_detail());
            // Apply sends video_detail as the name, video_id (not video_file_id) and the full
            // download URL; on success DownLoadingSuccess returns them to the calling activity.
            myholder.application_btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    //保存这个音频
                    presenter.DownLoadingVideo(list.get(position).getVideo_detail(), (int) list.get(position).getVideo_id(), path + list.get(position).getDownload_path());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binds can reuse them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final DIYImageView image_tou;
            private final ImageView sex_image;
            private final ImageView image;
            private final TextView details_text_view;
            private final TextView linea_name;
            private final TextView application_btn;
            private final ImageView image_start_logo;
            private final ImageView anim_image;

            private ViewHolder(View itemView) {
                super(itemView);
                image_tou = itemView.findViewById(R.id.image_tou);
                sex_image = itemView.findViewById(R.id.sex_image);
                image = itemView.findViewById(R.id.image);
                details_text_view = itemView.findViewById(R.id.details_text_view);
                linea_name = itemView.findViewById(R.id.linea_name);
                application_btn = itemView.findViewById(R.id.application_btn);
                image_start_logo = itemView.findViewById(R.id.image_start_logo);
                anim_image = itemView.findViewById(R.id.anim_image);
            }
        }
    }


    /**
     * Playback and animation are handed to MineStartVoiceService, with the file id string as the
     * name.
     */
    public void StartVoice(AnimationDrawable anim, String name) {
        MineStartVoiceService.StartMediaPlayer(getContext(), anim, name);
    }

    /**
     * The dialog is shown before the request; MinePayVoiceSuccess or MinePayVoiceFailer dismisses
     * it.
     */
    public void GetMinePayVoice() {
        //显示加载diliog
        dialog.show();
        presenter.GetMinePayVoice();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws.
        unbinder.unbind();
    }


    /**
     * When the fragment becomes invisible only the service player is stopped. The SoundStream
     * preview is stopped by row taps and in onDestroy.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断视图不可见的时候,停止音频播放
        if (!isVisibleToUser) {
            ReleasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        // Stops both players: the service one and the SoundStream one.
        super.onDestroy();
        ReleasePlayer();
        StopVoiceDown();
    }

    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(null);
    }

    //停止音频播放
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

    /**
     * DownloadUtil receives the full URL and the video id and passes the local path to onFinish.
     * Progress is ignored, and a failure shows a toast with the error text.
     */
    public void DownLoadingVideo(int Pitch_seek, int Tempo_seek, int Rate_seek, String body, int video_id, AnimationDrawable anim) {
        new DownloadUtil().DownLoadFile(body, video_id, new DownloadListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "onStart: ");
            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onFinish(String localPath) {
                // After the download finishes, it plays from the cache path. This relies on the
                // download writing to the same DOWN_PATH_CHALLENGE_VIDEO file name. A preview
                // stopped while downloading does not start.
                if (downVoiceFalg) {
                    return;
                }
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, anim);
            }

            @Override
            public void onFailure(String erroInfo) {
                ToastUtil.showLongToastCenter("文件解析失败" + erroInfo);
            }
        });
    }

    /**
     * Opens the cached file for video_id with the given tempo, pitch and rate, starts it, and
     * marks a preview as running. When the track ends, the flag and the animation are reset. Any
     * exception is printed and shown as a short toast.
     */
    private void StartDownVoice(long pitch_seek, long tempo_seek, long rate_seek, int video_id, AnimationDrawable anim) {
        try {
            String name = "/" + video_id + ".mp3";
            // The constructor takes tempo before pitch.
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + name, tempo_seek, pitch_seek);
            player.setRate(rate_seek);
            // The player runs as a Runnable on its own thread, and start() is then called on it.
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int trackIndex, double playProgress, long currentTime) {

                }

                @Override
                public void onTrackEnd(int trackIndex) {
                    // A finished track counts as stopped, so the next tap on this row starts the
                    // preview again.
                    downVoiceFalg = true;
                    anim.stop();
                    anim.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context cotext() {
        return null;
    }

}
