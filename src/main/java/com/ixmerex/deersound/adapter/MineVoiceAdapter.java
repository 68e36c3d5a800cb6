/*
 * Shows the user's own recorded voice entries in a RecyclerView. Each row shows a price, nickname,
 * detail text, avatar, sex icon, up to three photos, and either a review-state label or a
 * reputation line. The hosting screen supplies data through SetList and a playback handler through
 * StratVoice, and onBindViewHolder fills each row and wires its buttons. Tapping play stops every
 * animation drawable gathered in listanim, then hands the row's seek values, download path and
 * file id to the VoiceCallBack. Tapping delete opens a confirm dialog; confirming calls delete,
 * which sends the request with the stored authorization token and removes the item when the server
 * reports success.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.bean.RecordedVideoBean;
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

/**
 * 自己的声音
 */
public class MineVoiceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Playback handler set through StratVoice; every play tap calls it without a null check, so it
     * has to be set before rows can be tapped.
     */
    VoiceCallBack voiceCallBack;
    private Context context;
    /**
     * Base address prepended to every relative photo and avatar path before the image is loaded.
     */
    private String path = ApiServiseNet.GetApiNet();
    /**
     * Backing data for all rows; SetList replaces this reference and a successful delete removes
     * from it.
     */
    List<RecordedVideoBean.DataBean.ResultBean> list = new ArrayList<>();
    /**
     * Animation drawables are added here each time a row is bound, so a play tap can stop all of
     * them before the new playback starts.
     */
    List<AnimationDrawable> listanim = new ArrayList<>();

    public MineVoiceAdapter(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView itself attaches the row later.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_mine_voice_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AutoUtils.auto(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // onCreateViewHolder returns this adapter's ViewHolder for every view type, so the cast
        // matches what was created.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.imageView.setOnClickListener(new OnMultiClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onMultiClick(View v) {
                // The enlist dialog layout is reused as a delete confirmation, with its text view
                // given the question.
                View inflate = LinearLayout.inflate(context, R.layout.dialog_enlist, null);
                MyDialog myDialog = new MyDialog(context, inflate, R.style.DialogTheme);
                myDialog.setCancelable(true);
                myDialog.show();
                TextView im_dialog = (TextView) inflate.findViewById(R.id.shangjin_text);
                im_dialog.setText("确定要删除吗？");
                inflate.findViewById(R.id.commit_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The position captured at bind time is used to pick the item; after the
                        // server confirms, that same item is removed from the list. A successful
                        // delete calls notifyDataSetChanged, which rebinds every row with fresh
                        // positions.
                        delete(list.get(position).getId() + "", position);
                        myDialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.cannel_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        myDialog.dismiss();
                    }
                });
            }
        });

        viewHolder.text_sheng.setText("声望值 " + list.get(position).getReputation());
        // The row's animation view must have an AnimationDrawable background, such as an animation
        // list, or this cast throws.
        AnimationDrawable anim_image = (AnimationDrawable) viewHolder.anim_image.getBackground();
        listanim.add(anim_image);
        viewHolder.image_start_logo.setOnClickListener(v -> {
            for (int i = 0; i < listanim.size(); i++) {
                listanim.get(i).stop();
            }
            // When all three seek values equal 1, the handler gets fixed 1s and type 2; otherwise
            // it gets the stored values and type 1. Example: pitch 1, tempo 2, rate 1 fails the
            // test and is passed on as (1, 2, 1, path, 1, drawable, id).
            if (list.get(position).getPitch_seek() == 1 && list.get(position).getTempo_seek() == 1 && list.get(position).getRate_seek() == 1) {
                voiceCallBack.SucessStart(1, 1, 1, list.get(position).getDownload_path(), 2, anim_image, list.get(position).getVideo_file_id() + "");
            } else {
                voiceCallBack.SucessStart(list.get(position).getPitch_seek(), list.get(position).getTempo_seek(), list.get(position).getRate_seek(), list.get(position).getDownload_path(), 1, anim_image, list.get(position).getVideo_file_id() + "");
            }
        });

        // The photo count picks the layout: one uses the single image, two the two-image group,
        // three the three-image group, and any other count hides all three. A null list leaves the
        // three containers' visibility unchanged.
        List<String> photo = list.get(position).getPhoto();
        if (photo != null) {
            if (photo.size() == 1) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative2.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image);

                // The URL array is left empty at bind time; SetImageShow fills it from the item's
                // current photo list when an image is tapped.
                String[] imageUrls = new String[1];
                ImageView[] imageViews = new ImageView[]{viewHolder.image};

                viewHolder.image.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The second argument is the tapped image's index, used as the viewer's
                        // starting image.
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });

            } else if (photo.size() == 2) {
                viewHolder.image_view_relative2.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image_2_1);
                GlideShowUtils.ShowImage(context, path + photo.get(1), viewHolder.image_2_2);

                String[] imageUrls = new String[2];
                ImageView[] imageViews = new ImageView[]{viewHolder.image_2_1, viewHolder.image_2_2};

                viewHolder.image_2_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Index 0 for the first of the two images, 1 for the second, matching the
                        // order of imageViews.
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
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.VISIBLE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image_3_1);
                GlideShowUtils.ShowImage(context, path + photo.get(1), viewHolder.image_3_2);
                GlideShowUtils.ShowImage(context, path + photo.get(2), viewHolder.image_3_3);

                String[] imageUrls = new String[3];
                ImageView[] imageViews = new ImageView[]{viewHolder.image_3_1, viewHolder.image_3_2, viewHolder.image_3_3};

                viewHolder.image_3_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Indexes 0, 1 and 2 follow the order of the three views in imageViews and
                        // of the photo list.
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

            } else {
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.image_view_relative2.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
            }
        }


        // The avatar is loaded only when a picture path exists, so a row without one keeps
        // whatever the view already shows.
        if (list.get(position).getPicture() != null) {
            Glide.with(context).load(path + list.get(position).getPicture()).into(viewHolder.image_tou);
        }
        // The sex value is compared against two exact strings; any other value leaves the icon
        // unchanged.
        if (list.get(position).getSex() != null) {
            if (list.get(position).getSex().equals("男")) {
                viewHolder.image_sex.setImageResource(R.drawable.sex_boy_logo);
            } else if (list.get(position).getSex().equals("女")) {
                viewHolder.image_sex.setImageResource(R.drawable.sex_girl_logo);
            }
        }

        viewHolder.price_text.setText("¥ " + list.get(position).getAmount());
        viewHolder.text_name_m.setText(list.get(position).getNick_name());
        viewHolder.text_detail_m.setText(list.get(position).getDetail());

        // Published rows show the reputation line and hide the review label. Every other status
        // hides the reputation line and shows the label, which starts in grey.
        if (list.get(position).getStatus().equals("PUBLISHED")) {
            viewHolder.review_static.setTextColor(Color.parseColor("#000000"));
            viewHolder.review_static.setVisibility(View.GONE);
            viewHolder.shengwang_linear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shengwang_linear.setVisibility(View.GONE);
            viewHolder.review_static.setVisibility(View.VISIBLE);
            viewHolder.review_static.setTextColor(Color.parseColor("#7B7B7B"));
            // The grey color is overwritten for the two known statuses: red for REVIEW_FAILED,
            // amber for WAITING_REVIEW. Other statuses keep grey and the label's current text.
            if (list.get(position).getStatus().equals("REVIEW_FAILED")) {
                viewHolder.review_static.setText("抱歉，您的审核未通过");
                viewHolder.review_static.setTextColor(Color.parseColor("#FFFF0000"));
            } else if (list.get(position).getStatus().equals("WAITING_REVIEW")) {
                viewHolder.review_static.setText("等待审核");
                viewHolder.review_static.setTextColor(Color.parseColor("#F8C35B"));
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows whatever list SetList last supplied, or the empty initial list.
        return list.size();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and reused on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView price_text;
        private final ImageView image_tou;
        private final TextView text_name_m;
        private final ImageView image_sex;
        private final TextView text_detail_m;
        private final ImageView imageView;
        private final LinearLayout shengwang_linear;
        private final TextView review_static;
        ImageView image;
        ImageView image_start_logo;
        ImageView anim_image;
        TextView text_sheng;
        ImageView image_2_1, image_2_2;
        ImageView image_3_1, image_3_2, image_3_3;
        RelativeLayout image_view_relative3, image_view_relative2;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.delete_collection_btn);
            text_name_m = itemView.findViewById(R.id.text_name_m);
            text_detail_m = itemView.findViewById(R.id.text_detail_m);
            review_static = itemView.findViewById(R.id.review_static);
            shengwang_linear = itemView.findViewById(R.id.shengwang_linear);
            image_tou = itemView.findViewById(R.id.image_tou);
            image_sex = itemView.findViewById(R.id.image_sex);
            price_text = itemView.findViewById(R.id.price_text);

            image_view_relative2 = itemView.findViewById(R.id.image_view_relative2);
            image_view_relative3 = itemView.findViewById(R.id.image_view_relative3);
            image_2_1 = itemView.findViewById(R.id.image_2_1);
            image_2_2 = itemView.findViewById(R.id.image_2_2);
            image_3_1 = itemView.findViewById(R.id.image_3_1);
            image_3_2 = itemView.findViewById(R.id.image_3_2);
            image_3_3 = itemView.findViewById(R.id.image_3_3);
            image = itemView.findViewById(R.id.image);
            text_sheng = itemView.findViewById(R.id.text_sheng);
            image_start_logo = itemView.findViewById(R.id.image_start_logo);
            anim_image = itemView.findViewById(R.id.anim_image);

        }
    }

    /**
     * Replaces the backing list reference without calling any notify method, so the caller
     * triggers the refresh afterwards.
     */
    public void SetList(List<RecordedVideoBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    /**
     * Registers the handler that play taps call; this must happen before any row's play button is
     * used.
     */
    public void StratVoice(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    /**
     * type is 2 when all three seek values are 1, otherwise 1. anim_image is the tapped row's
     * drawable, and id is the file id as text.
     */
    public interface VoiceCallBack {
        void SucessStart(int pitch_seek, int tempo_seek, int rate_seek, String download_path, int type, AnimationDrawable anim_image, String id);
    }

    /**
     * Writes each photo path, prefixed with the base address, into imageUrls by index, then opens
     * the viewer at index size. context is cast to Activity, so the adapter must be built with an
     * Activity. The array length was fixed at bind time, so the photo list must not hold more
     * entries than it did then.
     */
    private void SetImageShow(int position, int size, String[] imageUrls, ImageView[] imageViews) {
        List<String> photo = list.get(position).getPhoto();
        if (photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                imageUrls[i] = path + photo.get(i);
            }
        }
        ImageShowActivity.startImageActivity((Activity) context, imageViews, imageUrls, size);
    }


    /**
     * The item is read by position before the request, so on success the removal targets that
     * object rather than whatever is at the index by then. Success is detected by comparing the
     * message text with a fixed string; any other message is only shown as a toast.
     */
    public void delete(String id, int position) {
        final RecordedVideoBean.DataBean.ResultBean item = list.get(position);
        ObserverOnNextListener<LoginBean> observerOnNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean o) {
                ToastUtil.showShortToast(context, o.getMsg());
                if ("操作成功".equals(o.getMsg())) {
                    list.remove(item);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String e) {
                // The error text goes to FinishLoginActivityUtils.Finish first and is then shown
                // as a toast.
                FinishLoginActivityUtils.Finish(context, e);
                ToastUtil.showShortToast(context, e);
            }
        };

        // The token is read from SPUtils under "authorization", with an empty-string default, and
        // sent with the id.
        String s = (String) SPUtils.get("authorization", "");
        ApiMethod.DeleteMineVoiceReady(new MyObserver<LoginBean>(context, observerOnNextListener), s, id);
    }


}
