/*
 * A RecyclerView adapter lists in-progress orders, one row per ResultBean, showing the poster's
 * avatar, price, sex icon, details, name, end time and up to three photos. Tapping the start logo
 * stops every collected frame animation and passes the row's seek values, download path, file id
 * and animation drawable to the VoiceCallBack registered through StratVoice. Tapping a photo opens
 * ImageShowActivity, and record_now opens SoundRecordingActivity with the row's bean. The cancel
 * button asks for confirmation, calls CannelGrabTheOrder and, on a success message, drops the row.
 * Positions captured at bind time are refreshed because removal calls notifyDataSetChanged, which
 * rebinds every row.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.activity.SoundRecordingActivity;
import com.ixmerex.deersound.bean.ProcessingDataBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.glideutils.GlideShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HaveInHandAlreadyConnectedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context context;
    List<ProcessingDataBean.DataBean.ResultBean> list;
    /**
     * Set only by StratVoice; the start-logo handler calls it without a null check, so StratVoice
     * must run before any start tap.
     */
    VoiceCallBack voiceCallBack;
    /**
     * Replaced by a new dialog on each cancel tap; the dialog's buttons dismiss whatever this
     * field holds when they are tapped.
     */
    private MyDialog myDialog;

    /**
     * Every bind appends the row's animation drawable, so rebinding a recycled holder adds its
     * drawable again; the start handler walks the whole list to stop them all.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();

    public HaveInHandAlreadyConnectedAdapter(Context context, List<ProcessingDataBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params resolve while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.have_in_hand_already_connected_recycler_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        AutoUtils.auto(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        //帧动画
        AnimationDrawable drawable = (AnimationDrawable) viewHolder.anim_image.getBackground();
        listanim.add(drawable);

        viewHolder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Stopping every collected animation first means only the drawable passed below
                // can be restarted by the callback.
                for (int i = 0; i < listanim.size(); i++) {
                    AnimationDrawable drawable = listanim.get(i);
                    drawable.stop();
                }

                // When pitch, tempo and rate are all 1, the fixed values 1, 1, 1 go out with count
                // 2; otherwise the actual values go out with count 1, so pitch 2, tempo 1, rate 1
                // sends 2, 1, 1 and count 1.
                if (list.get(position).getPitch_seek() == 1 && list.get(position).getTempo_seek() == 1 && list.get(position).getRate_seek() == 1) {
                    // Appending "" turns the file id into the String the callback expects.
                    voiceCallBack.SucessStart(1, 1, 1, list.get(position).getDownload_path(), 2, drawable, list.get(position).getVideo_file_id() + "");
                } else {
                    voiceCallBack.SucessStart(list.get(position).getPitch_seek(), list.get(position).getTempo_seek(), list.get(position).getRate_seek(), list.get(position).getDownload_path(), 1, drawable, list.get(position).getVideo_file_id() + "");
                }
            }
        });

        //点击图片查看大图
        List<String> photo = list.get(position).getPhoto();
        // Lists of one, two or three photos fill the image area. A null or empty list hides it;
        // any other size leaves it as it is.
        if (photo == null || photo.isEmpty()) {
            viewHolder.image_1.setVisibility(View.GONE);
            viewHolder.image_view_relative2.setVisibility(View.GONE);
            viewHolder.image_view_relative3.setVisibility(View.GONE);
        }
        if (photo != null) {
            if (photo.size() == 1) {
                viewHolder.image_1.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative2.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                // Each image URL is the base address from ApiServiseNet.GetApiNet() followed by
                // the photo's stored path.
                GlideShowUtils.ShowImage(context, ApiServiseNet.GetApiNet() + photo.get(0), viewHolder.image_1);
                // The array starts empty and SetImageShow fills it at click time from the row's
                // current photo list.
                String[] imageUrls = new String[1];
                // Views are ordered by photo index, so the index each listener passes selects both
                // the URL and the matching view.
                ImageView[] imageViews = {viewHolder.image_1};
                viewHolder.image_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
            } else if (photo.size() == 2) {
                viewHolder.image_view_relative2.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                viewHolder.image_1.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, ApiServiseNet.GetApiNet() + photo.get(0), viewHolder.image_2_1);
                GlideShowUtils.ShowImage(context, ApiServiseNet.GetApiNet() + photo.get(1), viewHolder.image_2_2);
                String[] imageUrls = new String[2];
                ImageView[] imageViews = {viewHolder.image_2_1, viewHolder.image_2_2};
                viewHolder.image_2_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
                viewHolder.image_2_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 1, imageUrls, imageViews);
                    }
                });
            } else if (photo.size() == 3) {
                viewHolder.image_view_relative2.setVisibility(View.GONE);
                viewHolder.image_1.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.VISIBLE);
                GlideShowUtils.ShowImage(context, ApiServiseNet.GetApiNet() + photo.get(0), viewHolder.image_3_1);
                GlideShowUtils.ShowImage(context, ApiServiseNet.GetApiNet() + photo.get(1), viewHolder.image_3_2);
                GlideShowUtils.ShowImage(context, ApiServiseNet.GetApiNet() + photo.get(2), viewHolder.image_3_3);
                String[] imageUrls = new String[3];
                ImageView[] imageViews = {viewHolder.image_3_1, viewHolder.image_3_2, viewHolder.image_3_3};
                viewHolder.image_3_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
                viewHolder.image_3_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 1, imageUrls, imageViews);
                    }
                });
                viewHolder.image_3_3.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 2, imageUrls, imageViews);
                    }
                });
            }
        }

        // SHOW_RECORD hides the image area and shows the record and cancel controls; any other
        // value reverses this, and INVISIBLE keeps the hidden controls' space in the layout.
        if (list.get(position).getShow_accept().equals("SHOW_RECORD")) {
            viewHolder.image_relati.setVisibility(View.GONE);
            viewHolder.record_now.setVisibility(View.VISIBLE);
            viewHolder.cannal_btn_connected.setVisibility(View.VISIBLE);

        } else {
            viewHolder.image_relati.setVisibility(View.VISIBLE);
            viewHolder.record_now.setVisibility(View.INVISIBLE);
            viewHolder.cannal_btn_connected.setVisibility(View.INVISIBLE);
        }
        // The avatar is loaded even when getPicture is null, unlike the publisher picture below,
        // which is guarded.
        Glide.with(context).load(ApiServiseNet.GetApiNet() + list.get(position).getPicture()).into(viewHolder.image_tou_view);

        viewHolder.record_now.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The whole bean travels as a Serializable extra under the key "alreadyconnected".
                Intent intent = new Intent(context, SoundRecordingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("alreadyconnected", list.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        viewHolder.cannal_btn_connected.setOnClickListener(new OnMultiClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onMultiClick(View v) {
                // Inflated with a null root because the dialog supplies its own window.
                View dialog = LinearLayout.inflate(context, R.layout.dialog_enlist, null);
                TextView shangjin_text = (TextView) dialog.findViewById(R.id.shangjin_text);
                shangjin_text.setText("确定取消该订单吗？");
                // A fresh dialog is built on every tap; setCancelable(true) lets back or an
                // outside touch close it without cancelling the order.
                myDialog = new MyDialog(context, dialog, R.style.DialogTheme);
                myDialog.setCancelable(true);
                myDialog.show();

                TextView cannel_text_dialog = (TextView) dialog.findViewById(R.id.cannel_text_dialog);
                TextView commit_text_dialog = (TextView) dialog.findViewById(R.id.commit_text_dialog);
                cannel_text_dialog.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        myDialog.dismiss();
                    }
                });
                commit_text_dialog.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        myDialog.dismiss();
                        // The task id is narrowed to int before sending, so an id outside the int
                        // range would wrap to a different number.
                        GetReleasePopular((int) list.get(position).getTask_id(), position);
                    }
                });
            }
        });

        // A null publisher picture skips the load, leaving whatever image the recycled view
        // already shows.
        if (list.get(position).getPublisher_picture() != null) {
            Glide.with(context).load(ApiServiseNet.GetApiNet() + list.get(position).getPublisher_picture()).into(viewHolder.image);
        }

        // Price text is the yen sign, a space and getVideo_amount.
        viewHolder.price.setText("¥ " + list.get(position).getVideo_amount());
        // Only the exact strings 男 and 女 pick an icon; any other non-null value leaves sex_image
        // unchanged.
        if (list.get(position).getSex() != null) {
            if (list.get(position).getSex().equals("男")) {
                viewHolder.sex_image.setImageResource(R.drawable.sex_boy_logo);
            } else if (list.get(position).getSex().equals("女")) {
                viewHolder.sex_image.setImageResource(R.drawable.sex_girl_logo);
            }
        }
        // String concatenation renders a null detail, name or end time as the text "null".
        viewHolder.details_text.setText(list.get(position).getTask_detail() + "");
        viewHolder.already_connected_name.setText("" + list.get(position).getNick_name() + "");
        viewHolder.already_connected_end_time.setText(list.get(position).getEnd_time() + "");
    }

    @Override
    public int getItemCount() {
        // The count tracks the shared list, which GetReleasePopular shrinks on a successful
        // cancel.
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Copies each photo's full URL into the array built at bind time, then opens the viewer at
     * index count; the array length was set from the photo count at bind.
     */
    private void SetImageShow(int position, int count, String[] imageUrls, ImageView[] imageViews) {
        List<String> photo = list.get(position).getPhoto();
        // An empty photo list leaves the array untouched, though the viewer is still started.
        if (photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                imageUrls[i] = ApiServiseNet.GetApiNet() + photo.get(i);
            }
        }
        // The context must be an Activity, because the viewer start call takes one and the cast
        // throws otherwise.
        ImageShowActivity.startImageActivity((Activity) context, imageViews, imageUrls, count);
    }

    /**
     * Cancels the grabbed order for task_id with the stored authorization token; only a reply
     * whose message is exactly 操作成功 removes the row at position.
     */
    private void GetReleasePopular(int task_id, int position) {
        ObserverOnNextListener listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                // Any other message is ignored, so the row stays and no toast appears.
                if (loginBean.getMsg().equals("操作成功")) {
                    ToastUtil.showShortToast(context, "操作成功");
                    // Removing by the bind-time position is correct only because each removal
                    // calls notifyDataSetChanged, which rebinds all rows with fresh positions.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String e) {
                // Error text goes to FinishLoginActivityUtils.Finish together with the context.
                FinishLoginActivityUtils.Finish(context, e);
            }
        };
        MyObserver observer = new MyObserver(context, listener);
        // The token is read on each call, with "" as the default when none is stored.
        ApiMethod.CannelGrabTheOrder(observer, (String) SPUtils.get("authorization", ""), task_id + "");
    }

    /**
     * Looks up every widget of one item view once, so onBindViewHolder only fills them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView anim_image;
        private final DIYImageView image_tou_view;
        private final ImageView image_start_logo;
        private final RelativeLayout image_relati;
        private final Button cannal_btn_connected;
        private final TextView record_now;
        private final TextView already_connected_name;
        private final TextView already_connected_end_time;
        private final ImageView image_1;
        private final ImageView sex_image;
        private final DIYImageView image;
        private final TextView details_text;
        private final TextView price;

        public ViewHolder(View v) {
            super(v);
            record_now = (TextView) v.findViewById(R.id.record_now);
            cannal_btn_connected = (Button) v.findViewById(R.id.cannal_btn_connected);
            already_connected_name = (TextView) v.findViewById(R.id.already_connected_name);
            already_connected_end_time = (TextView) v.findViewById(R.id.already_connected_end_time);
            image_1 = (ImageView) v.findViewById(R.id.image_1);
            sex_image = (ImageView) v.findViewById(R.id.sex_image);
            image = (DIYImageView) v.findViewById(R.id.image);
            details_text = (TextView) v.findViewById(R.id.details_text);
            price = (TextView) v.findViewById(R.id.price);
            image_relati = (RelativeLayout) v.findViewById(R.id.image_relati);
            image_start_logo = (ImageView) v.findViewById(R.id.image_start_logo);
            image_tou_view = (DIYImageView) v.findViewById(R.id.image_tou_view);
            anim_image = (ImageView) v.findViewById(R.id.anim_image);

            // The two-photo and three-photo groups each have their own container, toggled as a
            // unit by onBindViewHolder.
            image_view_relative2 = (RelativeLayout) v.findViewById(R.id.image_view_relative2);
            image_2_1 = (ImageView) v.findViewById(R.id.image_2_1);
            image_2_2 = (ImageView) v.findViewById(R.id.image_2_2);

            image_view_relative3 = (RelativeLayout) v.findViewById(R.id.image_view_relative3);
            image_3_1 = (ImageView) v.findViewById(R.id.image_3_1);
            image_3_2 = (ImageView) v.findViewById(R.id.image_3_2);
            image_3_3 = (ImageView) v.findViewById(R.id.image_3_3);
        }

        RelativeLayout image_view_relative2;
        ImageView image_2_1;
        ImageView image_2_2;

        RelativeLayout image_view_relative3;
        ImageView image_3_1;
        ImageView image_3_2;
        ImageView image_3_3;
    }

    /**
     * Receives the start request: seek values, the download path, count 2 when all seeks are 1 and
     * 1 otherwise, the row's animation drawable, and the file id as a String.
     */
    public interface VoiceCallBack {
        void SucessStart(int pitch, int tempo, int rate, String download_path, int count, AnimationDrawable drawable, String video_file_id);
    }

    /**
     * Registers the callback used by every start-logo tap; a later call replaces the earlier one.
     */
    public void StratVoice(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

}
