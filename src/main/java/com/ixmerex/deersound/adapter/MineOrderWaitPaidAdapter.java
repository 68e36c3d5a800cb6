/*
 * Binds orders awaiting payment to RecyclerView rows, each showing a cover image, nickname,
 * creation time, order number, ¥ amount, detail, a play icon and a pay button. Each bind fills the
 * views held by the ViewHolder from the list at that position and appends the row's animation
 * drawable to listanim. The play icon stops every collected drawable, then hands the order's seek
 * values, download path and drawable to the VoiceCallBack. StratVoice must set that callback
 * before any play click. The pay button opens PurchasePayActivity and passes the whole order bean
 * as an extra.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.PurchasePayActivity;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineOrderWaitPaidAdapter extends RecyclerView.Adapter implements View.OnClickListener  {

    Context context;
    /**
     * Animation drawables of bound rows, appended on every bind and never removed here, so that a
     * play click can stop each of them.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();
    List<MineOrderStaticBean.DataBean.ResultBean> list;
    //适配器的构造函数，外部传入数据
    public MineOrderWaitPaidAdapter(Context context,List<MineOrderStaticBean.DataBean.ResultBean> list) {
        this.context = context ;
        this.list = list ;
    }



    //重写onCreateViewHolder方法，返回一个ViewHolder
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_order_wait_paid_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AutoUtils.auto(view);
        return viewHolder;
    }



    //重写onBindViewHolder方法，在这里设置值
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder ;
        // The anim_image background must be an AnimationDrawable, or the cast throws
        // ClassCastException on bind.
        AnimationDrawable drawable = (AnimationDrawable) viewHolder.anim_image.getBackground();
        listanim.add(drawable);
        // The image is cleared when there is no photo, so a reused row does not show an earlier
        // image.
        if (list.get(position).getVideo_photo()!=null){
            // The URL joins the GetApiNet() base with the order's photo path.
            Glide.with(context).load(ApiServiseNet.GetApiNet()+list.get(position).getVideo_photo()).into(viewHolder.image);

        } else {
            Glide.clear(viewHolder.image);
        }
        viewHolder.wait_paid_name.setText(list.get(position).getNick_name());
        viewHolder.text_view_time.setText("创建时间 :"+list.get(position).getCreate_time());
        viewHolder.text_view_bianhao.setText("订单编号 :"+list.get(position).getOrder_number());
        // The amount is shown after a ¥ sign, and the detail is turned into a String the same way,
        // so setText(CharSequence) is used.
        viewHolder.wait_paid_video_amount_text.setText("¥"+list.get(position).getVideo_amount());
        viewHolder.wait_paid_videodetail.setText(""+list.get(position).getVideo_detail());
        viewHolder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stops all recorded animations before the callback, including this row's own.
                for(int i = 0 ;i < listanim.size() ;i++) {
                    listanim.get(i).stop();
                }
                // All three seek values equal to 1 send fixed 1,1,1 with type 2; any other mix
                // sends the stored values with type 1. For example, pitch 1, tempo 1, rate 2 gives
                // SucessStart(1,1,2,path,1,...). The position used here is the one captured at
                // bind time.
                if (list.get(position).getPitch_seek() == 1&&list.get(position).getTempo_seek() == 1&&list.get(position).getRate_seek() == 1){

                    voiceCallBack.SucessStart(1,1,1,list.get(position).getDownload_path(),2,drawable,""+list.get(position).getVideo_file_id());

                }else {
                    voiceCallBack.SucessStart(list.get(position).getPitch_seek(),list.get(position).getTempo_seek(),
                            list.get(position).getRate_seek(),list.get(position).getDownload_path(),1,drawable,""+list.get(position).getVideo_file_id());

                }
            }
        });


        // The pay click sends the order at the bound position to the payment screen.
        viewHolder.pay_order.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //跳转到支付页面
                Intent intent = new Intent(context,PurchasePayActivity.class);
                // putExtra with a bean object compiles only if the bean type is Serializable or
                // Parcelable; the bean is stored under the key waitbean.
                intent.putExtra("waitbean",list.get(position));
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        //返回条数
        return list.size();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Looks up each child view once per inflated row; each id must exist in the wait-paid row
     * layout with the cast view type, or construction fails.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView wait_paid_name;
        private final TextView wait_paid_videodetail;
        private final TextView wait_paid_video_amount_text;
        private final LinearLayout linearLayout;
        private final Button pay_order;
        private final DIYImageView image;
        private final ImageView anim_image;
        private final ImageView image_start_logo;

        private final TextView text_view_time;
        private final TextView text_view_bianhao;



        public ViewHolder(View itemView) {
            super(itemView);
            //找到控件
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_order_paid_details);
            wait_paid_name = (TextView) itemView.findViewById(R.id.wait_paid_name);
            wait_paid_videodetail = (TextView) itemView.findViewById(R.id.wait_paid_videodetail);
            wait_paid_video_amount_text = (TextView) itemView.findViewById(R.id.wait_paid_video_amount_text);
            pay_order = (Button) itemView.findViewById(R.id.pay_order);
            image = (DIYImageView) itemView.findViewById(R.id.image);
            image_start_logo = (ImageView) itemView.findViewById(R.id.image_start_logo);
            anim_image = (ImageView) itemView.findViewById(R.id.anim_image);
            text_view_bianhao = (TextView)itemView.findViewById(R.id.text_view_bianhao);
            text_view_time = (TextView) itemView.findViewById(R.id.text_view_time) ;




        }
    }

    /**
     * Null until StratVoice is called; the play listener calls it without a check.
     */
    VoiceCallBack voiceCallBack ;

    public void StratVoice(VoiceCallBack voiceCallBack){
        this.voiceCallBack = voiceCallBack ;

    }


    public interface VoiceCallBack{
        /**
         * Parameters arrive as pitch, tempo (spead), rate (audio), download path, type flag 1 or
         * 2, the row's animation drawable and the video file id as text.
         */
        void SucessStart(int pitch, int spead, int audio, String url, int type, AnimationDrawable anim, String id);

    }

}
