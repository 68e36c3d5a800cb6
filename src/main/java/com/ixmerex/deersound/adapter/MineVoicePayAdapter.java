/*
 * Binds a list of paid voice posts into RecyclerView rows, with the author's avatar, sex icon,
 * nickname, detail text and up to three photos. Tapping a row's play image stops every collected
 * row animation and hands that post's pitch, tempo and rate values, download path and animation to
 * a registered VoiceCallBack. One PopupWindow is built once in the constructor and shared by all
 * rows: the "more" button records its row in popPosition and shows it, and the popup entries start
 * alarm or ringtone screens for the recorded row. SetListData and StratVoice must be called before
 * rows are bound or tapped.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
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
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.CustomRingtoneActivity;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.activity.OtherAlarmClockActivity;
import com.ixmerex.deersound.activity.SetAlarmGetUpActivity;
import com.ixmerex.deersound.bean.MineSyPayBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.glideutils.GlideShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the click listener for each row's delete image and for the popup's seventh
 * and eighth entries; the first six entries get their own listeners on every bind.
 */
public class MineVoicePayAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Built from the popup layout in SetDialog; the delete dialog in onClick is a separate,
     * locally created dialog.
     */
    private MyDialog dialog;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Created in SetPopWindows before any bind, so onBindViewHolder can attach listeners to them
     * without null checks.
     */
    private TextView one, two, three, four, five, six, seven, eight;
    private List<MineSyPayBean.DataBean.ResultBean> list = new ArrayList<>();
    /**
     * Holds the eight popup entries in menu order; the indexes passed to SetTextVi refer to
     * positions in this array.
     */
    private TextView[] textViewList;
    /**
     * Server base address that is prefixed to the relative avatar and photo paths from the bean.
     */
    private String path = ApiServiseNet.GetApiNet();
    /**
     * Each bind appends the bound row's animation, so a play tap can stop every animation
     * collected so far.
     */
    List<AnimationDrawable> listanim = new ArrayList<>();
    /**
     * Set only when a row's "more" button is tapped, and read by the popup entries, so they act on
     * the row that opened the popup.
     */
    private int popPosition;//打开弹窗的条目

    /**
     * SetPopWindows must run here, before any bind, because onBindViewHolder sets listeners on the
     * popup entries it creates.
     */
    public MineVoicePayAdapter(Context context) {
        this.context = context;
        SetDialog();
        SetPopWindows();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.recycler_mine_voice_pay_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Rescales the inflated row to the screen size, as is done for the popup view in
        // SetPopWindows.
        AutoUtils.auto(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, @SuppressLint("RecyclerView") int position) {
        ViewHolder holder = (ViewHolder) holders;
        // The animation comes from the background of the row's anim_image; it is passed to the
        // callback so the caller can start it.
        AnimationDrawable drawable = (AnimationDrawable) holder.anim_image.getBackground();
        listanim.add(drawable);
        holder.image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stops every collected animation first, so only the tapped row can animate.
                for (int i = 0; i < listanim.size(); i++) {
                    listanim.get(i).stop();
                }
                // When pitch, tempo and rate are all 1, type 2 is sent with 1,1,1; otherwise type
                // 1 carries the real values, e.g. pitch 1, tempo 2, rate 1 gives (1, 2, 1, path,
                // 1, …). Throws if StratVoice has not registered a callback.
                if (list.get(position).getPitch_seek() == 1 && list.get(position).getTempo_seek() == 1 && list.get(position).getRate_seek() == 1) {
                    voiceCallBack.SucessStart(1, 1, 1, list.get(position).getDownload_path(), 2, drawable, list.get(position).getVideo_file_id() + "");
                } else {
                    voiceCallBack.SucessStart(list.get(position).getPitch_seek(), list.get(position).getTempo_seek(), list.get(position).getRate_seek(), list.get(position).getDownload_path(), 1, drawable, list.get(position).getVideo_file_id() + "");
                }
            }
        });
        // A null picture skips loading, so a recycled row keeps the avatar it showed before.
        if (list.get(position).getAuthor().getPicture() != null) {
            Glide.with(context).load(path + list.get(position).getAuthor().getPicture()).into(holder.image_tou);
        }
        //视频图片
        holder.image.setVisibility(View.GONE);
        // All three photo layouts are hidden first, so a recycled row never keeps a layout from
        // its previous item.
        holder.image_view_relative2.setVisibility(View.GONE);
        holder.image_view_relative3.setVisibility(View.GONE);
        if (list.get(position).getVideo_photo() != null) {
            List<String> video_photo = list.get(position).getVideo_photo();
            // Only 1, 2 or 3 photos are shown. With 0 or more than 3, every photo layout stays
            // hidden.
            if (video_photo.size() == 1) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image_view_relative2.setVisibility(View.GONE);
                holder.image_view_relative3.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + video_photo.get(0), holder.image);
                // Left empty here and filled with full URLs by SetImageShow when the photo is
                // tapped; its length matches this branch's photo count.
                String[] imageview = new String[1];
                // Views handed to the image viewer, in the same order as the URLs, so the tapped
                // index selects the matching view.
                ImageView imageViews[] = new ImageView[]{holder.image};
                holder.image.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });
            } else if (video_photo.size() == 2) {
                holder.image_view_relative2.setVisibility(View.VISIBLE);
                holder.image_view_relative3.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                GlideShowUtils.ShowImage(context, path + video_photo.get(0), holder.image_2_1);
                GlideShowUtils.ShowImage(context, path + video_photo.get(1), holder.image_2_2);
                String[] imageview = new String[2];
                ImageView imageViews[] = new ImageView[]{holder.image_2_1, holder.image_2_2};
                holder.image_2_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });
                holder.image_2_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Index 1 opens the viewer on the second of the two photos.
                        SetImageShow(position, 1, imageview, imageViews);
                    }
                });
            } else if (video_photo.size() == 3) {
                holder.image_view_relative2.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.image_view_relative3.setVisibility(View.VISIBLE);
                GlideShowUtils.ShowImage(context, path + video_photo.get(0), holder.image_3_1);
                GlideShowUtils.ShowImage(context, path + video_photo.get(1), holder.image_3_2);
                GlideShowUtils.ShowImage(context, path + video_photo.get(2), holder.image_3_3);
                String[] imageview = new String[3];
                ImageView imageViews[] = new ImageView[]{holder.image_3_1, holder.image_3_2, holder.image_3_3};
                holder.image_3_1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 0, imageview, imageViews);
                    }
                });
                holder.image_3_2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 1, imageview, imageViews);
                    }
                });
                holder.image_3_3.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SetImageShow(position, 2, imageview, imageViews);
                    }
                });
            }
        }
        //性别
        if (list.get(position).getAuthor().getSex() != null) {
            // Only the exact value "男" selects the boy icon; any other non-null value selects the
            // girl icon, and a null sex leaves the recycled icon unchanged.
            if (list.get(position).getAuthor().getSex().equals("男")) {
                holder.sex_image.setImageResource(R.drawable.sex_boy_logo);
            } else {
                holder.sex_image.setImageResource(R.drawable.sex_girl_logo);
            }
        }
        //姓名
        holder.linea_name.setText(list.get(position).getAuthor().getNick_name());
        //详情
        holder.details_text_view.setText(list.get(position).getVideo_detail());
        //点击
        holder.imageView.setOnClickListener(this);
        //更多
        holder.application_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            @SuppressLint("RtlHardcoded")
            public void onMultiClick(View v) {
                // Recorded before showing the popup, because the shared popup entries read
                // popPosition when tapped, not the bound position.
                popPosition = position;
                // Offsets the popup 230 px right and 300 px up from the button, aligned to its
                // right edge.
                popupWindow.showAsDropDown(v, 230, -300, Gravity.RIGHT);
            }
        });
        //起床闹钟
        one.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The tapped entry turns to the accent color; SetTextVi(0) then whitens the other
                // seven and closes the popup.
                one.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(0);
                Intent intent = new Intent(context, SetAlarmGetUpActivity.class);
                // Ids and details are sent as strings by appending an empty string, so a null
                // detail arrives as the text "null".
                intent.putExtra("audio_id", list.get(popPosition).getVideo_id() + "");
                intent.putExtra("audio_details", list.get(popPosition).getVideo_detail() + "");
                context.startActivity(intent);
            }
        });
        //纪念日
        two.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Index 1 matches this entry's place in textViewList; the label is passed on to
                // OtherAlarmClockActivity as the "name" extra.
                putOtherAlearm(two, 1, "纪念日", list.get(popPosition).getVideo_detail(), list.get(popPosition).getVideo_id() + "");
            }
        });
        //约会
        three.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                putOtherAlearm(three, 2, "约会", list.get(popPosition).getVideo_detail(), list.get(popPosition).getVideo_id() + "");
            }
        });
        //喝水
        four.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                putOtherAlearm(four, 3, "喝水", list.get(popPosition).getVideo_detail(), list.get(popPosition).getVideo_id() + "");
            }
        });
        //自定义
        five.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                putOtherAlearm(five, 4, "自定义", list.get(popPosition).getVideo_detail(), list.get(popPosition).getVideo_id() + "");
            }
        });
        //自定义铃声
        six.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Unlike the alarm entries, the ringtone screen gets no data about the selected
                // row.
                six.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(5);
                Intent intent = new Intent(context, CustomRingtoneActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Rows send their delete image here, and the popup sends only its seventh and eighth
        // entries here, since the other entries' listeners are replaced during binding.
        switch (v.getId()) {
            case R.id.delete_collection_btn:
                // A new dialog is built on each tap; both of its buttons only dismiss it and
                // change no list data.
                View dialo = LinearLayout.inflate(context, R.layout.dialog_enlist, null);
                MyDialog dialog = new MyDialog(context, dialo, R.style.DialogTheme);
                dialog.setCancelable(true);
                dialog.show();
                TextView shangjin_text = dialo.findViewById(R.id.shangjin_text);
                shangjin_text.setText("确定要删除吗？");
                dialo.findViewById(R.id.commit_text_dialog).setOnClickListener(v1 -> dialog.dismiss());
                dialo.findViewById(R.id.cannel_text_dialog).setOnClickListener(v12 -> dialog.dismiss());
                break;
            case R.id.seven:
                // These two entries only change the highlight and close the popup; they start no
                // screen.
                seven.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(6);
                break;
            case R.id.eight:
                eight.setTextColor(Color.parseColor("#52b9a8"));
                SetTextVi(7);
                break;
        }
    }

    /**
     * position is the entry's index in textViewList, not an adapter position: two passes 1, three
     * 2, four 3, five 4.
     */
    private void putOtherAlearm(TextView view, int position, String meaning, String Details, String id) {
        view.setTextColor(Color.parseColor("#52b9a8"));
        SetTextVi(position);
        Intent intent = new Intent(context, OtherAlarmClockActivity.class);
        intent.putExtra("name", meaning);
        intent.putExtra("audio_details", Details);
        intent.putExtra("audio_id", id);
        context.startActivity(intent);
    }

    /**
     * Sets every entry except index size to white and then dismisses the popup; e.g. size 2
     * whitens entries 0, 1 and 3 to 7 and leaves the third entry in the accent color its caller
     * set.
     */
    private void SetTextVi(int size) {
        for (int i = 0; i < textViewList.length; i++) {
            if (i == size) {
                continue;
            } else {
                textViewList[i].setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        popupWindow.dismiss();
    }

    /**
     * Builds a cancelable dialog from the popup layout; touching outside it also cancels it.
     */
    private void SetDialog() {
        View dialo = LinearLayout.inflate(context, R.layout.pop, null);
        dialog = new MyDialog(context, dialo, R.style.DialogTheme1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void SetPopWindows() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop, null, false);
        AutoUtils.auto(view);
        // Size comes from AutoUtils scaled values; the true flag makes the popup focusable so a
        // tap outside dismisses it.
        popupWindow = new PopupWindow(view, AutoUtils.getDisplayWidthValue(70), AutoUtils.getDisplayHeightValue(194), true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_backgroun));
        one = (TextView) view.findViewById(R.id.one);
        two = (TextView) view.findViewById(R.id.two);
        three = (TextView) view.findViewById(R.id.three);
        four = (TextView) view.findViewById(R.id.four);
        five = (TextView) view.findViewById(R.id.five);
        six = (TextView) view.findViewById(R.id.six);
        seven = (TextView) view.findViewById(R.id.seven);
        eight = (TextView) view.findViewById(R.id.eight);
        // Order here defines the indexes used by SetTextVi and putOtherAlearm.
        textViewList = new TextView[]{one, two, three, four, five, six, seven, eight};
        // Entries one to six are rebound with their own listeners in each onBindViewHolder call;
        // only seven and eight keep this listener.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * a refresh afterwards.
     */
    public void SetListData(List<MineSyPayBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    /**
     * Looks up every row view once at creation so binding reads fields instead of searching the
     * view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView application_btn;
        private final TextView linea_name;
        private final TextView details_text_view;
        private final ImageView sex_image;
        RelativeLayout image_view_relative2;
        RelativeLayout image_view_relative3;
        ImageView image_2_1;
        ImageView image_2_2;
        ImageView image_3_1;
        ImageView image_3_2;
        ImageView image_3_3;
        ImageView image;
        ImageView image_tou;
        private final ImageView image_start_logo;
        private final ImageView anim_image;

        public ViewHolder(View inflate) {
            super(inflate);
            // The delete image uses the delete_collection_btn id, which onClick checks to show the
            // delete dialog.
            imageView = (ImageView) inflate.findViewById(R.id.delete_collection_btn);
            application_btn = (TextView) inflate.findViewById(R.id.application_btn);
            linea_name = (TextView) inflate.findViewById(R.id.linea_name);
            details_text_view = (TextView) inflate.findViewById(R.id.details_text_view);
            sex_image = (ImageView) inflate.findViewById(R.id.sex_image);
            image_view_relative2 = (RelativeLayout) inflate.findViewById(R.id.image_view_relative2);
            image_view_relative3 = (RelativeLayout) inflate.findViewById(R.id.image_view_relative3);
            image_2_1 = (ImageView) inflate.findViewById(R.id.image_2_1);
            image_2_2 = (ImageView) inflate.findViewById(R.id.image_2_2);
            image_3_1 = (ImageView) inflate.findViewById(R.id.image_3_1);
            image_3_2 = (ImageView) inflate.findViewById(R.id.image_3_2);
            image_3_3 = (ImageView) inflate.findViewById(R.id.image_3_3);
            image = (ImageView) inflate.findViewById(R.id.image);
            image_tou = (ImageView) inflate.findViewById(R.id.image_tou);
            image_start_logo = (ImageView) inflate.findViewById(R.id.image_start_logo);
            anim_image = (ImageView) inflate.findViewById(R.id.anim_image);
        }
    }

    /**
     * Registers the receiver of play taps; it must be set before the first play tap, or that tap
     * throws.
     */
    public void StratVoice(VoiceCallBack video) {
        this.voiceCallBack = video;
    }

    VoiceCallBack voiceCallBack;

    /**
     * Implemented by the screen that owns the adapter to play a post's audio.
     */
    public interface VoiceCallBack {
        /**
         * type is 2 when all three seek values are 1 and 1 otherwise; anim_image is the tapped
         * row's animation.
         */
        void SucessStart(int pitch_seek, int tempo_seek, int rate_seek, String download_path, int type, AnimationDrawable anim_image, String ids);
    }

    /**
     * i is the adapter position and position is the tapped photo's index; e.g. tapping the third
     * of three photos passes position 2.
     */
    private void SetImageShow(int i, int position, String[] imageview, ImageView imageViews[]) {
        List<String> video_photo = list.get(i).getVideo_photo();
        // Writes one full URL per photo into the array created at bind time, so the photo count
        // must not exceed that array's length.
        if (video_photo.size() > 0) {
            for (int l = 0; l < video_photo.size(); l++) {
                imageview[l] = ApiServiseNet.GetApiNet() + video_photo.get(l);
            }
        }
        // Casts the context to Activity, so the adapter must be created with an Activity context
        // for photo taps to work.
        ImageShowActivity.startImageActivity((Activity) context, imageViews, imageview, position);
    }
}
