/*
 * Binds one row per list entry, showing nickname, a "posted ago" text, end time, price,
 * accepted-user count, a sex icon and the first photo. The list is held by reference and can be
 * swapped through setDataSource. Tapping the photo opens ImageShowActivity with that photo's full
 * URL. Tapping the apply area opens RecordingAudioEnlistActivity with the task id and price. The
 * relative time comes from dateDiff, which compares the entry's create time with the current time
 * that GetTime formats in the same "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.activity.RecordingAudioEnlistActivity;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.glideutils.GlideShowUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeerOfferRewardMineFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Assigned by reference, not copied, so getItemCount and every bind see the caller's current
     * contents.
     */
    List<HaveInHandBean.DataBean.ResultBean> list;
    private int y;
    /**
     * Prefix returned by ApiServiseNet.GetApiNet(), read once at construction; photo entries are
     * appended to it to form the thumbnail address.
     */
    private String path = ApiServiseNet.GetApiNet();
    public DeerOfferRewardMineFragmentAdapter(Context context,List<HaveInHandBean.DataBean.ResultBean> list){
        this.context=context;
        this.list=list;
    }
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row layout's own layout
        // params and leaves attaching the view to RecyclerView.
        View v= LayoutInflater.from(context).inflate(R.layout.recycler_offerreward_mine_item,parent,false);
        DeerOfferRewardMineFragmentAdapter.ViewHolder viewHolder=new DeerOfferRewardMineFragmentAdapter.ViewHolder(v);
        AutoUtils.auto(v);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        // One-element arrays captured by the click listener; imageview[0] is filled only when the
        // photo is tapped, and imageViews is the view handed to ImageShowActivity along with it.
        String[] imageview = new String[1];
        ImageView[] imageViews = {viewHolder.image_mix_new};
        viewHolder.image_mix_new.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // position is the index captured at bind time, so the tap reads whatever entry
                // sits at that index when it happens.
                SetImageShow(position, imageview, imageViews);

            }
        });
        // If create_time does not parse with the shared pattern, dateDiff returns an empty string
        // and the time field shows nothing.
        String date=dateDiff(list.get(position).getCreate_time(),GetTime());

        viewHolder.text_name_new.setText(""+list.get(position).getNick_name());
        viewHolder.time_new .setText(date);
        viewHolder.end_time_new .setText("/截止于"+list.get(position).getEnd_time());
        // Only the first photo is shown; an empty photo list loads the default drawable instead,
        // so every bind sets this image.
        if(list.get(position).getPhoto().size()>0){
            GlideShowUtils.ShowImage(context,path+list.get(position).getPhoto().get(0),viewHolder.image_mix_new);

        }  else {
            GlideShowUtils.ShowImageDrawable(context,R.drawable.findfragment_default_logo,viewHolder.image_mix_new);

        }

        viewHolder.text_view_price_new.setText(""+list.get(position).getVideo_amount());
        // Only these two exact values set an icon; any other value leaves the ImageView unchanged
        // by this bind.
        if(list.get(position).getSex().equals("男")){
            viewHolder.image_sex_new.setImageResource(R.drawable.sex_boy_logo);
        }else if(list.get(position).getSex().equals("女")){
            viewHolder.image_sex_new.setImageResource(R.drawable.sex_girl_logo);
        }
        viewHolder.num_application.setText(""+list.get(position).getAccept_user_num());
        viewHolder.linear_layout_application.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent=new Intent(context, RecordingAudioEnlistActivity.class);
                // Both extras are sent as strings ("" + value), so the receiving activity must
                // read them as string extras.
                intent.putExtra("task_id",""+list.get(position).getId());
                intent.putExtra("price",""+list.get(position).getVideo_amount());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Replaces the backing list without notifying; the caller must call a notify method for the
     * rows to reflect it.
     */
    public void setDataSource(List<HaveInHandBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    /**
     * Builds the full URL of the first photo into imageview[0] and opens the viewer at index 0.
     * context must be an Activity because it is cast here. With an empty photo list imageview[0]
     * is not set.
     */
    private void SetImageShow(int position, String[] imageview, ImageView[] imageViews) {
        List<String> photo = list.get(position).getPhoto();
        if (photo.size() > 0) {
            imageview[0] = ApiServiseNet.GetApiNet() + photo.get(0);
        }
        ImageShowActivity.startImageActivity((Activity) context, imageViews, imageview, 0);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_name_new;
        private final TextView time_new;
        private final TextView end_time_new;
        private final ImageView image_mix_new;
        private final TextView text_view_price_new;
        private final ImageView image_sex_new;
        private final TextView num_application;
        private final LinearLayout linear_layout_application;

        ImageView image_view_min;
        RelativeLayout image_view_relative2;
        RelativeLayout image_view_relative3;
        ImageView image_2_1, image_2_2, image_3_1, image_3_2, image_3_3;
        public ViewHolder(View itemView) {
            super(itemView);
            image_view_min=itemView.findViewById(R.id.image_view_min);
            image_view_relative2=itemView.findViewById(R.id.image_view_relative2);
            image_view_relative3=itemView.findViewById(R.id.image_view_relative3);
            image_2_1=itemView.findViewById(R.id.image_2_1);
            image_2_2=itemView.findViewById(R.id.image_2_2);
            image_3_1=itemView.findViewById(R.id.image_3_1);
            image_3_2=itemView.findViewById(R.id. image_3_2);
            image_3_3=itemView.findViewById(R.id.image_3_3);
            text_name_new=itemView.findViewById(R.id.text_name_new);
            time_new=itemView.findViewById(R.id.time_new);
            end_time_new=itemView.findViewById(R.id.end_time_new);
            image_mix_new=itemView.findViewById(R.id.image_mix_new);
            text_view_price_new=itemView.findViewById(R.id.text_view_price_new);
            image_sex_new=itemView.findViewById(R.id.image_sex_new);
            num_application=itemView.findViewById(R.id.num_application);
            linear_layout_application=itemView.findViewById(R.id.linear_layout_application);

        }
    }

    /**
     * Returns how long before endTime startTime was. day counts whole days, while hour and min are
     * totals that include those days, and the day branch subtracts them back out. Example: a gap
     * of 1 day 3 h 5 min gives day 1, hour 27, min 1445 and the text "1天3小时5分钟前发布". A gap of 2 h 0
     * min gives "2小时前发布", and a gap of 40 min gives "40分钟前发布".
     */
    private String dateDiff(String startTime, String endTime) {
        // 按照固定格式生成一个simpledateformat对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long diff;
        String string;
        long day = 0;
        long hour = 0;
        long min = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            hour = diff % nd / nh + day * 24;// 计算差多少小时
            min = diff % nd % nh / nm + day * 24 * 60;// 计算差多少分钟
            System.out.println();
            if (day == 0) { // 不足1天
                if (hour == 0) { // 不足1小时
                    string = (min) + "分钟前发布";
                } else { // 超过1小时、不足一天
                    if (min == 0) { // 超过1小时 不足1小时后1分钟
                        string = (hour) + "小时前发布";
                    } else { // 超过1小时 不足1天后1分钟
                        string = (hour) + "小时" + (min) + "分钟前发布";
                    }
                }
            } else { // 超过1天
                string = day + "天" + (hour - day * 24) + "小时"
                        + (min - day * 24 * 60) + "分钟前发布";
            }
            return string;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when either string fails to parse, after the stack trace is printed.
        return "";
    }
    /**
     * Current time as text in the dateDiff pattern, so both arguments are parsed the same way;
     * seconds are kept and milliseconds dropped.
     */
    private String GetTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
