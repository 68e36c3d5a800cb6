/*
 * Binds in-progress task records to rows showing the enlist count, reputation, avatar, sex icon,
 * photos, status text, end time, name, details and amount. The number of photos picks the layout:
 * a single large image, a two-image group or a three-image group. Tapping a photo calls
 * SetImageShow, which builds full URLs and opens ImageShowActivity at the tapped index. Tapping
 * the reputation row opens RecordingAudioEnlistActivity with the task id and price, and that row
 * is visible only when the status is PUBLISHED. The context must be an Activity, because
 * SetImageShow casts it to one.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.ixmerex.deersound.activity.RecordingAudioEnlistActivity;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.glideutils.GlideShowUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HaveInHandAdapter extends RecyclerView.Adapter {

    Context context;
    List<HaveInHandBean.DataBean.ResultBean> list;
    /**
     * Base URL, read once when the adapter is created, that is prefixed to every relative avatar
     * and photo path during binding.
     */
    private String path = ApiServiseNet.GetApiNet();


    public HaveInHandAdapter(Context context, List<HaveInHandBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params and leaves attaching
        // the row to the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.have_in_hand_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        AutoUtils.auto(inflate);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Concatenating with "" makes setText receive text; a bare int would select the overload
        // that treats its argument as a resource id.
        viewHolder.text_num_enlist.setText("" + list.get(position).getAccept_user_num());
        viewHolder.reputation.setText("声望值 " + list.get(position).getReputation());
        // A null picture skips the load and clears the avatar (or its pending load) left by a
        // recycled row.
        if (list.get(position).getPicture() != null) {
            Glide.with(context).load(path + list.get(position).getPicture()).into(viewHolder.imageview_tou);
        } else {
            Glide.clear(viewHolder.imageview_tou);
        }
        // Only these two literal values set an icon; any other value leaves sex_image as it is,
        // and getSex() must not be null here.
        if (list.get(position).getSex().equals("男")) {
            viewHolder.sex_image.setImageResource(R.drawable.sex_boy_logo);
        } else if (list.get(position).getSex().equals("女")) {
            viewHolder.sex_image.setImageResource(R.drawable.sex_girl_logo);
        }


        final List<String> photo = list.get(position).getPhoto();
        // All photo views start hidden; only lists of size 1, 2 or 3 show any of them.
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.image_view_relative2.setVisibility(View.GONE);
        viewHolder.image_view_relative3.setVisibility(View.GONE);
        if (photo != null) {
            // For a single photo, the large image view is used and the two- and three-image groups
            // stay hidden.
            if (photo.size() == 1) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative2.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image);
                // The URL array is sized to the photo count and left empty; SetImageShow fills it
                // on tap, and the same array is reused for every tap on this row.
                final String[] imageview = new String[1];
                final ImageView[] imageViews = {viewHolder.image};
                viewHolder.image.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });
            } else if (photo.size() == 2) {
                viewHolder.image_view_relative2.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.GONE);
                // For two photos, photo 0 goes to image_2_1 and photo 1 to image_2_2, matching the
                // index each click listener passes below.
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image_2_1);
                GlideShowUtils.ShowImage(context, path + photo.get(1), viewHolder.image_2_2);
                final String[] imageview = new String[2];
                final ImageView[] imageViews = {viewHolder.image_2_1, viewHolder.image_2_2};
                viewHolder.image_2_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The index passed is the tapped view's slot, so the viewer opens on that
                        // photo; here tapping the first of two sends index 0.
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });

                viewHolder.image_2_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 1, imageview, imageViews);
                    }
                });

            } else if (photo.size() == 3) {
                viewHolder.image_view_relative2.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.VISIBLE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image_3_1);
                GlideShowUtils.ShowImage(context, path + photo.get(1), viewHolder.image_3_2);
                GlideShowUtils.ShowImage(context, path + photo.get(2), viewHolder.image_3_3);
                // Three photos give a String[3] and three views, so SetImageShow's loop over the
                // photo list fills exactly slots 0 to 2.
                final String[] imageview = new String[3];
                final ImageView[] imageViews = {viewHolder.image_3_1, viewHolder.image_3_2, viewHolder.image_3_3};
                viewHolder.image_3_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });

                viewHolder.image_3_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 1, imageview, imageViews);
                    }
                });
                viewHolder.image_3_3.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The third view passes index 2, the last slot of the three-element
                        // arrays.
                        SetImageShow(position, 2, imageview, imageViews);
                    }
                });
            }
        }
        /**
         * 点击声望值跳转到录音报名界面
         */
        viewHolder.have_in_hand_prestige.setOnClickListener(new OnMultiClickListener() {
            // The id and amount are sent as String extras named "task_id" and "price", so the
            // receiving activity must read them as strings.
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RecordingAudioEnlistActivity.class);
                intent.putExtra("task_id", "" + list.get(position).getId());
                intent.putExtra("price", "" + list.get(position).getVideo_amount());
                context.startActivity(intent);
            }
        });


        // Statuses are compared as literals, and getStatus() must not be null; any value other
        // than PUBLISHED or WAITING_REVIEW falls through to the cancelled text.
        if (list.get(position).getStatus().equals("PUBLISHED")) {
            viewHolder.have_in_hand_static.setText("您的审核已通过");
            viewHolder.have_in_hand_static.setTextColor(Color.parseColor("#000000"));
            viewHolder.have_in_hand_static.setVisibility(View.VISIBLE);
            // The reputation row, and with it the enlist entry point, is shown only in this
            // branch; both other branches hide it.
            viewHolder.have_in_hand_prestige.setVisibility(View.VISIBLE);
            //已发布
        } else if (list.get(position).getStatus().equals("WAITING_REVIEW")) {
            //待审核
            viewHolder.have_in_hand_static.setText("等待审核...");
            // Grey text marks the waiting and cancelled states, while published uses black.
            viewHolder.have_in_hand_static.setTextColor(Color.parseColor("#7B7B7B"));
            viewHolder.have_in_hand_static.setVisibility(View.VISIBLE);
            viewHolder.have_in_hand_prestige.setVisibility(View.GONE);
        } else {
            //悬赏已取消
            viewHolder.have_in_hand_static.setText("悬赏已取消");
            viewHolder.have_in_hand_static.setTextColor(Color.parseColor("#7B7B7B"));
            viewHolder.have_in_hand_static.setVisibility(View.VISIBLE);
            viewHolder.have_in_hand_prestige.setVisibility(View.GONE);
        }
        // The end time is shown exactly as the record returns it, after a fixed prefix.
        viewHolder.have_in_hand_end_time.setText("截止于" + list.get(position).getEnd_time());
        viewHolder.have_in_hand_name.setText("" + list.get(position).getNick_name());
        viewHolder.have_in_hand_details.setText(list.get(position).getDetail());
        // The amount follows the currency sign with no space, whereas HasEndedAdapter inserts one.
        viewHolder.videoamount.setText("¥" + list.get(position).getVideo_amount());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each row's views once at creation so binding does not search the view tree again;
     * image_view_relative2 and image_view_relative3 wrap the two- and three-photo groups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView have_in_hand_name;
        private final TextView have_in_hand_details;
        private final TextView have_in_hand_end_time;
        private final TextView videoamount;
        private final TextView have_in_hand_static;
        private final LinearLayout have_in_hand_prestige;
        private final ImageView imageview_tou;
        private final ImageView sex_image;
        RelativeLayout image_view_relative2;
        RelativeLayout image_view_relative3;
        ImageView image_2_1;
        ImageView image_2_2;
        ImageView image_3_1;
        ImageView image_3_2;
        ImageView image_3_3;
        private final ImageView image;
        private final TextView reputation;
        private final TextView text_num_enlist;

        public ViewHolder(View view) {
            super(view);
            have_in_hand_name = (TextView) view.findViewById(R.id.have_in_hand_name);
            have_in_hand_details = (TextView) view.findViewById(R.id.have_in_hand_details);
            have_in_hand_end_time = (TextView) view.findViewById(R.id.have_in_hand_end_time);
            videoamount = (TextView) view.findViewById(R.id.videoamount);
            have_in_hand_static = (TextView) view.findViewById(R.id.have_in_hand_static);
            have_in_hand_prestige = (LinearLayout) view.findViewById(R.id.have_in_hand_prestige);
            imageview_tou = (ImageView) view.findViewById(R.id.imageview_tou);
            sex_image = (ImageView) view.findViewById(R.id.sex_image);
            image_view_relative2 = (RelativeLayout) view.findViewById(R.id.image_view_relative2);
            image_view_relative3 = (RelativeLayout) view.findViewById(R.id.image_view_relative3);
            image_2_1 = (ImageView) view.findViewById(R.id.image_2_1);
            image_2_2 = (ImageView) view.findViewById(R.id.image_2_2);
            image_3_1 = (ImageView) view.findViewById(R.id.image_3_1);
            image_3_2 = (ImageView) view.findViewById(R.id.image_3_2);
            image_3_3 = (ImageView) view.findViewById(R.id.image_3_3);
            image = (ImageView) view.findViewById(R.id.image);
            reputation = (TextView) view.findViewById(R.id.reputation);
            text_num_enlist = (TextView) view.findViewById(R.id.text_num_enlist);
        }
    }

    /**
     * 展示图片的方法
     */
    private void SetImageShow(int position, int index, String[] urls, ImageView[] views) {
        // Rebuilds every full URL from the record's current photo list on each tap, writing into
        // the array the caller sized at bind time; for example, photos ["a.jpg", "b.jpg"] tapped
        // at index 1 give urls [base + "a.jpg", base + "b.jpg"] and open the viewer on the second
        // one.
        List<String> photo = list.get(position).getPhoto();
        if (photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                // The base is fetched from GetApiNet again here, rather than from the path field,
                // and the photo list must not be longer than urls.
                urls[i] = ApiServiseNet.GetApiNet() + photo.get(i);
            }
        }
        // Casting the context requires the adapter to have been built with an Activity, since the
        // viewer is started from it together with the source views and the index.
        ImageShowActivity.startImageActivity((Activity) context, views, urls, index);
    }
}
