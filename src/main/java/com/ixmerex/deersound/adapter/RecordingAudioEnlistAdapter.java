/*
 * Shows a list of audio entries, each with an avatar, a nickname, a checkbox and a play button.
 * Checkbox clicks add or remove the entry's id in a list that GetListNum returns to the caller.
 * Play clicks stop every animation collected while binding and pass the entry's pitch, tempo,
 * rate, download path and file id to the VoiceCallBack set through StratVoice.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.bean.ApplicationAudioBean;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecordingAudioEnlistAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; the adapter reads from it and never changes it.
     */
    private List<ApplicationAudioBean.DataBean.ResultBean> result;

    public RecordingAudioEnlistAdapter(Context context, List<ApplicationAudioBean.DataBean.ResultBean> result) {
        this.context = context;
        this.result = result;
    }

    /**
     * Ids of the ticked rows: ticking a checkbox adds the row's id, unticking removes it.
     */
    private List<Integer> list = new ArrayList<>();
    /**
     * Every row's AnimationDrawable is appended during binding, so a play click can stop all of
     * them before starting a new one.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recording_audio_enlist_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AutoUtils.auto(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // anim_image's background must be an AnimationDrawable for this cast; the same object is
        // passed to the callback twice, as its first and its seventh argument.
        AnimationDrawable animation = (AnimationDrawable) viewHolder.anim_image.getBackground();
        listanim.add(animation);
        // A reused row shows the ticked state of the row it now holds.
        viewHolder.checkBox.setChecked(list.contains((int) result.get(position).getId()));
        // The id is cast to int both when stored and when looked up, so the contains check in the
        // bind above matches the values added here.
        viewHolder.checkBox.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (((CheckBox) view).isChecked()) {
                    list.add((int) result.get(position).getId());
                } else {
                    // Integer.valueOf makes this call remove(Object) and drop the matching id;
                    // passing a plain int would call remove(int) and treat the id as a list index.
                    list.remove(Integer.valueOf((int) result.get(position).getId()));
                }
            }
        });
        Glide.with(context).load(ApiServiseNet.GetApiNet() + result.get(position).getPicture()).into(viewHolder.image_view_tou);
        viewHolder.image_text_ni.setText(result.get(position).getNick_name());
        viewHolder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                for (int i = 0; i < listanim.size(); i++) {
                    listanim.get(i).stop();
                }
                // The all-1 case sends 1, 1, 1 with status 2; otherwise the entry's own values go
                // out with status 1. voiceCallBack must be set before a click.
                if (result.get(position).getPitch_seek() == 1 && result.get(position).getTempo_seek() == 1 && result.get(position).getRate_seek() == 1) {
                    voiceCallBack.SucessStart(animation, 1, 1, 1, result.get(position).getDownload_path(), 2, animation, result.get(position).getVoide_file_id() + "");
                } else {
                    voiceCallBack.SucessStart(animation,
                            result.get(position).getPitch_seek(),
                            result.get(position).getTempo_seek(),
                            result.get(position).getRate_seek(),
                            result.get(position).getDownload_path(), 1, animation, result.get(position).getVoide_file_id() + "");
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;
        private final ImageView image_view_tou;
        private final TextView image_text_ni;
        private final ImageView image_start_logo;
        private final ImageView anim_image;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_select);
            image_view_tou = (ImageView) itemView.findViewById(R.id.image_view_tou);
            image_text_ni = (TextView) itemView.findViewById(R.id.image_text_ni);
            image_start_logo = (ImageView) itemView.findViewById(R.id.image_start_logo);
            anim_image = (ImageView) itemView.findViewById(R.id.anim_image);

        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }
    VoiceCallBack voiceCallBack;

    public interface VoiceCallBack {
        // 播放声音的接口，将地址在实现接口的地方展示
        void SucessStart(AnimationDrawable animationDrawable, int pitch, int tempo, int rate, String path, int status, AnimationDrawable animCbrough, String fileId);
    }

    public void StratVoice(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    /**
     * Returns the live selection list, not a copy, so later checkbox clicks show up in it and a
     * caller's changes affect which rows are shown ticked.
     */
    public List<Integer> GetListNum() {
        return list;
    }

}
