/*
 * Binds a RecyclerView list of sound entries, each card showing the author's avatar, name, sex
 * icon, reputation and collection counters. Each card also has a blurred cover background, three
 * shape-masked copies of the cover and an expandable detail text. Clicks on a card open the
 * purchase screen, toggle the collection state through ApiMethod requests, or open a bottom share
 * dialog. Network callbacks write the new flags and counts back into the item beans in `list` and
 * call notifyDataSetChanged, so onBindViewHolder redraws from that state. Share results from the
 * JShare SDK are posted through `handler`, which shows a toast and closes both the share dialog
 * and the progress dialog.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.PurchasePayActivity;
import com.ixmerex.deersound.app.DeerSoundApplication;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.ImageViewUtils.CustomShapeTransformation;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.contact.ContactNum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter over `list`; each position maps to one ResultBean, and every view state is re-derived
 * from that bean on each bind.
 */
public class FindRecentFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    List<FindHomeBean.DataBean.ResultBean> list;
    private String authorization;
    /**
     * Base address prepended to the relative image paths the beans carry, as in path +
     * getPicture().
     */
    private String path = ApiServiseNet.GetApiNet();
    List<AnimationDrawable> listanim = new ArrayList<>();

    /**
     * The ProgressDialog is built here with `context`, so the adapter should get a context that
     * can show dialogs (an Activity). `authorization1` is the token used by the add-collection
     * request; the delete request reads its token from SPUtils instead.
     */
    public FindRecentFragmentAdapter(Context context, List<FindHomeBean.DataBean.ResultBean> list, String authorization1) {
        this.context = context;
        this.list = list;
        authorization = authorization1;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("请稍候...");
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_find_item, parent, false);


        ViewHolder holder = new ViewHolder(view);
        // The inflated view goes through AutoUtils.auto before the holder is returned, so every
        // bound child has already been processed by it.
        AutoUtils.auto(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Stores the holder in a shared field that the rest of this bind and the click setup read.
        // The blur callbacks instead capture `holder`, because they finish after later binds may
        // have replaced this field.
        viewHolder = (ViewHolder) holder;
        // With a picture path the avatar loads from path + picture, and load errors fall back to
        // the default avatar. With no path the default avatar is loaded directly.
        if (list.get(position).getPicture() != null) {
            Glide.with(context)
                    .load(path + list.get(position).getPicture())
                    .error(R.drawable.default_auatar_logo)
                    .placeholder(R.drawable.loading_place_logo)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.imageview_cricle_new);
        } else {
            Glide.with(context)
                    .load(R.drawable.default_auatar_logo)
                    .placeholder(R.drawable.loading_place_logo)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.imageview_cricle_new);
        }
        //专辑图片

        List<String> photo = list.get(position).getPhoto();
        // A fresh token is tagged on the blur view on each bind. If the holder is recycled and
        // rebound before an older blur load finishes, the tag no longer matches, so the older
        // result is dropped instead of showing another item's background.
        final Object blurTag = new Object();
        ((ViewHolder) holder).image_view_circle_mohu.setTag(blurTag);
        if (photo.size() > 0) {
            //背景高斯模糊
            Glide.with(context)
                    .load(path + photo.get(ContactNum.CONTACT_INT_ZERO))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new BlurTransformation(context, 14, 5))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Identity check against this bind's token; a stale load returns
                            // without touching the view.
                            if (((ViewHolder) holder).image_view_circle_mohu.getTag() != blurTag) {
                                return;
                            }
                            ((ViewHolder) holder).image_view_circle_mohu.setImageDrawable(resource);
                        }
                    });

            //3个不规则图形
            viewHolder.irregular_second.setAlpha(0.6f);
            // Alpha is set on each bind so recycled views keep the same layering: the second shape
            // at 0.6 and the third at 0.3 over the fully opaque first.
            viewHolder.irregular_three.setAlpha(0.3f);
            // All three shapes load the same first cover photo, each masked by a different
            // drawable through CustomShapeTransformation. Only element 0 of the photo list is ever
            // used.
            Glide.with(context)
                    .load(path + photo.get(ContactNum.CONTACT_INT_ZERO))
                    .bitmapTransform(new CustomShapeTransformation(context, R.drawable.irregular))
                    .into(viewHolder.irregular_first);
            Glide.with(context)
                    .load(path + photo.get(ContactNum.CONTACT_INT_ZERO))
                    .bitmapTransform(new CustomShapeTransformation(context, R.drawable.irregulat2))
                    .into(viewHolder.irregular_second);
            Glide.with(context)
                    .load(path + photo.get(ContactNum.CONTACT_INT_ZERO))
                    .bitmapTransform(new CustomShapeTransformation(context, R.drawable.irregular3))
                    .into(viewHolder.irregular_three);


        } else {
            //背景高斯模糊
            Glide.with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new BlurTransformation(context, 14, 5))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (((ViewHolder) holder).image_view_circle_mohu.getTag() != blurTag) {
                                return;
                            }
                            ((ViewHolder) holder).image_view_circle_mohu.setImageDrawable(resource);
                        }
                    });

            //3个不规则图形
            viewHolder.irregular_second.setAlpha(0.6f);
            viewHolder.irregular_three.setAlpha(0.3f);
            Glide.with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .bitmapTransform(new CustomShapeTransformation(context, R.drawable.irregular))
                    .into(viewHolder.irregular_first);
            Glide.with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .bitmapTransform(new CustomShapeTransformation(context, R.drawable.irregulat2))
                    .into(viewHolder.irregular_second);
            Glide.with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .bitmapTransform(new CustomShapeTransformation(context, R.drawable.irregular3))
                    .into(viewHolder.irregular_three);


        }

        // isShow_buy true means the sound can still be bought and the button reads "鹿用". false
        // means it is already owned. The click handler below reads the same flag.
        if (list.get(position).isShow_buy()){
            viewHolder.btn_luyong_new.setText("鹿用");
        }else {
            viewHolder.btn_luyong_new.setText("已拥有");
        }

        // Only the two exact strings set an icon. For any other value nothing is set here, and the
        // view keeps whatever image it already had.
        if (list.get(position).getSex().equals("男")) {
            viewHolder.sex_image_new.setImageResource(R.drawable.sex_boy_logo);
        } else if (list.get(position).getSex().equals("女")) {
            viewHolder.sex_image_new.setImageResource(R.drawable.sex_girl_logo);
        }


        // isShow_collect true means the item is not yet collected and shows the plain star. The
        // pressed star shows when the flag is false, which is the state a successful add leaves it
        // in.
        if (list.get(position).isShow_collect()) {
            viewHolder.img_collect.setImageResource(R.drawable.img_video_starry);

        } else {
            viewHolder.img_collect.setImageResource(R.drawable.img_video_starry_press);

        }

        //影响力
        if (list.get(position).getReputation()>9999){
            // Once reputation passes 9999, both labels show "9999+", including the collection
            // counter. Otherwise each label shows its own raw number, e.g. reputation 120 and
            // collection 7 give "120" and "7".
            viewHolder.text_view_collection.setText("9999+");
            viewHolder.reputation_text_new.setText("9999+");
        }else {
            viewHolder.text_view_collection.setText("" +list.get(position).getCollection());
            viewHolder.reputation_text_new.setText(""+list.get(position).getReputation());

        }
        // The "" + prefix turns a null nickname into the text "null" rather than throwing.
        viewHolder.text_name_new.setText(""+list.get(position).getNick_name());
        // The listener captures the bind-time `position` and re-reads the flag at click time.
        // After SetBugBtn flips the flag, the same button only shows the toast.
        viewHolder.btn_luyong_new.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (list.get(position).isShow_buy()){
                    Intent intent = new Intent(context, PurchasePayActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the whole bean as a Serializable extra, together with its position as
                    // a string, to the purchase screen.
                    bundle.putSerializable("findhomebean", list.get(position));
                    bundle.putString("position", "" + position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }else {
                    ToastUtil.showShortToast(context, "您已经拥有了此声音");
                }
            }
        });


        // The same isShow_collect flag picks the request: true sends the add request, false sends
        // the delete request. Each request's success handler inverts the flag, so repeated clicks
        // alternate between the two.
        viewHolder.video_starry_collection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(list.get(position).isShow_collect()){
                    //请求接口添加收藏
                    GetDeerHomeCollection(position);
                }else {
                    //请求接口删除收藏
                    DeleteCollection(position);
                }
            }
        });

        //分享
        viewHolder.shared_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each click builds a new dialog bound to this position's bean.
                SharedDialog(position);

            }
        });


        String detail = list.get(position).getDetail();

        // setNeedContract(true) is applied on every bind after the content is set, so a recycled
        // view gets both the new text and the same collapse setting.
        viewHolder.ep_02.setContent(detail);
        viewHolder.ep_02.setNeedContract(true);

    }

    /**
     * Overwritten on each onBindViewHolder; it always refers to the most recently bound holder.
     */
    private ViewHolder viewHolder;


    /**
     * Removes the item from the collection. Success is recognized only when the server message
     * equals "操作成功". The item is then marked not collected, its count drops by one (e.g. 8 → 7)
     * and the list rebinds; any other message is shown as a toast.
     */
    private void DeleteCollection(final int position) {
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean result) {

                if (result.getMsg().equals("操作成功")) {
                    list.get(position).setShow_collect(true);
                    list.get(position).setCollection(list.get(position).getCollection() - 1);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(context, result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(context, msg);
                // The error text is shown and also passed to FinishLoginActivityUtils.Finish,
                // which receives the context and that same message.
                FinishLoginActivityUtils.Finish(context, msg);
            }
        };

        // Reads the token fresh from SPUtils, with "" as the default, and shadows the
        // constructor's `authorization` field for this request.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.DeleteShou(new MyObserver<>(context, listener), authorization, list.get(position).getId() + "");
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the current list reference, so it reflects whatever
        // setDataSource last assigned.
        return list.size();
    }

    /**
     * Only swaps the reference. No notify call is made, so the caller must trigger a refresh for
     * the views to change.
     */
    public void setDataSource(List<FindHomeBean.DataBean.ResultBean> list1) {
        list = list1;
    }


    /**
     * Marks item i as owned and rebinds, so its button reads "已拥有". `i` must be a valid index into
     * the current list.
     */
    public void SetBugBtn(int i) {
        list.get(i).setShow_buy(false);
        notifyDataSetChanged();
    }

    public interface VoiceCallBack {
        void SucessStart(AnimationDrawable anim, String url, String task_id);
    }

    DeerHomeFragmentAdapter.VoiceCallBack voiceCallBack;

    /**
     * Stores the callback in `voiceCallBack`. Note the parameter type is DeerHomeFragmentAdapter's
     * VoiceCallBack, not the interface declared just above.
     */
    public void StratVoice(DeerHomeFragmentAdapter.VoiceCallBack call) {
        voiceCallBack = call;
    }

    /**
     * 喜欢
     * 声音收藏
     */
    private void GetDeerHomeCollection(final int position) {
        // Success requires the message to equal "操作成功"; the constant-first equals means a null
        // message falls to the else branch instead of throwing. On success the flag goes false,
        // the count rises by one (e.g. 7 → 8), the list rebinds, a toast confirms, and
        // AddCollection records the event under the item's task id.
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean result) {

                if ("操作成功".equals(result.getMsg())) {
                    list.get(position).setShow_collect(false);
                    list.get(position).setCollection(list.get(position).getCollection() + 1);
                    notifyDataSetChanged();
                    ToastUtil.showShortToast(context, "收藏成功");
                    // Runs only after the server confirms the add, so the record is never sent for
                    // a failed collect.
                    AddCollection("" + list.get(position).getTask_id());//添加记录
                } else {
                    ToastUtil.showShortToast(context, result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                FinishLoginActivityUtils.Finish(context, msg);
                ToastUtil.showShortToast(context, msg);
            }
        };

        // The body carries the item id as source_id with source_type VIDEO. It is sent with the
        // token given to the constructor, while delete and AddCollection read theirs from SPUtils.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("source_id", "" + list.get(position).getId());
        hashMap.put("source_type", "VIDEO");
        RequestBody body = getRequestBody(hashMap);
        ApiMethod.AddMineCollection(new MyObserver<>(context, listener), authorization, body);
    }

    /**
     * 喜欢
     * 声音收藏
     */
    private void AddCollection(String id) {
        // The response is ignored both ways; neither success nor error changes the UI.
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean result) {
            }

            @Override
            public void onError(String msg) {
            }
        };

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("source_id", id);
        // Same map shape as the add request, but keyed by task id instead of item id, under type
        // COUNT_VIDEO_COLLECTION.
        hashMap.put("source_type", "COUNT_VIDEO_COLLECTION");
        RequestBody body = getRequestBody(hashMap);
        ApiMethod.AddCollection(new MyObserver<>(context, listener), (String) SPUtils.get("authorization", ""), body);
    }

    /**
     * 把对象转成RequestBody，作为参数body传入后台
     */
    public RequestBody getRequestBody(HashMap<String, String> hashMap) {
        // For example {source_id=42, source_type=VIDEO} becomes the JSON text
        // {"source_id":"42","source_type":"VIDEO"}; Gson does not fix the key order.
        String hashMapStr = mapToJson(hashMap);

        // The body is marked as UTF-8 JSON so the server parses it as a JSON object, not as form
        // data.
        return RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), hashMapStr);
    }

    /**
     * map 转 json
     *
     * @param map
     */
    public static <T> String mapToJson(Map<String, T> map) {
        // A new Gson is created per call. Values keep their runtime types, so String values become
        // JSON strings.
        return new Gson().toJson(map);
    }

    /**
     * Holds the most recently opened share dialog; `handler` dismisses whichever dialog is stored
     * here when a share result arrives.
     */
    private Dialog dialog;
    private LinearLayout wechat_linear;
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates the adapter. Messages from the share listener therefore run their toast and
     * dismissals on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always one of the three strings built in mShareListener.
            ToastUtil.showLongToastCenter((String) msg.obj);
            // The QZone option shares without showing the progress dialog, so it is dismissed only
            // if it is actually showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };


    /**
     * 分享
     */
    private void SharedDialog(final int position) {
        // A new Dialog is built on every call and replaces the field, so only the last one opened
        // can be closed by `handler`.
        dialog = new Dialog(context, R.style.SharedTheme);
        View view = View.inflate(context, R.layout.dialog_custom_layout, null);
        AutoUtils.auto(view);
        dialog.setContentView(view);
        // Gravity, animation and layout are set on the window to anchor a full-width, content-high
        // sheet at the bottom of the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // Stored in a field, unlike the other options, but it is used only inside this method.
        wechat_linear = (LinearLayout) view.findViewById(R.id.wechat_linear);

        LinearLayout wechat_q_linear = (LinearLayout) view.findViewById(R.id.wechat_q_linear);
        LinearLayout qq_zone_inear = (LinearLayout) view.findViewById(R.id.qq_zone_linear);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancel);

        // Uses fixed title, text, music and image values, so it shares the same content whatever
        // the position.
        qq_zone_inear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ShareParams shareParams = new ShareParams();
                //设置分享标题
                shareParams.setTitle("打呼鹿欢迎您的到来！");
                //设置分享内容
                shareParams.setText("阿星分享了一首歌曲，快来听吧！");
                //设置分享类型（音乐）
                shareParams.setShareType(4);
                shareParams.setMusicUrl("http://music.example/share/sample.mp3");
                shareParams.setUrl("http://music.example/share/sample.mp3");
                //设置分享图片
                shareParams.setImageUrl("http://203.0.113.10/static-img/2019071902463976355.png");
                // The result arrives at mShareListener, which reports it through `handler`.
                JShareInterface.share("QZone", shareParams, mShareListener);


            }
        });


        //微信分享
        wechat_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The progress dialog is shown before sharing. It stays up until `handler`
                // receives complete, error or cancel from the listener.
                progressDialog.show();
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle("分享声音:" + list.get(position).getDetail());//分享标题
                shareParams.setText("打呼鹿APP 用声音链接世界");   //文本
                shareParams.setShareType(3);
                // The link carries the item id as a query parameter. The image comes from
                // DeerSoundApplication.ImagePath, a local path rather than a URL.
                shareParams.setUrl("http://share.example:8000/wxfx/index.html?id=" + list.get(position).getId());
                shareParams.setImagePath(DeerSoundApplication.ImagePath);
                JShareInterface.share("Wechat", shareParams, mShareListener);
            }

        });


        //微信朋友圈
        wechat_q_linear.setOnClickListener(v -> {
            // Same content as the option above, sent to a different platform name. A plain lambda
            // is used here, so it has no OnMultiClickListener wrapper.
            progressDialog.show();
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle("分享声音:" + list.get(position).getDetail());//分享标题
            shareParams.setText("打呼鹿APP 用声音链接世界");   //文本
            shareParams.setShareType(3);
            shareParams.setUrl("http://share.example:8000/wxfx/index.html?id=" + list.get(position).getId());
            shareParams.setImagePath(DeerSoundApplication.ImagePath);
            JShareInterface.share("WechatMoments", shareParams, mShareListener);

        });


        // Closes the sheet without sharing; no listener callback or handler message follows.
        tv_cancle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Converts each SDK callback into a Message carrying a text. Nothing on screen is touched
     * directly here; all UI work happens in `handler`.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            // `handler` is assigned by a field initializer before the constructor body runs, so it
            // is already set when any share callback fires.
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }

        }


        @Override
        public void onError(Platform platform, int action, final int errorCode, Throwable error) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                // A null Throwable gives an empty middle part, e.g. error null with code 5 gives
                // "分享失败:---5".
                message.obj = "分享失败:" + (error != null ? error.getMessage() : "") + "---" + errorCode;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };
    /**
     * Declared last but assigned in the constructor. `handler` and the share click handlers read
     * it only when they run, which is after construction.
     */
    private final ProgressDialog progressDialog;


    /**
     * Looks up every child view once per inflated item. onBindViewHolder then writes only the
     * final fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView pay_buy_btn;
        ExpandableTextView expand_text_view;
        private final ExpandableTextView ep_02;
        ImageView image_start_logo;
        TextView text_name;
        ImageView sex_image;

        RelativeLayout image_view_relative2, image_view_relative3;
        ImageView image_2_1, image_2_2, image_3_1, image_3_2, image_3_3, imageview;
        /**
         * The three shape layers, blur background and avatar filled in by onBindViewHolder.
         */
        private final ImageView irregular_first;
        private final ImageView irregular_second;
        private final ImageView irregular_three;
        private final ImageView image_view_circle_mohu;
        private final DIYImageView imageview_cricle_new;
        private final TextView text_name_new;
        private final ImageView sex_image_new;
        private final TextView reputation_text_new;
        private final TextView btn_luyong_new;
        private final Button video_starry_collection;
        private final ImageView image_view_shared;
        private final TextView text_view_collection;
        private final Button shared_linear;
        private final ImageView img_collect;
        private final ImageView img_share;


        /**
         * Each lookup runs against R.layout.recycler_find_item. Binding writes to the final fields
         * without null checks, so that layout must contain the ids behind them.
         */
        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text);
            pay_buy_btn = (TextView) view.findViewById(R.id.pay_buy_btn);
            expand_text_view = (ExpandableTextView) view.findViewById(R.id.ep_01);
            ep_02 = (ExpandableTextView) view.findViewById(R.id.ep_02);
            image_start_logo = (ImageView) view.findViewById(R.id.image_start_logo);
            text_name = (TextView) view.findViewById(R.id.text_name);
            sex_image = (ImageView) view.findViewById(R.id.sex_image);
            image_view_relative2 = (RelativeLayout) view.findViewById(R.id.image_view_relative2);
            image_view_relative3 = (RelativeLayout) view.findViewById(R.id.image_view_relative3);
            image_2_1 = (ImageView) view.findViewById(R.id.image_2_1);
            image_2_2 = (ImageView) view.findViewById(R.id.image_2_2);
            image_3_1 = (ImageView) view.findViewById(R.id.image_3_1);
            image_3_2 = (ImageView) view.findViewById(R.id.image_3_2);
            image_3_3 = (ImageView) view.findViewById(R.id.image_3_3);
            imageview = (ImageView) view.findViewById(R.id.imageview);
            irregular_first = (ImageView) view.findViewById(R.id.irregular_first);
            irregular_second = (ImageView) view.findViewById(R.id.irregular_second);
            irregular_three = (ImageView) view.findViewById(R.id.irregular_three);
            image_view_circle_mohu = (ImageView) view.findViewById(R.id.image_view_circle_mohu);
            imageview_cricle_new = (DIYImageView) view.findViewById(R.id.imageview_cricle_new);
            text_name_new = (TextView) view.findViewById(R.id.text_name_new);
            sex_image_new = (ImageView) view.findViewById(R.id.sex_image_new);
            reputation_text_new = (TextView) view.findViewById(R.id.reputation_text_new);
            btn_luyong_new = (TextView) view.findViewById(R.id.btn_luyong_new);
            video_starry_collection = (Button) view.findViewById(R.id.video_starry_collection);
            image_view_shared = (ImageView) view.findViewById(R.id.image_view_shared);
            text_view_collection = (TextView) view.findViewById(R.id.text_view_collection);
            shared_linear = (Button) view.findViewById(R.id.shared_linear);
            img_collect = (ImageView) view.findViewById(R.id.img_collect);
            img_share = (ImageView) view.findViewById(R.id.img_share);

        }
    }
}
