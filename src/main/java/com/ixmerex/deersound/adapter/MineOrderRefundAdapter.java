/*
 * Binds refunded orders to RecyclerView rows, each showing a cover image, nickname, creation time,
 * order number, detail, a price prefixed with ¥, and a play icon. The ViewHolder looks up each
 * row's views once. onBindViewHolder fills those views from the list passed to the constructor and
 * appends the row's animation drawable to listanim. A play click stops every collected drawable,
 * then passes the order's seek values, download path and drawable to the VoiceCallBack. That
 * callback must be set through StratVoice before any click.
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
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineOrderRefundAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * Animation drawable of every bound row, appended on each bind and never removed here, so that
     * a play click can stop all of them.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();
    List<MineOrderStaticBean.DataBean.ResultBean> list;
    //适配器的构造函数，外部传入数据
    public MineOrderRefundAdapter(Context context,List<MineOrderStaticBean.DataBean.ResultBean> list) {
        this.context = context ;
        this.list = list ;
    }



    //重写onCreateViewHolder方法，返回一个ViewHolder
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_order_refund_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AutoUtils.auto(view);
        return viewHolder;
    }



    //重写onBindViewHolder方法，在这里设置值
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder ;
        // The anim_image background must be an AnimationDrawable, or this cast throws
        // ClassCastException; the drawable is kept both in listanim and for this row's click
        // listener.
        AnimationDrawable drawable = (AnimationDrawable) viewHolder.anim_image.getBackground();
        listanim.add(drawable);
        // An image request starts only when a photo path is present, using the GetApiNet() base
        // followed by that path; when the path is null, the image view is not changed in this
        // bind.
        if (list.get(position).getVideo_photo()!=null){
            Glide.with(context).load(ApiServiseNet.GetApiNet()+list.get(position).getVideo_photo()).into(viewHolder.image);

        }

        viewHolder.text_view_time.setText("创建时间 :"+list.get(position).getCreate_time());
        viewHolder.text_view_bianhao.setText("订单编号 :"+list.get(position).getOrder_number());
        // The empty-string prefix makes setText receive a String; a null detail shows the text
        // null.
        viewHolder.refund_detalis.setText(""+list.get(position).getVideo_detail());
        viewHolder.refund_name.setText(list.get(position).getNick_name());
        // The amount is shown after a ¥ sign, and concatenation also makes it a String for
        // setText.
        viewHolder.refund_price.setText("¥"+list.get(position).getVideo_amount());
        viewHolder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // All collected animations are stopped before the callback, the clicked row's own
                // included.
                for(int i = 0 ;i < listanim.size() ;i++) {
                    listanim.get(i).stop();
                }
                // When all three seek values equal 1, fixed 1,1,1 is sent with type 2; otherwise
                // the stored values are sent with type 1. For example, pitch 1, tempo 3, rate 1
                // gives SucessStart(1,3,1,path,1,...). The order is read at the position captured
                // when this listener was set.
                if (list.get(position).getPitch_seek() == 1&&list.get(position).getTempo_seek() == 1&&list.get(position).getRate_seek() == 1){

                    voiceCallBack.SucessStart(1,1,1,list.get(position).getDownload_path(),2,drawable,""+list.get(position).getVideo_file_id());

                }else {
                    voiceCallBack.SucessStart(list.get(position).getPitch_seek(),list.get(position).getTempo_seek(),
                            list.get(position).getRate_seek(),list.get(position).getDownload_path(),1,drawable,""+list.get(position).getVideo_file_id());

                }
            }
        });


    }


    @Override
    public int getItemCount() {
        //返回条数
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row; the ids must exist in the refund row layout
     * with these view types, or the casts fail.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView refund_name;
        private final TextView refund_detalis;
        private final TextView refund_price;
        private final DIYImageView image;
        private final ImageView anim_image;
        private final ImageView image_start_logo;
        private final TextView text_view_time;
        private final TextView text_view_bianhao;



        public ViewHolder(View itemView) {
            super(itemView);
            //找到控件
            refund_name = (TextView) itemView.findViewById(R.id.refund_name);
            refund_detalis = (TextView) itemView.findViewById(R.id.refund_detalis);
            refund_price = (TextView) itemView.findViewById(R.id.refund_price);
            image = (DIYImageView) itemView.findViewById(R.id.image);
            image_start_logo = (ImageView) itemView.findViewById(R.id.image_start_logo);
            anim_image = (ImageView) itemView.findViewById(R.id.anim_image);

            text_view_time = (TextView)itemView.findViewById(R.id.text_view_time);
            text_view_bianhao = (TextView)itemView.findViewById(R.id.text_view_bianhao);





        }
    }

    /**
     * Stays null until StratVoice is called; the play listener calls it without a null check.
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
