/*
 * Binds the user's paid orders to RecyclerView rows, each showing a cover image, nickname,
 * creation time, order number, detail, amount and a play icon. onCreateViewHolder inflates the row
 * layout, and the ViewHolder looks up the child views once. onBindViewHolder then fills those
 * views from listall at the bound position. Every bind appends the row's animation drawable to
 * listanim. A play click stops all of the collected drawables, then passes that order's pitch,
 * tempo and rate values, download path and drawable to the VoiceCallBack. StratVoice must be
 * called before any play icon is clicked, because the listener calls voiceCallBack directly.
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

public class MineOrderPaidAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    Context context;
    private List<MineOrderStaticBean.DataBean.ResultBean> listall;
    /**
     * Animation drawables gathered from bound rows so that a play click can stop all of them; one
     * is appended on every bind and none are removed here, so the same drawable may appear more
     * than once.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();

    //适配器的构造函数，外部传入数据
    public MineOrderPaidAdapter(Context context,List<MineOrderStaticBean.DataBean.ResultBean> listall) {
        this.context = context ;
        this.listall = listall ;
    }



    //重写onCreateViewHolder方法，返回一个ViewHolder
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_order_paid_recycler_item, viewGroup, false);
        MineOrderPaidAdapter.ViewHolder viewHolder = new MineOrderPaidAdapter.ViewHolder(view);
        AutoUtils.auto(view);
        return viewHolder;
    }



    //重写onBindViewHolder方法，在这里设置值
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MineOrderPaidAdapter.ViewHolder holder = (MineOrderPaidAdapter.ViewHolder) viewHolder ;
        // The anim_image background in the row layout must be an AnimationDrawable, or this cast
        // throws ClassCastException on bind; this same drawable object is handed to the callback
        // on a play click.
        AnimationDrawable drawable = (AnimationDrawable) holder.anim_image.getBackground();
        listanim.add(drawable);
        // Only when the order has a video photo is an image request started; otherwise the view
        // is cleared, so a reused row does not show an earlier image.
        if (listall.get(position).getVideo_photo()!=null){
            // The full URL is the base returned by ApiServiseNet.GetApiNet() followed by the
            // order's photo path.
            Glide.with(context).load(ApiServiseNet.GetApiNet()+listall.get(position).getVideo_photo()).into(holder.image);

        } else {
            Glide.clear(holder.image);
        }
        holder.pay_name.setText(listall.get(position).getNick_name());
        holder.text_view_time.setText("创建时间 :"+listall.get(position).getCreate_time());
        holder.text_view_bianhao.setText("订单编号 :"+listall.get(position).getOrder_number());
        // Concatenating with an empty string turns the detail into a String, so
        // setText(CharSequence) is used; a null detail shows the text null.
        holder.pay_deltails.setText(""+listall.get(position).getVideo_detail());
        holder.pay_price.setText(listall.get(position).getVideo_amount());
        holder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Every recorded animation is stopped before the callback runs, including
                        // the clicked row's own.
                        for(int i = 0 ;i < listanim.size() ;i++) {
                            listanim.get(i).stop();
                        }
                        // All three seek values equal to 1 send fixed 1,1,1 with type 2, and any
                        // other mix sends the stored values with type 1. For example, pitch 1,
                        // tempo 1, rate 1 gives SucessStart(1,1,1,path,2,...), while pitch 2,
                        // tempo 1, rate 1 gives SucessStart(2,1,1,path,1,...). The row is read at
                        // the position captured when this listener was set.
                        if (listall.get(position).getPitch_seek() == 1&&listall.get(position).getTempo_seek() == 1&&listall.get(position).getRate_seek() == 1){

                            voiceCallBack.SucessStart(1,1,1,listall.get(position).getDownload_path(),2,drawable,""+listall.get(position).getVideo_file_id());

                        }else {
                            voiceCallBack.SucessStart(listall.get(position).getPitch_seek(),listall.get(position).getTempo_seek(),
                                    listall.get(position).getRate_seek(),listall.get(position).getDownload_path(),1,drawable,""+listall.get(position).getVideo_file_id());

                        }

                    }
                });



    }

    /**
     * Only swaps the list reference: getItemCount and later binds read the new list, but this
     * method does not tell the RecyclerView to redraw.
     */
    public void SetData(List<MineOrderStaticBean.DataBean.ResultBean> listall){
        this.listall = listall ;
    }


    @Override
    public int getItemCount() {
        //返回条数
        return listall.size();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Holds each row's child views so that binding only sets values; each id must exist in the row
     * layout with the cast view type.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView pay_name;
        private final TextView pay_deltails;
        private final TextView pay_price;
        private final DIYImageView image;
        private final ImageView anim_image;
        private final ImageView image_start_logo;
        private final TextView text_view_time;
        private final TextView text_view_bianhao;



        public ViewHolder(View itemView) {
            super(itemView);
            //找到控件
            pay_name = (TextView) itemView.findViewById(R.id.pay_name);
            pay_deltails = (TextView) itemView.findViewById(R.id.pay_deltails);
            pay_price = (TextView) itemView.findViewById(R.id.pay_price);
            image = (DIYImageView) itemView.findViewById(R.id.image);
            image_start_logo = (ImageView) itemView.findViewById(R.id.image_start_logo);
            anim_image = (ImageView) itemView.findViewById(R.id.anim_image);
            text_view_time = (TextView)itemView.findViewById(R.id.text_view_time);
            text_view_bianhao = (TextView)itemView.findViewById(R.id.text_view_bianhao);





        }
    }

    /**
     * Receiver for play clicks; it stays null until StratVoice is called.
     */
    VoiceCallBack voiceCallBack ;

    public void StratVoice(VoiceCallBack voiceCallBack){
        this.voiceCallBack = voiceCallBack ;

    }


    public interface VoiceCallBack{
        /**
         * Receives the pitch, tempo (as spead) and rate (as audio) seek values, the download path,
         * the type flag 1 or 2 chosen in onBindViewHolder, the row's animation drawable and the
         * video file id as text.
         */
        void SucessStart(int pitch, int spead, int audio, String url, int type, AnimationDrawable anim, String id);

    }

}
