/*
 * Binds a list of reward records to rows showing a publisher avatar, a picture, detail text, a
 * nickname and a price. Tapping a row's start icon first stops every row animation the adapter has
 * collected. It then passes that row's pitch, tempo and rate values, download path, a state flag,
 * the row's animation drawable and its file id to the callback registered through StratVoice.
 * StratVoice must be called before the first tap, because the click handler uses voiceCallBack
 * without a null check.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.bean.ReceivedaRewardBean;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HasEndedAdapter extends RecyclerView.Adapter {
    Context context;
    List<ReceivedaRewardBean.DataBean.ResultBean> list;
    VoiceCallBack voiceCallBack;
    /**
     * Background animations of bound rows, gathered so a tap can stop all of them before a new row
     * starts; each bind appends, so a rebound row's drawable can appear more than once.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();

    public HasEndedAdapter(Context context, List<ReceivedaRewardBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.has_ended_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        AutoUtils.auto(inflate);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The anim_image background in the row layout must be an AnimationDrawable, or this cast
        // throws.
        AnimationDrawable drawable = (AnimationDrawable) viewHolder.anim_image.getBackground();
        listanim.add(drawable);
        // Image URLs are built by prefixing the relative path from the record with the base
        // returned by GetApiNet.
        Glide.with(context).load(ApiServiseNet.GetApiNet() + list.get(position).getPublisher_picture()).into(viewHolder.image);
        Glide.with(context).load(ApiServiseNet.GetApiNet() + list.get(position).getPicture()).into(viewHolder.picture_image);
        viewHolder.details.setText(list.get(position).getTask_detail());
        viewHolder.name.setText(list.get(position).getNick_name());
        viewHolder.price.setText("¥ " + list.get(position).getVideo_amount());
        viewHolder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stopping every collected animation first means only the drawable handed to the
                // callback below can be started afresh.
                for (int i = 0; i < listanim.size(); i++) {
                    listanim.get(i).stop();
                }

                // When pitch, tempo and rate are all 1, state 2 is sent with literal 1s; for
                // example pitch 2, tempo 1, rate 1 takes the else branch and sends 2, 1, 1 with
                // state 1.
                if (list.get(position).getPitch_seek() == 1 && list.get(position).getTempo_seek() == 1 && list.get(position).getRate_seek() == 1) {
                    // Concatenating with "" turns the file id into the String the callback
                    // expects.
                    voiceCallBack.SucessStart(1, 1, 1, list.get(position).getDownload_path(), 2, drawable, "" + list.get(position).getVideo_file_id());
                } else {
                    voiceCallBack.SucessStart(list.get(position).getPitch_seek(), list.get(position).getTempo_seek(), list.get(position).getRate_seek(), list.get(position).getDownload_path(), 1, drawable, "" + list.get(position).getVideo_file_id());
                }

            }

        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final DIYImageView image;
        private final TextView name;
        private final TextView details;
        private final DIYImageView picture_image;
        private final TextView price;
        private final ImageView image_start_logo;
        private final ImageView anim_image;
        private final TextView enable_text;

        public ViewHolder(View view) {
            super(view);
            image = (DIYImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            details = (TextView) view.findViewById(R.id.details);
            price = (TextView) view.findViewById(R.id.price);
            picture_image = (DIYImageView) view.findViewById(R.id.picture_image);
            image_start_logo = (ImageView) view.findViewById(R.id.image_start_logo);
            anim_image = (ImageView) view.findViewById(R.id.anim_image);
            enable_text = (TextView) view.findViewById(R.id.enable_text);
        }
    }


    /**
     * Stores the callback used by every row's start icon; a later call replaces the earlier one.
     */
    public void StratVoice(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }


    public interface VoiceCallBack {
        /**
         * Receives the row's pitch, tempo and rate values in p, t and r, its download path, the
         * state flag (2 or 1), the row's animation drawable and its file id as text.
         */
        void SucessStart(int p, int t, int r, String path, int state, AnimationDrawable drawable, String s);
    }
}
