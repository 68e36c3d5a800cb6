/*
 * Binds reward-task rows in a RecyclerView and sends the grab, cancel and collection requests
 * those rows trigger. Each row's buttons and labels follow the bean's show_accept state:
 * SHOW_ACCEPT, SHOW_RECORD, FINISHED or SELF. A successful grab moves a task to SHOW_RECORD and
 * adds a collection. A successful cancel moves it back to SHOW_ACCEPT and removes the collection.
 * Both rebind the whole list. The adapter keeps the list, the auth token passed to its constructor
 * and the last confirm dialog it opened, and the network callbacks change that state.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.activity.PhotoShowActivity;
import com.ixmerex.deersound.activity.SoundRecordingActivity;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class DeerOfferRewardFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Base address put in front of the relative photo paths from each bean to build full image
     * URLs.
     */
    private String path = ApiServiseNet.GetApiNet();
    /**
     * Token sent with the grab and collection requests; the cancel request reads its token from
     * SPUtils instead.
     */
    private String author;
    Activity context;
    List<OfferRewardPopularBean.ResultBean> list;
    /**
     * Holds the confirm dialog most recently opened by either grab button; the GrabTheOrder
     * callbacks dismiss whichever dialog is stored here when they run.
     */
    MyDialog mMyDialog;

    public DeerOfferRewardFragmentAdapter(Activity context, List<OfferRewardPopularBean.ResultBean> list, String author) {
        this.context = context;
        this.list = list;
        this.author = author;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_offerreward_item, parent, false);
        AutoUtils.auto(view);//添加自适应
        return new ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // Sets every state-dependent view in each case because holders are reused. An unrecognised
        // value leaves those views as the previous binding left them.
        switch (list.get(position).getShow_accept()) {
            // Task open to grab: both grab buttons are shown, and cancel stays INVISIBLE so it
            // still takes up its layout space.
            case "SHOW_ACCEPT":
                itemHolder.qiang_dan_btn.setText("抢单");
                itemHolder.qiang_dan_btn.setVisibility(View.VISIBLE);
                itemHolder.cannal_btn.setVisibility(View.INVISIBLE);
                itemHolder.commit_text.setVisibility(View.GONE);
                itemHolder.grab_the_order_btn_new.setText("抢单");
                itemHolder.grab_the_order_btn_new.setVisibility(View.VISIBLE);
                break;
            // Task grabbed by this user, set after a successful grab: the buttons lead to
            // recording and cancel is offered.
            case "SHOW_RECORD":
                itemHolder.qiang_dan_btn.setText("立即录音");
                itemHolder.qiang_dan_btn.setVisibility(View.VISIBLE);
                itemHolder.cannal_btn.setVisibility(View.VISIBLE);
                itemHolder.commit_text.setVisibility(View.GONE);
                itemHolder.grab_the_order_btn_new.setText("鹿音");
                itemHolder.grab_the_order_btn_new.setVisibility(View.VISIBLE);
                break;
            // Set by DeerOfferRewardSetStatus: only the commit text stays visible.
            case "FINISHED":
                itemHolder.qiang_dan_btn.setVisibility(View.GONE);
                itemHolder.cannal_btn.setVisibility(View.GONE);
                itemHolder.commit_text.setVisibility(View.VISIBLE);
                itemHolder.grab_the_order_btn_new.setVisibility(View.GONE);
                break;
            // Every action view is hidden.
            case "SELF":
                itemHolder.qiang_dan_btn.setVisibility(View.GONE);
                itemHolder.cannal_btn.setVisibility(View.GONE);
                itemHolder.commit_text.setVisibility(View.GONE);
                itemHolder.grab_the_order_btn_new.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Only the first photo is shown. An empty list falls back to the default logo, and a null
        // list would throw here.
        final List phone = list.get(position).getPhoto();
        if (phone.size() > 0) {
            GlideShowUtils.ShowImage(context, path + phone.get(0), itemHolder.image_mix_new);
        } else {
            GlideShowUtils.ShowImageDrawable(context, R.drawable.findfragment_default_logo, itemHolder.image_mix_new);
        }
        final ImageView[] imageView = new ImageView[1];
        imageView[0] = itemHolder.image_mix_new;
        // Opens the first photo full screen, or passes an empty URL when there is none. The
        // shared-element transition uses the tapped view and the name "sharedView", and the
        // activity starts only on API 21 and above.
        itemHolder.image_mix_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PhotoShowActivity.class);
                if (phone.size() > 0) {
                    intent.putExtra("imagesUrl", path + phone.get(0));
                } else {
                    intent.putExtra("imagesUrl", "");
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    v.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) v.getContext(), v, "sharedView").toBundle());
                }
            }
        });

        // Turns the creation time into relative text such as "3小时前发布" by comparing it with the
        // current time formatted in the same pattern.
        String result = dateDiff(list.get(position).getCreate_time(), GetTime());
        itemHolder.textViewtime.setText(result);
        itemHolder.time_new.setText(result);

        // The avatar loads only when a picture path exists. Otherwise the view keeps whatever the
        // recycled holder last showed.
        if (list.get(position).getPicture() != null) {
            Glide.with(context).load(ApiServiseNet.GetApiNet() + list.get(position).getPicture()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().placeholder(R.drawable.loading_place_logo).into(itemHolder.image_touxiang);
        }

        itemHolder.reputation.setText("声望值 " + list.get(position).getReputation());
        itemHolder.price.setText("¥ " + list.get(position).getVideo_amount());
        // Concatenating with "" makes the amount text whatever its declared type.
        itemHolder.text_view_price_new.setText("" + list.get(position).getVideo_amount());
        itemHolder.text_name.setText(list.get(position).getNick_name());
        itemHolder.end_time.setText("/截止于" + list.get(position).getEnd_time());
        itemHolder.end_time_new.setText("/截止于" + list.get(position).getEnd_time());

        // In SHOW_ACCEPT this asks for confirmation before grabbing. In any other state that shows
        // the button, it opens SoundRecordingActivity with the serialized bean under "list" and
        // the position as a string.
        itemHolder.qiang_dan_btn.setOnClickListener(new OnMultiClickListener() {
            @SuppressLint("ResourceType")
            public void onMultiClick(View v) {
                if (list.get(position).getShow_accept().equals("SHOW_ACCEPT")) {
                    View inflate = LinearLayout.inflate(context, R.layout.view_alert_dialog, null);
                    mMyDialog = new MyDialog(context, inflate, R.style.DialogTheme);
                    mMyDialog.show();
                    mMyDialog.setCanceledOnTouchOutside(false);
                    // Agree does not close the dialog itself; GrabTheOrder closes it on success or
                    // error, and on any other reply the dialog stays open.
                    inflate.findViewById(R.id.agree_text).setOnClickListener(v1 -> GrabTheOrder(position));
                    inflate.findViewById(R.id.image_view_btn_back).setOnClickListener(v2 -> mMyDialog.dismiss());
                } else {
                    Intent intent = new Intent(context, SoundRecordingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", list.get(position));
                    intent.putExtra("position", position + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });


        // A random count from 0 to 4, picked again on every bind, so the text can change when a
        // row scrolls back into view.
        int setRandom = (int) (Math.random() * 5);
        itemHolder.text_qiangdan.setText(setRandom + "人已抢单");


        // Same behaviour as qiang_dan_btn, for the grab button of the newer row layout.
        itemHolder.grab_the_order_btn_new.setOnClickListener(new OnMultiClickListener() {

            @SuppressLint("ResourceType")
            public void onMultiClick(View v) {
                if (list.get(position).getShow_accept().equals("SHOW_ACCEPT")) {
                    View inflate = LinearLayout.inflate(context, R.layout.view_alert_dialog, null);
                    mMyDialog = new MyDialog(context, inflate, R.style.DialogTheme);
                    mMyDialog.show();
                    mMyDialog.setCanceledOnTouchOutside(false);
                    inflate.findViewById(R.id.agree_text).setOnClickListener(v12 -> GrabTheOrder(position));
                    inflate.findViewById(R.id.image_view_btn_back).setOnClickListener(v2 -> mMyDialog.dismiss());
                } else {
                    Intent intent = new Intent(context, SoundRecordingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", list.get(position));
                    intent.putExtra("position", position + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

        itemHolder.cannal_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The task id is parsed to int here, so a non-numeric id throws
                // NumberFormatException before any request is sent.
                GetReleasePopular(Integer.parseInt(list.get(position).getId()), position);
            }
        });
        String substring = list.get(position).getDetail();
        itemHolder.ep_02_new.setContent(substring);
        // A null or empty nickname is shown as the literal text "null".
        if (list.get(position).getNick_name() == null || list.get(position).getNick_name().equals("")){
            itemHolder.text_name_new.setText("null");
        } else {
            itemHolder.text_name_new.setText(list.get(position).getNick_name());
        }
        // A null sex value would throw here. A value other than the two checked leaves the icon
        // from the previous binding.
        if (list.get(position).getSex().equals("男")) {
            itemHolder.image_sex_new.setImageResource(R.drawable.sex_boy_logo);
        } else if (list.get(position).getSex().equals("女")) {
            itemHolder.image_sex_new.setImageResource(R.drawable.sex_girl_logo);
        }
    }

    //打开图片预览
    private void SetImageShow(int position, String[] position1, ImageView[] image_mix) {
        // Puts the full URL of the first photo into position1[0] when one exists, otherwise leaves
        // the caller's array unchanged, then opens ImageShowActivity at index 0 with the given
        // image views.
        String url;
        final List phone = list.get(position).getPhoto();
        if (phone.size() > 0) {
            url = ApiServiseNet.GetApiNet() + phone.get(0);
            position1[0] = url;
        }
        ImageShowActivity.startImageActivity(context, image_mix, position1, 0);
    }

    @Override
    public int getItemCount() {
        // One row per bean; a null list would throw here.
        return list.size();
    }


    /**
     * Finds each child view once per holder so binding avoids repeated findViewById calls. Views
     * from both the older and the "_new" row layouts are looked up.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView qiang_dan_btn;
        private final TextView cannal_btn;
        private final ExpandableTextView ep_01;
        private final TextView text_name;
        private final TextView end_time;
        private final TextView reputation;
        private final TextView price;
        private final TextView textViewtime;
        private final DIYImageView image_touxiang;
        RelativeLayout image_view_relative2;
        RelativeLayout image_view_relative3;
        ImageView image_2_1;
        ImageView image_2_2;
        ImageView image_3_1;
        ImageView image_3_2;
        ImageView image_3_3;
        private final ImageView image_mix;
        private final TextView commit_text;

        private final ImageView image_mix_new;
        private final TextView text_name_new;
        private final ImageView image_sex_new;
        private final TextView time_new;
        private final TextView end_time_new;
        private final ExpandableTextView ep_02_new;
        private final TextView grab_the_order_btn_new;
        private final TextView text_view_price_new;
        private final TextView text_qiangdan;

        public ViewHolder(View itemView) {
            super(itemView);
            qiang_dan_btn = (TextView) itemView.findViewById(R.id.qiang_dan_btn);
            cannal_btn = (TextView) itemView.findViewById(R.id.cannal_btn);
            ep_01 = (ExpandableTextView) itemView.findViewById(R.id.ep_01);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            end_time = (TextView) itemView.findViewById(R.id.end_time);
            reputation = (TextView) itemView.findViewById(R.id.reputation);
            price = (TextView) itemView.findViewById(R.id.price);
            textViewtime = (TextView) itemView.findViewById(R.id.time);
            image_touxiang = itemView.findViewById(R.id.image_touxiang);

            image_view_relative2 = itemView.findViewById(R.id.image_view_relative2);
            image_view_relative3 = itemView.findViewById(R.id.image_view_relative3);
            image_2_1 = itemView.findViewById(R.id.image_2_1);
            image_2_2 = itemView.findViewById(R.id.image_2_2);
            image_3_1 = itemView.findViewById(R.id.image_3_1);
            image_3_2 = itemView.findViewById(R.id.image_3_2);
            image_3_3 = itemView.findViewById(R.id.image_3_3);
            image_mix = itemView.findViewById(R.id.image_mix);
            commit_text = itemView.findViewById(R.id.commit_text);

            image_mix_new = itemView.findViewById(R.id.image_mix_new);
            text_name_new = itemView.findViewById(R.id.text_name_new);
            image_sex_new = itemView.findViewById(R.id.image_sex_new);
            time_new = itemView.findViewById(R.id.time_new);
            end_time_new = itemView.findViewById(R.id.end_time_new);

            ep_02_new = itemView.findViewById(R.id.ep_02_new);
            grab_the_order_btn_new = itemView.findViewById(R.id.grab_the_order_btn_new);
            text_view_price_new = itemView.findViewById(R.id.text_view_price_new);
            text_qiangdan = itemView.findViewById(R.id.text_qiangdan);
        }


    }

    public void setDataSource(List<OfferRewardPopularBean.ResultBean> rewardBeans) {
        // Replaces the list reference without notifying, so the caller must refresh the adapter
        // afterwards.
        list = rewardBeans;
    }

    public void DeerOfferRewardSetStatus(int position) {
        // Marks the task finished and rebinds all rows; a position outside the list throws
        // IndexOutOfBoundsException.
        list.get(position).setShow_accept("FINISHED");
        notifyDataSetChanged();
    }

    // 赏金任务抢单
    final void GrabTheOrder(int position) {
        // Success is judged by the message text, and the literal goes first so a null message
        // simply counts as failure. On success the state becomes SHOW_RECORD, all rows rebind, and
        // the collection is added with the same task id.
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (("操作成功").equals(loginBean.getMsg())) {
                    mMyDialog.dismiss();
                    list.get(position).setShow_accept("SHOW_RECORD");
                    notifyDataSetChanged();
                    AddCollection(list.get(position).getId() + "");
                }
            }

            @Override
            public void onError(String e) {
                // Closes the confirm dialog before passing the error to FinishLoginActivityUtils,
                // which receives the activity and the error text.
                mMyDialog.dismiss();
                FinishLoginActivityUtils.Finish(context, e);
            }
        };
        HashMap<String, String> map = new HashMap<String, String>();
        // The body is a JSON object holding only task_id, for example {"task_id":"12"}.
        map.put("task_id", list.get(position).getId() + "");
        RequestBody s = getRequestBody(map);
        ApiMethod.RewardGrabTheOrder(new MyObserver<>(context, onNextListener), author, s);
    }

    // 赏金任务增加收藏
    private void AddCollection(String list_position) {
        // The success reply is ignored; only errors are acted on.
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {

            }

            @Override
            public void onError(String e) {
                FinishLoginActivityUtils.Finish(context, e);
            }
        };
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source_id", list_position);
        // Same source_type as LessCollection, so the add and the remove target the same collection
        // entry for a task id.
        map.put("source_type", "COUNT_TASK_ACCEPT");
        RequestBody s = getRequestBody(map);
        ApiMethod.AddCollection(new MyObserver<>(context, onNextListener), author, s);
    }

    // 赏金任务取消收藏
    private void LessCollection(String list_position) {
        // Mirrors AddCollection and is called after a successful cancel, with the same task id and
        // source type.
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {

            }

            @Override
            public void onError(String e) {
                FinishLoginActivityUtils.Finish(context, e);
            }
        };
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source_id", list_position);
        map.put("source_type", "COUNT_TASK_ACCEPT");
        RequestBody s = getRequestBody(map);
        ApiMethod.LessCollection(new MyObserver<>(context, onNextListener), author, s);
    }


    //将map转为json请求体
    public RequestBody getRequestBody(HashMap<String, String> map) {
        // Every map value is a string, so Gson writes each one as a JSON string, and the body is
        // sent as UTF-8 JSON.
        String s = mapToJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
    }

    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }


    // 计算当前距离任务创建的时间
    private String dateDiff(String endTime, String nowTime) {
        // The first argument is the creation time despite its name. Seconds are dropped: a gap of
        // 93,784,000 ms gives day 1, hour 2, min 3, so "1天2小时3分钟前发布". A 45 s gap gives "0分钟前发布",
        // and exactly 3 h gives "3小时前发布".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 按照传入的格式生成一个simpledateformate对象
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long diff;
        long day = 0;
        long hour = 0;
        long min = 0;
        try {
            // Both strings are parsed in the default time zone, so the zone cancels out. A
            // creation time later than now makes the parts negative, and a parse failure returns
            // an empty string.
            diff = sdf.parse(nowTime).getTime() - sdf.parse(endTime).getTime();
            day = diff / nd;// 计算差多少天
            hour = diff % nd / nh;// 计算差多少小时
            min = diff % nd % nh / nm;// 计算差多少分钟
            System.out.println();
            if (day == 0) {
                if (hour == 0) {
                    return min + "分钟前发布";
                } else if (min == 0) {
                    return hour + "小时前发布";
                }
                return hour + "小时" + min + "分钟前发布";
            }
            return day + "天" + hour + "小时" + min + "分钟前发布";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String GetTime() {
        // Uses the same pattern dateDiff parses, which drops milliseconds from the current time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //设置时间格式
        Date curDate = new Date(System.currentTimeMillis()); //获取当前系统时间
        return formatter.format(curDate); //格式化输出时间
    }


    /* 取消抢单
     *
     * */
    private void GetReleasePopular(int list_position, int position) {
        // list_position carries the task id, not a row index; position is the row index. On a
        // success message the row goes back to SHOW_ACCEPT, all rows rebind, and the collection
        // added when the task was grabbed is removed.
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean.getMsg().equals("操作成功")) {
                    ToastUtil.showShortToast(context, "取消抢单");
                    list.get(position).setShow_accept("SHOW_ACCEPT");
                    notifyDataSetChanged();
                    //删除收藏
                    LessCollection(list_position + "");
                }
            }

            @Override
            public void onError(String e) {
                FinishLoginActivityUtils.Finish(context, e);
            }
        };
        // The token comes from SPUtils under "authorization", with an empty string when none is
        // stored, and the id is sent as a plain string rather than a JSON body.
        ApiMethod.CannelGrabTheOrder(new MyObserver<>(context, onNextListener), (String) SPUtils.get("authorization", ""), list_position + "");
    }
}
