/*
 * RecyclerView adapter for a list of reward offers: each row shows the price, description,
 * publisher and author avatars, names and sex icons, up to three photos, a voice play button and a
 * delete button. SetData supplies the list, and onBindViewHolder reads every row from it by
 * position. One popup of eight option entries is built in the constructor and shared by all rows.
 * A row's reward button stores that row's index in popPosition before showing the popup, so the
 * entries always act on that row. Playback is handed to the VoiceCallBack set through StratVoice,
 * which must be called before any play button is tapped.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.CustomRingtoneActivity;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.activity.OtherAlarmClockActivity;
import com.ixmerex.deersound.activity.SetAlarmGetUpActivity;
import com.ixmerex.deersound.bean.OfferaRewardBean;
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

public class MineOfferRewardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Prefix joined to every server-relative picture and photo path before it is loaded or passed
     * on.
     */
    private String path = ApiServiseNet.GetApiNet();
    private List<OfferaRewardBean.DataBean.ResultBean> list = new ArrayList<>();
    private int popPosition;//打开弹窗的条目
    /**
     * Collects the play-animation drawable of every bind so a new play can stop them all first; it
     * only ever grows.
     */
    private List<AnimationDrawable> listanim = new ArrayList<>();
    private PopupWindow popupWindow;
    private TextView one, two, three, four, five, six, seven, eight;
    /**
     * Same eight popup entries in index order 0 to 7, used by SetTextVi to reset every entry
     * except the chosen one.
     */
    private TextView[] textViewList;
    VoiceCallBack voiceCallBack;

    /**
     * The context inflates rows and the popup, loads images and starts activities; SetImageShow
     * also casts it to Activity, so it should be one.
     */
    public MineOfferRewardAdapter(Context context) {
        this.context = context;
        SetPopWindows();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without adding the row; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_offer_reward_recycler_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        AutoUtils.auto(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Requires the row layout to give anim_image an AnimationDrawable background, otherwise
        // this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.anim_image.getBackground();
        listanim.add(animationDrawable);
        //赏金
        holder.price.setText("¥" + list.get(position).getAmount());
        //悬赏申请需要
        holder.reward_application_btn.setOnClickListener(this);
        // The adapter itself is the click listener, so the position travels in the tag; onClick
        // reads it back to know which row opened the popup.
        holder.reward_application_btn.setTag(position);
        //删除记录
        holder.imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                View view = LinearLayout.inflate(context, R.layout.dialog_enlist, null);
                final com.ixmerex.deersound.dialog.MyDialog myDialog = new com.ixmerex.deersound.dialog.MyDialog(context, view, R.style.DialogTheme);
                myDialog.setCancelable(true);
                myDialog.show();
                //确定监听
                TextView shangjin_text = view.findViewById(R.id.shangjin_text);
                shangjin_text.setText("确定要删除吗？");
                view.findViewById(R.id.commit_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The position is the one captured when this row was bound; the id is
                        // turned into a string by concatenation.
                        delete(list.get(position).getId() + "", position);
                        myDialog.dismiss();
                    }
                });
                //取消监听
                view.findViewById(R.id.cannel_text_dialog).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        myDialog.dismiss();
                    }
                });
            }
        });

        //描述
        holder.details_text.setText(list.get(position).getVideo_detail());

        Glide.with(context).load(path + list.get(position).getTask_publisher().getPicture()).into(holder.image_tou);
        Glide.with(context).load(path + list.get(position).getAuthor().getPicture()).into(holder.image_tou2);
        holder.image_name.setText(list.get(position).getTask_publisher().getNick_name());
        //设置开始监听
        holder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stops every drawable collected so far, including those of other rows, so only
                // the new one can be animating when the callback starts it.
                for (int i = 0; i < listanim.size(); i++) {
                    listanim.get(i).stop();
                }
                // Passes this row's drawable and its file id as a string, for example id 42
                // becomes "42".
                voiceCallBack.SucessStart(animationDrawable, list.get(position).getVideo_file_id() + "");
            }
        });

        //设置图片
        List<String> video_photo = list.get(position).getVideo_photo();
        // Only one, two or three photos are handled. With any other count, including an empty
        // list, the three image containers stay hidden.
        holder.image_view_phone.setVisibility(View.GONE);
        holder.image_view_relative2.setVisibility(View.GONE);
        holder.image_view_relative3.setVisibility(View.GONE);
        if (video_photo != null) {
            if (video_photo.size() == 1) {
                holder.image_view_phone.setVisibility(View.VISIBLE);
                holder.image_view_relative2.setVisibility(View.GONE);
                holder.image_view_relative3.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + video_photo.get(0), holder.image_view_phone);
                // Left empty here; SetImageShow fills it with full URLs at click time, so it must
                // be as long as the photo list.
                final String[] imageUrls = new String[1];
                final ImageView[] imageViews = {holder.image_view_phone};
                holder.image_view_phone.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
            } else if (video_photo.size() == 2) {
                holder.image_view_relative2.setVisibility(View.VISIBLE);
                holder.image_view_relative3.setVisibility(View.GONE);
                holder.image_view_phone.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + video_photo.get(0), holder.image_2_1);
                GlideShowUtils.ShowImage(context, path + video_photo.get(1), holder.image_2_2);
                final String[] imageUrls = new String[2];
                final ImageView[] imageViews = {holder.image_2_1, holder.image_2_2};
                holder.image_2_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
                holder.image_2_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 1, imageUrls, imageViews);
                    }
                });
            } else if (video_photo.size() == 3) {
                holder.image_view_relative2.setVisibility(View.GONE);
                holder.image_view_phone.setVisibility(View.GONE);
                holder.image_view_relative3.setVisibility(View.VISIBLE);
                GlideShowUtils.ShowImage(context, path + video_photo.get(0), holder.image_3_1);
                GlideShowUtils.ShowImage(context, path + video_photo.get(1), holder.image_3_2);
                GlideShowUtils.ShowImage(context, path + video_photo.get(2), holder.image_3_3);
                final String[] imageUrls = new String[3];
                final ImageView[] imageViews = {holder.image_3_1, holder.image_3_2, holder.image_3_3};
                holder.image_3_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageUrls, imageViews);
                    }
                });
                holder.image_3_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 1, imageUrls, imageViews);
                    }
                });
                holder.image_3_3.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 2, imageUrls, imageViews);
                    }
                });
            }
        }
        //性别图片设置
        if (list.get(position).getTask_publisher().getSex().equals("男")) {
            holder.sex_image.setImageResource(R.drawable.sex_boy_logo);
        } else {
            holder.sex_image.setImageResource(R.drawable.sex_girl_logo);
        }

        if (list.get(position).getAuthor().getSex().equals("男")) {
            holder.image_view_sex.setImageResource(R.drawable.sex_boy_logo);
        } else {
            holder.image_view_sex.setImageResource(R.drawable.sex_girl_logo);
        }

        // The eight popup entries are created once and shared by every row; they act on the row
        // whose button opened the popup.
        one.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The chosen entry is highlighted before SetTextVi, which whitens only the others
                // and then closes the popup.
                one.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(0);
                Intent intent = new Intent(context, SetAlarmGetUpActivity.class);
                // Both extras are built by string concatenation, so a null detail arrives as the
                // text "null".
                intent.putExtra("audio_id", "" + list.get(popPosition).getVideo_id());
                intent.putExtra("audio_details", "" + list.get(popPosition).getVideo_detail());
                context.startActivity(intent);
            }
        });

        two.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Entries two to five all go through putOtherAlearm, differing only in their index
                // and the name sent to the alarm screen.
                putOtherAlearm(two, 1, "纪念日", list.get(popPosition).getVideo_detail(), "" + list.get(popPosition).getVideo_id());
            }
        });

        three.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                putOtherAlearm(three, 2, "约会", list.get(popPosition).getVideo_detail(), "" + list.get(popPosition).getVideo_id());
            }
        });

        four.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                putOtherAlearm(four, 3, "喝水", list.get(popPosition).getVideo_detail(), "" + list.get(popPosition).getVideo_id());
            }
        });

        five.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                putOtherAlearm(five, 4, "自定义", list.get(popPosition).getVideo_detail(), "" + list.get(popPosition).getVideo_id());
            }
        });

        six.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                six.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(5);
                // Entries six to eight all open the same ringtone screen with no extras; only
                // their highlight index differs.
                Intent intent = new Intent(context, CustomRingtoneActivity.class);
                context.startActivity(intent);
            }
        });

        seven.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                seven.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(6);
                Intent intent = new Intent(context, CustomRingtoneActivity.class);
                context.startActivity(intent);
            }
        });

        eight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                eight.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(7);
                Intent intent = new Intent(context, CustomRingtoneActivity.class);
                context.startActivity(intent);
            }
        });
        //悬赏用户名
        holder.text_name.setText(list.get(position).getAuthor().getNick_name());
    }

    //高亮选中项并打开其他闹钟设置页
    private void putOtherAlearm(TextView view, int index, String name, String details, String audioId) {
        // Example: entry three calls this with index 2, so entry three turns green, entries 0, 1
        // and 3 to 7 turn white, the popup closes, and OtherAlarmClockActivity gets the name,
        // details and audio id.
        view.setTextColor(Color.parseColor("#52b9a8"));
        SetTextVi(index);
        Intent intent = new Intent(context, OtherAlarmClockActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("audio_details", details);
        intent.putExtra("audio_id", audioId);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every view of a row once so binding only sets values and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        //删除按钮
        private final ImageView imageView;
        //悬赏申请需要
        private final TextView reward_application_btn;
        //头像
        private final DIYImageView image_tou;
        //描述需要
        private final TextView details_text;
        //用户名
        private final TextView image_name;
        //性别
        private final ImageView sex_image;
        //悬赏用户头像
        private final DIYImageView image_tou2;
        //赏金底
        private final TextView price;
        //悬赏用户
        private final TextView text_name;
        //悬赏用户的性别
        private final ImageView image_view_sex;
        //只有一张图片的话
        private final ImageView image_view_phone;
        //两张图片
        RelativeLayout image_view_relative2;
        //三张图片
        RelativeLayout image_view_relative3;
        //三张图片 顺延
        ImageView image_2_1, image_2_2, image_3_1, image_3_2, image_3_3;
        //语音播放开始按钮
        private final ImageView image_start_logo;
        //播放动画
        private final ImageView anim_image;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.delete_collection_btn);
            reward_application_btn = itemView.findViewById(R.id.reward_application_btn);
            image_tou = itemView.findViewById(R.id.image_tou);
            details_text = itemView.findViewById(R.id.details_text);
            image_name = itemView.findViewById(R.id.image_name);
            sex_image = itemView.findViewById(R.id.sex_image);
            image_tou2 = itemView.findViewById(R.id.image_tou2);
            price = itemView.findViewById(R.id.price);
            text_name = itemView.findViewById(R.id.text_name);
            image_view_sex = itemView.findViewById(R.id.image_view_sex);
            image_view_phone = itemView.findViewById(R.id.image_view_phone);

            image_view_relative2 = itemView.findViewById(R.id.image_view_relative2);
            image_view_relative3 = itemView.findViewById(R.id.image_view_relative3);
            image_2_1 = itemView.findViewById(R.id.image_2_1);
            image_2_2 = itemView.findViewById(R.id.image_2_2);
            image_3_1 = itemView.findViewById(R.id.image_3_1);
            image_3_2 = itemView.findViewById(R.id.image_3_2);
            image_3_3 = itemView.findViewById(R.id.image_3_3);
            image_start_logo = itemView.findViewById(R.id.image_start_logo);
            anim_image = itemView.findViewById(R.id.anim_image);
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        // Only the reward button is handled. The popup entries are also registered here in
        // SetPopWindows, but the first bind replaces those listeners, and before any bind their
        // clicks fall through and do nothing.
        if (v.getId() == R.id.reward_application_btn) {
            popPosition = (int) v.getTag();
            // Shows the popup relative to the tapped button, shifted by the given offsets with
            // right gravity.
            popupWindow.showAsDropDown(v, 230, -350, Gravity.RIGHT);
        }
    }

    public interface VoiceCallBack {
        /**
         * The implementer receives the row's animation drawable and the audio id and handles
         * playback itself.
         */
        void SucessStart(AnimationDrawable animationDrawable, String audio_id);
    }

    private void SetTextVi(int position) {
        // Example: with position 5, entries 0 to 4, 6 and 7 are set to white while entry 5 keeps
        // the colour its caller gave it.
        for (int i = 0; i < textViewList.length; i++) {
            if (i != position) {
                textViewList[i].setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        popupWindow.dismiss();
    }

    /**
     * Keeps the given list object itself, not a copy, so delete later removes the entry from the
     * caller's list as well.
     */
    public void SetData(List<OfferaRewardBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    private void SetPopWindows() {
        // The popup has no parent here, so its layout is inflated without parent layout params.
        View popview = LayoutInflater.from(context).inflate(R.layout.pop, null, false);
        AutoUtils.auto(popview);
        // Focusable popup sized through AutoUtils, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(popview, AutoUtils.getDisplayWidthValue(70), AutoUtils.getDisplayHeightValue(194), true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_backgroun));
        one = popview.findViewById(R.id.one);
        two = popview.findViewById(R.id.two);
        three = popview.findViewById(R.id.three);
        four = popview.findViewById(R.id.four);
        five = popview.findViewById(R.id.five);
        six = popview.findViewById(R.id.six);
        seven = popview.findViewById(R.id.seven);
        eight = popview.findViewById(R.id.eight);
        // The order here fixes the indices used by SetTextVi and the listeners: one is 0 and eight
        // is 7.
        textViewList = new TextView[]{one, two, three, four, five, six, seven, eight};
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
    }

    public void StratVoice(VoiceCallBack callBack) {
        this.voiceCallBack = callBack;
    }

    private void SetImageShow(int position, int selectImage, String[] imageUrls, ImageView[] imageViews) {
        // Reads the row's current photos at click time. Example: photos "a.jpg" and "b.jpg" give
        // path + "a.jpg" and path + "b.jpg", and selectImage 1 opens the viewer on the second.
        List<String> photo = list.get(position).getVideo_photo();
        if (photo.size() > 0) {
            for (int j = 0; j < photo.size(); j++) {
                imageUrls[j] = path + photo.get(j);
            }
        }
        // The views are handed over with the URLs, and the context must be an Activity for this
        // cast to succeed.
        ImageShowActivity.startImageActivity((Activity) context, imageViews, imageUrls, selectImage);
    }

    /***
     * 删除悬赏申请
     * @param id
     */
    public void delete(String id, int position) {
        ObserverOnNextListener observerOnNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                ToastUtil.showShortToast(context, loginBean.getMsg());
                // The row is removed only when the server message equals this exact text; any
                // other reply is shown as a toast and the list is left unchanged.
                if ("操作成功".equals(loginBean.getMsg())) {
                    list.remove(position);
                    // Rebinding every row refreshes the positions captured by their listeners,
                    // which would otherwise point at entries shifted by the removal.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String str) {
                // The error text goes to the login helper first and is then shown as a toast.
                FinishLoginActivityUtils.Finish(context, str);
                ToastUtil.showShortToast(context, str);
            }
        };
        // Reads the stored authorization token, defaulting to an empty string when none is saved,
        // and sends it with the record id.
        String token = (String) SPUtils.get("authorization", "");
        ApiMethod.DeleteMineVoiceRelease(new MyObserver(context, observerOnNextListener), token, id);
    }

}
