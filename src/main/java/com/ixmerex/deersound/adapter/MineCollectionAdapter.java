/*
 * Binds each collected voice item to a list row: the play button, one to three photos, the owner's
 * nickname, detail, sex icon, price, avatar and reputation, plus delete and buy buttons. Play
 * clicks first stop every row animation held in listanim, then hand the item's seek values,
 * download path and file id to the VoiceCallBack set through StratVoice, so StratVoice has to be
 * called before any play button is tapped. Photo taps fill a URL array and open ImageShowActivity.
 * Delete shows a confirmation dialog, calls the delete API, and on success removes the item and
 * redraws the list. Buy opens PurchasePayActivity with the item.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.activity.PurchasePayActivity;
import com.ixmerex.deersound.bean.MineCollectionBean;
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
 * @Description: 选取收藏适配器
 */
public class MineCollectionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used for inflating, image loading, dialogs and starting activities; SetImageShow casts it to
     * Activity, so it has to be an Activity context.
     */
    private Context context;
    /**
     * Backing data shared with the delete flow, which removes entries from this same list.
     */
    List<MineCollectionBean.DataBean.ResultBean> list;
    /**
     * Server base address, read once when the adapter is built and put in front of every relative
     * photo and avatar path.
     */
    private String path = ApiServiseNet.GetApiNet();
    /**
     * The most recently shown delete dialog; its confirm and cancel handlers dismiss it through
     * this field.
     */
    private MyDialog myDialog;

    //声明一个接口回调
    VoiceCallBack voiceCallBack;

    /**
     * Keeps the caller's list reference rather than a copy, so removals made here are seen by the
     * caller too.
     */
    public MineCollectionAdapter(Context context, List<MineCollectionBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to the RecyclerView.
        View itemInflate = LayoutInflater.from(context).inflate(R.layout.mine_collection_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemInflate);
        AutoUtils.auto(itemInflate);
        return viewHolder;
    }

    /**
     * Animation drawables of bound rows, so a play click can stop every running animation before
     * starting a new one.
     */
    List<AnimationDrawable> listanim = new ArrayList<>();

    /**
     * Every click listener captures the bind-time position; this holds because a successful delete
     * calls notifyDataSetChanged, which rebinds all rows with fresh positions.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        // The layout has to give anim_image an animation-list background; any other drawable fails
        // this cast.
        final AnimationDrawable anim_image = (AnimationDrawable) (viewHolder).anim_image.getBackground();
        listanim.add(anim_image);
        (viewHolder).image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Stopping all known animations first leaves at most the newly started row
                // animating.
                for (int i = 0; i < listanim.size(); i++) {
                    listanim.get(i).stop();
                }
                // When pitch, tempo and rate are all 1 the item is passed with type 2 and fixed
                // 1,1,1; otherwise the real values go with type 1. Example: pitch 1, tempo 2, rate
                // 1 sends 1,2,1 with type 1. Tempo fills the speed_seek parameter and rate fills
                // deer_seek.
                if (list.get(position).getVideo_vo().getPitch_seek() == 1 && list.get(position).getVideo_vo().getTempo_seek() == 1 && list.get(position).getVideo_vo().getRate_seek() == 1) {
                    voiceCallBack.SucessStart(1, 1, 1, list.get(position).getVideo_vo().getDownload_path(), 2, anim_image, list.get(position).getVideo_vo().getVideo_file_id() + "");
                } else {
                    voiceCallBack.SucessStart(list.get(position).getVideo_vo().getPitch_seek(), list.get(position).getVideo_vo().getTempo_seek(), list.get(position).getVideo_vo().getRate_seek(), list.get(position).getVideo_vo().getDownload_path(), 1, anim_image, list.get(position).getVideo_vo().getVideo_file_id() + "");
                }
            }
        });


        //  从接口里面获得图片数组
        List<String> photo = list.get(position).getVideo_vo().getPhoto();
        // Only counts of 1, 2 and 3 choose a layout. A null list or any other count leaves the
        // three image groups hidden.
        (viewHolder).image_view_back.setVisibility(View.GONE);
        (viewHolder).image_view_relative2.setVisibility(View.GONE);
        (viewHolder).image_view_relative3.setVisibility(View.GONE);
        if (photo != null) {
            if (photo.size() == 1) {
                (viewHolder).image_view_back.setVisibility(View.VISIBLE);
                (viewHolder).image_view_relative2.setVisibility(View.GONE);
                (viewHolder).image_view_relative3.setVisibility(View.GONE);
                // Photo entries are relative paths; the base address is prepended before loading.
                GlideShowUtils.ShowImage(context, path + photo.get(0), (viewHolder).image_view_back);
                // Sized to the photo count but left empty here; SetImageShow fills it with full
                // URLs when an image is tapped.
                String[] imageview = new String[1];
                // Same order as the photo list, so the tapped index matches both the view and its
                // URL.
                ImageView[] imageViews = {(viewHolder).image_view_back};
                (viewHolder).image_view_back.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });
            } else if (photo.size() == 2) {
                (viewHolder).image_view_relative2.setVisibility(View.VISIBLE);
                (viewHolder).image_view_relative3.setVisibility(View.GONE);
                (viewHolder).image_view_back.setVisibility(View.GONE);
                // Two photos use the two-image group; the other groups were hidden above.
                GlideShowUtils.ShowImage(context, path + photo.get(0), (viewHolder).image_2_1);
                GlideShowUtils.ShowImage(context, path + photo.get(1), (viewHolder).image_2_2);
                String[] imageview = new String[2];
                ImageView[] imageViews = {(viewHolder).image_2_1, (viewHolder).image_2_2};
                (viewHolder).image_2_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });
                (viewHolder).image_2_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 1, imageview, imageViews);
                    }
                });
            } else if (photo.size() == 3) {
                (viewHolder).image_view_relative2.setVisibility(View.GONE);
                (viewHolder).image_view_back.setVisibility(View.GONE);
                (viewHolder).image_view_relative3.setVisibility(View.VISIBLE);
                GlideShowUtils.ShowImage(context, path + photo.get(0), (viewHolder).image_3_1);
                GlideShowUtils.ShowImage(context, path + photo.get(1), (viewHolder).image_3_2);
                GlideShowUtils.ShowImage(context, path + photo.get(2), (viewHolder).image_3_3);
                // Three slots, filled on click, matching the three views of the three-image group.
                String[] imageview = new String[3];
                ImageView[] imageViews = {(viewHolder).image_3_1, (viewHolder).image_3_2, (viewHolder).image_3_3};

                (viewHolder).image_3_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });
                (viewHolder).image_3_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 1, imageview, imageViews);
                    }
                });
                (viewHolder).image_3_3.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SetImageShow(position, 2, imageview, imageViews);
                    }
                });
            }

        }
        (viewHolder).collection_text_name.setText(list.get(position).getVideo_vo().getNick_name());
        (viewHolder).text_view_de.setText(list.get(position).getVideo_vo().getDetail());

        // 男
        if (list.get(position).getVideo_vo().getSex().equals("男")) {
            (viewHolder).sex_image.setImageResource(R.drawable.sex_boy_logo);

        } else if (list.get(position).getVideo_vo().getSex().equals("女")) {// 女
            (viewHolder).sex_image.setImageResource(R.drawable.sex_girl_logo);
        }
        (viewHolder).price_text.setText("¥" + list.get(position).getVideo_vo().getAmount());
        // The avatar is loaded with Glide directly, with the same base address in front.
        Glide.with(context).load(path + list.get(position).getVideo_vo().getPicture()).into((viewHolder).image_tou);
        (viewHolder).reputation.setText("声望值 " + list.get(position).getVideo_vo().getReputation());


        (viewHolder).delete_collection_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // A new dialog view is inflated on each delete tap, so each dialog's handlers
                // belong to that tap only.
                View view1 = LinearLayout.inflate(context, R.layout.dialog_enlist, null);
                myDialog = new MyDialog(context, view1, R.style.DialogTheme);
                myDialog.setCancelable(true);
                myDialog.show();

                // Back press can still close the dialog, but a touch outside it cannot.
                myDialog.setCanceledOnTouchOutside(false);

                TextView shangjin_text = view1.findViewById(R.id.shangjin_text);
                TextView cannel_text = view1.findViewById(R.id.cannel_text_dialog);
                TextView commit_text = view1.findViewById(R.id.commit_text_dialog);
                commit_text.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        myDialog.dismiss();
                        // The dialog is closed before the request starts; the result arrives later
                        // through the observer in DeleteCollection.
                        DeleteCollection(position);
                    }
                });


                cannel_text.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        myDialog.dismiss();
                    }
                });
                // Replaces the layout's default text with the delete-confirmation question.
                shangjin_text.setText("您确定要删除本条收藏吗？");
            }
        });
        (viewHolder).pay_buy_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(context, PurchasePayActivity.class);
                Bundle bundle = new Bundle();
                // The whole item travels as a Serializable under the key "collectoin", spelled as
                // it stands; the receiving activity has to read that exact key.
                bundle.putSerializable("collectoin", list.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }

    /**
     * RecyclerView的条目
     */
    @Override
    public int getItemCount() {
        // One row per list entry; the list has to be non-null.
        return list.size();
    }


    /**
     * Holds the row's views, looked up once per inflated row so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView delete_collection_btn;
        private final TextView pay_buy_btn;
        private final TextView collection_text_name;
        private final TextView text_view_de;
        private final ImageView sex_image;
        private final DIYImageView image_tou;
        private final TextView reputation;
        private final TextView price_text;

        private final ImageView image_start_logo;
        private final ImageView anim_image;

        RelativeLayout image_view_relative2;
        RelativeLayout image_view_relative3;
        private final ImageView image_view_back;

        ImageView image_2_1, image_2_2;
        ImageView image_3_1, image_3_2, image_3_3;

        /**
         * Looks up every view once; the image groups and their children are shown or hidden later
         * during binding.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            delete_collection_btn = itemView.findViewById(R.id.delete_collection_btn);
            pay_buy_btn = itemView.findViewById(R.id.pay_buy_btn);
            collection_text_name = itemView.findViewById(R.id.collection_text_name);
            text_view_de = itemView.findViewById(R.id.text_view_de);
            sex_image = itemView.findViewById(R.id.sex_image);
            image_tou = itemView.findViewById(R.id.image_tou);
            reputation = itemView.findViewById(R.id.reputation);
            price_text = itemView.findViewById(R.id.price_text);

            image_view_relative2 = itemView.findViewById(R.id.image_view_relative2);
            image_view_relative3 = itemView.findViewById(R.id.image_view_relative3);

            image_2_1 = itemView.findViewById(R.id.image_2_1);
            image_2_2 = itemView.findViewById(R.id.image_2_2);

            image_3_1 = itemView.findViewById(R.id.image_3_1);
            image_3_2 = itemView.findViewById(R.id.image_3_2);
            image_3_3 = itemView.findViewById(R.id.image_3_3);
            image_view_back = itemView.findViewById(R.id.image_view_back);
            image_start_logo = itemView.findViewById(R.id.image_start_logo);
            anim_image = itemView.findViewById(R.id.anim_image);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cannel_text_dialog:
                break;
        }
    }


    /**
     * 删除收藏
     */
    private void DeleteCollection(int position) {
        // Success is judged by comparing the server message to "操作成功"; any other message is shown
        // to the user as it is.
        ObserverOnNextListener<LoginBean> observerOnNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean bflogic) {
                if (bflogic.getMsg().equals("操作成功")) {
                    // The removal uses the position captured at bind time, and the full refresh
                    // then rebinds every row so later clicks use updated positions.
                    list.remove(position);
                    notifyDataSetChanged();
                    ToastUtil.showShortToast(context, "删除成功");
                } else {
                    ToastUtil.showShortToast(context, bflogic.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // Network or server errors go to FinishLoginActivityUtils together with the error
                // text.
                FinishLoginActivityUtils.Finish(context, e);
            }
        };
        // The stored authorization value is sent as the request's credential.
        String authorization = (String) SPUtils.get("authorization", "");
        // Deletes by the collection record id, not the video file id, converted to a string.
        ApiMethod.DeleteCollection(new MyObserver<LoginBean>(context, observerOnNextListener), authorization, list.get(position).getId() + "");
    }


    //3.暴露一个方法给外面传进来一个回调接口
    public void StratVoice(VoiceCallBack voiceCallBack) {
        // Holds a single callback; a later call replaces the earlier one.
        this.voiceCallBack = voiceCallBack;
    }

    //2.申明一个接口回调
    public interface VoiceCallBack {
        /**
         * Receives the three seek values, the audio download path, the type (2 when all seeks are
         * 1, else 1), the row's animation to drive, and the video file id.
         */
        void SucessStart(int pitch_seek, int speed_seek, int deer_seek, String url, int type, AnimationDrawable animationDrawable, String video_file_id);
    }

    /**
     * Rebuilds full URLs from the current photo list and opens the viewer at index i. Example:
     * photos "a.jpg" and "b.jpg" with the second tapped give p as the base address plus each name
     * and i as 1. The array length was fixed at bind time, so the photo count has to be unchanged
     * since binding.
     */
    private void SetImageShow(int position, int i, String[] p, ImageView[] imageViews) {
        List<String> photo = list.get(position).getVideo_vo().getPhoto();
        // With no photos the array stays as it came and the viewer still opens.
        if (photo.size() > 0) {
            for (int j = 0; j < photo.size(); j++) {
                p[j] = ApiServiseNet.GetApiNet() + photo.get(j);
            }
        }
        // Passes the shown views alongside the URLs so the viewer gets both in matching order.
        ImageShowActivity.startImageActivity((Activity) context, imageViews, p, i);
    }
}
