/*
 * Binds each entry of a caller-supplied list of result beans into a row showing a nickname, detail
 * text, amount, the adopted user's name and avatar, up to three photos, a play button and a delete
 * button. onBindViewHolder fills the views and wires three click paths: delete opens a confirm
 * dialog and then delete(), which sends a request and removes the row when the reply reports
 * success. Play stops every animation collected in listanim and hands the row's voice parameters
 * to the VoiceCallBack registered through StratVoice. Tapping a photo goes through SetImageShow to
 * ImageShowActivity.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.bean.HaveInHandBean;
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

public class OrderCompletedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list object, so removals made by
     * delete() also change the caller's list.
     */
    List<HaveInHandBean.DataBean.ResultBean> list = new ArrayList<>();
    /**
     * Every AnimationDrawable seen in onBindViewHolder is appended here, so a play click can stop
     * the animation of any row bound so far before a new one starts.
     */
    private List<AnimationDrawable> listanim;
    /**
     * Base address taken from ApiServiseNet once per adapter; the beans hold relative picture
     * paths that are appended to it.
     */
    private String path = ApiServiseNet.GetApiNet();

    public OrderCompletedAdapter(Context context, List<HaveInHandBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        listanim = new ArrayList<>();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row use the RecyclerView's
        // layout params without adding it to the parent twice.
        View view = LayoutInflater.from(context).inflate(R.layout.order_completed_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AutoUtils.auto(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows whose status is CANCELED or WAITING_PAY hide the voice and info blocks; any other
        // status shows them again. The else branch matters because a recycled holder may still
        // carry the hidden state from an earlier row.
        if (list.get(position).getStatus().equals("CANCELED") || list.get(position).getStatus().equals("WAITING_PAY")) {
            viewHolder.voice_info.setVisibility(View.GONE);
            viewHolder.linear_info.setVisibility(View.GONE);
        } else {
            viewHolder.voice_info.setVisibility(View.VISIBLE);
            viewHolder.linear_info.setVisibility(View.VISIBLE);
        }
        // The delete button does not delete at once; it opens a cancelable confirm dialog whose
        // confirm button calls delete() and whose cancel button only dismisses it.
        viewHolder.imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                View view_dialog = LinearLayout.inflate(context, R.layout.dialog_enlist, null);
                final MyDialog myDialog = new MyDialog(context, view_dialog, R.style.DialogTheme);
                myDialog.setCancelable(true);
                myDialog.show();
                TextView shangjin_text = (TextView) view_dialog.findViewById(R.id.shangjin_text);
                shangjin_text.setText("确定要删除吗？");
                view_dialog.findViewById(R.id.commit_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The id is sent as a string, and position is captured from this bind;
                        // delete() reads the row at that position straight away, before the
                        // request is made.
                        delete(list.get(position).getId() + "", position);
                        // This refresh runs as soon as the request is sent, before any reply; the
                        // row itself leaves the list only in the success callback of delete().
                        notifyDataSetChanged();
                        myDialog.dismiss();
                    }
                });
                view_dialog.findViewById(R.id.cannel_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        myDialog.dismiss();
                    }
                });
            }
        });
        // The cast requires anim_image's background to be an AnimationDrawable; that same object
        // is passed to the callback so the receiver can start or stop this row's animation.
        AnimationDrawable animation = (AnimationDrawable) viewHolder.anim_image.getBackground();
        listanim.add(animation);
        viewHolder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // All collected animations are stopped first, so only the row that was just
                // clicked can be animating once the callback starts playback.
                for (int i = 0; i < listanim.size(); i++) {
                    listanim.get(i).stop();
                }
                // When pitch, tempo and rate are all 1 the call passes 1, 1, 1 with status 2; any
                // other combination passes the row's own values with status 1. For example, pitch
                // 2, tempo 1, rate 1 gives SucessStart(2, 1, 1, path, 1, ...). voiceCallBack must
                // already be set through StratVoice before a play click.
                if (list.get(position).getPitch_seek() == 1 && list.get(position).getTempo_seek() == 1 && list.get(position).getRate_seek() == 1) {
                    voiceCallBack.SucessStart(1, 1, 1, list.get(position).getDownload_path(), 2, animation, list.get(position).getAdopted_video_file_id() + "");
                } else {
                    voiceCallBack.SucessStart(list.get(position).getPitch_seek(), list.get(position).getTempo_seek(), list.get(position).getRate_seek(), list.get(position).getDownload_path(), 1, animation, list.get(position).getAdopted_video_file_id() + "");
                }
            }
        });
        // The poster's avatar loads only when a picture path exists; otherwise the view keeps what
        // it had.
        if (list.get(position).getPicture() != null) {
            Glide.with(context).load(path + list.get(position).getPicture()).into(viewHolder.image_tou);
        }
        // Only the two exact sex strings set an icon; any other value leaves image_view_sex as it
        // was.
        if (list.get(position).getSex().equals("男")) {
            viewHolder.image_view_sex.setImageResource(R.drawable.sex_boy_logo);
        } else if (list.get(position).getSex().equals("女")) {
            viewHolder.image_view_sex.setImageResource(R.drawable.sex_girl_logo);
        }
        final List<String> photo = list.get(position).getPhoto();
        // Only 1, 2 or 3 photos get a layout; null, empty or more than three hides all three
        // photo views.
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.image_view_relative2.setVisibility(View.GONE);
        viewHolder.image_view_relative3.setVisibility(View.GONE);
        if (photo != null) {
            if (photo.size() == 1) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative2.setVisibility(View.GONE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image);
                // The URL array stays empty at bind time and is filled by SetImageShow on click;
                // the view array is filled here so the viewer gets the views that were tapped.
                final String[] imageUrls = new String[1];
                final ImageView[] imageViews = new ImageView[1];
                imageViews[0] = viewHolder.image;
                viewHolder.image.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
            } else if (photo.size() == 2) {
                viewHolder.image_view_relative2.setVisibility(View.VISIBLE);
                viewHolder.image_view_relative3.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), viewHolder.image_2_1);
                GlideShowUtils.ShowImage(context, path + photo.get(1), viewHolder.image_2_2);
                final String[] imageUrls = new String[2];
                final ImageView[] imageViews = new ImageView[2];
                imageViews[0] = viewHolder.image_2_1;
                imageViews[1] = viewHolder.image_2_2;
                viewHolder.image_2_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
                viewHolder.image_2_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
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
                final String[] imageUrls = new String[3];
                final ImageView[] imageViews = new ImageView[3];
                imageViews[0] = viewHolder.image_3_1;
                imageViews[1] = viewHolder.image_3_2;
                imageViews[2] = viewHolder.image_3_3;
                viewHolder.image_3_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
                viewHolder.image_3_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 1, imageUrls, imageViews);
                    }
                });
                viewHolder.image_3_3.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 2, imageUrls, imageViews);
                    }
                });
            }
        }
        viewHolder.order_completed_name.setText(list.get(position).getNick_name());
        viewHolder.order_completed_details.setText(list.get(position).getDetail());
        viewHolder.text_view_price_new.setText(list.get(position).getVideo_amount());
        // Concatenating with an empty string turns the value into text, so a null nickname appears
        // as the word null.
        viewHolder.order_completed_adopted_nickname.setText(list.get(position).getAdopted_nick_name() + "");
        // Unlike image_tou, the adopted user's picture loads without a null check, so a null path
        // is appended to the base address as the text null.
        Glide.with(context).load(path + list.get(position).getAdopted_user_picture()).into(viewHolder.authour);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Caches the row's view lookups once per inflated layout so binding does not search the tree
     * again; the delete button is stored in the field imageView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView order_completed_name;
        private final TextView order_completed_details;
        private final ImageView image_tou;
        private final ImageView image_view_sex;
        RelativeLayout image_view_relative2;
        RelativeLayout image_view_relative3;
        ImageView image_2_1;
        ImageView image_2_2;
        ImageView image_3_1;
        ImageView image_3_2;
        ImageView image_3_3;
        ImageView image;
        private final ImageView image_start_logo;
        private final ImageView anim_image;
        private final DIYImageView authour;
        private final RelativeLayout voice_info;
        private final LinearLayout linear_info;
        private final TextView text_view_price_new;
        private final TextView order_completed_adopted_nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.delete_collection_btn);
            order_completed_name = (TextView) itemView.findViewById(R.id.order_completed_name);
            order_completed_details = (TextView) itemView.findViewById(R.id.order_completed_details);
            order_completed_adopted_nickname = (TextView) itemView.findViewById(R.id.order_completed_adopted_nickname);
            image_tou = (ImageView) itemView.findViewById(R.id.image_tou);
            image_view_sex = (ImageView) itemView.findViewById(R.id.image_view_sex);
            image_view_relative2 = (RelativeLayout) itemView.findViewById(R.id.image_view_relative2);
            image_view_relative3 = (RelativeLayout) itemView.findViewById(R.id.image_view_relative3);
            image_2_1 = (ImageView) itemView.findViewById(R.id.image_2_1);
            image_2_2 = (ImageView) itemView.findViewById(R.id.image_2_2);
            image_3_1 = (ImageView) itemView.findViewById(R.id.image_3_1);
            image_3_2 = (ImageView) itemView.findViewById(R.id.image_3_2);
            image_3_3 = (ImageView) itemView.findViewById(R.id.image_3_3);
            image = (ImageView) itemView.findViewById(R.id.image);
            image_start_logo = (ImageView) itemView.findViewById(R.id.image_start_logo);
            anim_image = (ImageView) itemView.findViewById(R.id.anim_image);
            authour = (DIYImageView) itemView.findViewById(R.id.authour);
            voice_info = (RelativeLayout) itemView.findViewById(R.id.voice_info);
            linear_info = (LinearLayout) itemView.findViewById(R.id.linear_info);
            text_view_price_new = (TextView) itemView.findViewById(R.id.text_view_price_new);

        }
    }

    /**
     * Receiver of play requests from every row; it stays null until StratVoice is called.
     */
    VoiceCallBack voiceCallBack;

    /**
     * SucessStart receives the playback parameters, the download path, a status of 2 for the all-1
     * case or 1 otherwise, the row's animation and the adopted file id as text.
     */
    public interface VoiceCallBack {
        // 播放声音的接口，将地址在实现接口的地方展示
        void SucessStart(int pitch, int tempo, int rate, String path, int status, AnimationDrawable animationDrawable, String id);
    }

    public void StratVoice(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    /**
     * The row object is taken before the request is sent, and the authorization value stored in
     * SPUtils (empty by default) goes with the id to ApiMethod.DeleteMinewardFinish. Every reply
     * message is shown as a toast, but only the exact success text removes the row. On error the
     * message goes to FinishLoginActivityUtils.Finish and is also shown as a toast.
     */
    public void delete(String id, final int position) {
        final HaveInHandBean.DataBean.ResultBean item = list.get(position);
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean string) {
                ToastUtil.showShortToast(context, string.getMsg());
                if ("操作成功".equals(string.getMsg())) {
                    // The row is taken when the request is sent, so it is removed by identity
                    // even if the list changed since then.
                    list.remove(item);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                FinishLoginActivityUtils.Finish(context, msg);
                ToastUtil.showShortToast(context, msg);
            }
        };
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.DeleteMinewardFinish(new MyObserver<LoginBean>(context, listener), authorization, id);
    }
    /**
     * positions selects the row and position is the tapped photo index. Every photo path of that
     * row is written, with the base address in front, into the array shared by that row's click
     * listeners. For example, two photos a and b with a tap on the second open the viewer at index
     * 1 with base+a and base+b. context must be an Activity because of the cast.
     */
    private void SetImageShow(int positions, int position, String[] imageUrls, ImageView[] imageViews) {
        List<String> photo = list.get(positions).getPhoto();
        if (photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                imageUrls[i] = ApiServiseNet.GetApiNet() + photo.get(i);
            }
        }
        ImageShowActivity.startImageActivity((Activity) context, imageViews, imageUrls, position);
    }
}
