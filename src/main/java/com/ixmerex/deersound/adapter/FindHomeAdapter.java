/*
 * Binds each sound card in the list to a ResultBean, showing the avatar, a blurred album
 * background under three masked layers, owner details, reputation, collect count and an expandable
 * detail text, with buy, collect and share buttons. Collect and uncollect call the server. Only on
 * an exact success message do they flip the bean's show_collect flag, adjust its count and redraw
 * the whole list; a successful collect also fires a counting request whose result is ignored.
 * Buying hands the bean to PurchasePayActivity, and SetBugBtn lets the caller mark it owned. Share
 * results from JShare are posted to a main-thread handler that toasts them and closes the dialogs.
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
import android.os.Looper;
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
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/*
 * 功能模块：发现页四个分类(热门/诗词/侠客/春天)一屏一条的声音卡片适配器
 * 卡片上可收藏/取消收藏、分享、购买
 */
public class FindHomeAdapter extends RecyclerView.Adapter {
    /**
     * Server base address, read once per adapter and put in front of the relative picture paths in
     * each bean.
     */
    private String path = ApiServiseNet.GetApiNet();
    private Context context;
    private List<FindHomeBean.DataBean.ResultBean> list;                                          //数据源
    /**
     * Token sent with the collect request only; uncollect and the counting request read theirs
     * from SPUtils instead.
     */
    private String authorization;
    private VoiceCallBack voiceCallBack;                                                            //声音状态监听
    /**
     * Shown while a WeChat share is in progress and closed by the handler once the share listener
     * reports back.
     */
    private final ProgressDialog progressDialog;
    /**
     * The most recently opened share dialog. Each SharedDialog call replaces it, and the handler
     * dismisses it after any share result.
     */
    private Dialog dialog;

    public FindHomeAdapter(Context context, List<FindHomeBean.DataBean.ResultBean> list, String authorization) {
        this.context = context;
        this.list = list;
        this.authorization = authorization;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("请稍候...");
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_find_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        AutoUtils.auto(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // This adapter creates only its own ViewHolder type, so the unchecked cast always holds.
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The bean is read once here for display, but the click listeners below re-read
        // list.get(position) when tapped, so they see flags changed later by collect, uncollect or
        // SetBugBtn. A null picture is loaded as null rather than as the bare base address.
        FindHomeBean.DataBean.ResultBean bean = list.get(position);
        //头像
        Glide.with(context)
                .load(bean.getPicture() != null ? path + bean.getPicture() : null)
                .error(R.drawable.default_auatar_logo)
                .placeholder(R.drawable.loading_place_logo)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.imageview_cricle_new);
        //专辑图片：第一张图做模糊背景和三层不规则图形，没有图片时用默认图
        List<String> photo = bean.getPhoto();
        // Opacity is set per card: 0.6 for the second shape and 0.3 for the third. The first layer
        // keeps its inflated alpha.
        viewHolder.irregular_second.setAlpha(0.6f);
        viewHolder.irregular_three.setAlpha(0.3f);
        // The model is either a full URL string or a drawable resource id. Glide takes both, so
        // the four layers below share one value whichever it is.
        Object image = photo != null && photo.size() > 0 ? path + photo.get(ContactNum.CONTACT_INT_ZERO) : R.drawable.findfragment_default_logo;
        // The same image is used four times: once blurred with radius 14 and sampling 5 for the
        // background, then cut to three mask drawables.
        ShowLayer(image, new BlurTransformation(context, 14, 5), viewHolder.image_view_circle_mohu);
        ShowLayer(image, new CustomShapeTransformation(context, R.drawable.irregular), viewHolder.irregular_first);
        ShowLayer(image, new CustomShapeTransformation(context, R.drawable.irregulat2), viewHolder.irregular_second);
        ShowLayer(image, new CustomShapeTransformation(context, R.drawable.irregular3), viewHolder.irregular_three);
        //根据是否可购买设置按钮文字
        if (bean.isShow_buy()) {
            viewHolder.btn_luyong_new.setText("购买");
        } else {
            viewHolder.btn_luyong_new.setText("已拥有");
        }
        //性别
        if ("男".equals(bean.getSex())) {
            viewHolder.sex_image_new.setImageResource(R.drawable.sex_boy_logo);
        } else if ("女".equals(bean.getSex())) {
            viewHolder.sex_image_new.setImageResource(R.drawable.sex_girl_logo);
        }
        //收藏图标：show_collect为true表示还未收藏
        if (bean.isShow_collect()) {
            viewHolder.img_collect.setImageResource(R.drawable.img_video_starry);
        } else {
            viewHolder.img_collect.setImageResource(R.drawable.img_video_starry_press);
        }
        // Prefixing an empty string turns the numbers into text. A null nick_name is shown as the
        // word null.
        viewHolder.reputation_text_new.setText("" + bean.getReputation());                        //名声
        viewHolder.text_view_collection.setText("" + bean.getCollection());                        //收藏数
        viewHolder.text_name_new.setText("" + bean.getNick_name());                                //用户名
        viewHolder.ep_02.setContent(bean.getDetail());
        viewHolder.ep_02.setNeedContract(true);

        //购买
        viewHolder.btn_luyong_new.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // position is the index captured at bind time. The bean goes to the payment screen
                // as the findhomebean extra and the index as the position extra, in string form.
                if (list.get(position).isShow_buy()) {
                    Intent intent = new Intent(context, PurchasePayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("findhomebean", list.get(position));
                    bundle.putString("position", "" + position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showShortToast(context, "您已经拥有了此声音");
                }
            }
        });
        //收藏/取消收藏
        viewHolder.video_starry_collection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // show_collect true means not yet collected, so the tap collects; otherwise it
                // removes the collection.
                if (list.get(position).isShow_collect()) {
                    GetDeerHomeCollection(position);
                } else {
                    DeleteCollection(position);
                }
            }
        });
        //分享
        viewHolder.shared_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SharedDialog(position);
            }
        });
    }

    //按给定变换加载一层专辑图片
    private void ShowLayer(Object image, BitmapTransformation transformation, ImageView imageView) {
        // Every layer skips the fade and caches the source data, so all four can reuse one cached
        // original even though each gets a different transformation.
        Glide.with(context).load(image).bitmapTransform(transformation).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 重新设置数据源，调用方自己刷新
     */
    public void setDataSource(List<FindHomeBean.DataBean.ResultBean> list) {
        // Only the reference is swapped. A collect or uncollect reply that arrives later writes
        // into whichever list is current at that moment, at the index captured when the card was
        // bound.
        this.list = list;
    }

    public interface VoiceCallBack {
        void SucessStart(AnimationDrawable animationDrawable, String mp3, String id);
    }

    /**
     * Replaces any callback registered earlier.
     */
    public void StratVoice(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    //将条目标记为已购买
    public void SetBugBtn(int position) {
        // Clearing show_buy makes the card show the owned text and turns further taps into a toast
        // instead of opening payment. The whole list is redrawn.
        list.get(position).setShow_buy(false);
        notifyDataSetChanged();
    }

    //收藏
    private void GetDeerHomeCollection(final int position) {
        // Success is recognised only by the exact server message. Any other message is toasted and
        // the bean is left unchanged.
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if ("操作成功".equals(loginBean.getMsg())) {
                    list.get(position).setShow_collect(false);
                    // The count goes up by one locally instead of being reloaded, e.g. 12 becomes
                    // 13, so the card updates without another request.
                    list.get(position).setCollection(list.get(position).getCollection() + 1);
                    notifyDataSetChanged();
                    ToastUtil.showShortToast(context, "收藏成功");
                    // The counting request runs only after a confirmed collect, using the same id.
                    AddCollection(list.get(position).getId() + "");                                 //收藏统计
                } else {
                    ToastUtil.showShortToast(context, loginBean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // The error goes to FinishLoginActivityUtils before it is toasted; uncollect does
                // the same two steps in the opposite order.
                FinishLoginActivityUtils.Finish(context, e);
                ToastUtil.showShortToast(context, e);
            }
        };
        HashMap<String, String> param = new HashMap<String, String>();
        // The body becomes a JSON object with source_id set to the id as text and source_type set
        // to VIDEO.
        param.put("source_id", list.get(position).getId() + "");
        param.put("source_type", "VIDEO");
        // Sent with the token given to the constructor.
        ApiMethod.AddMineCollection(new MyObserver<>(context, listener), authorization, getRequestBody(param));
    }

    //取消收藏
    private void DeleteCollection(final int position) {
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if ("操作成功".equals(loginBean.getMsg())) {
                    list.get(position).setShow_collect(true);
                    // The reverse of collect: the count drops by one, e.g. 13 to 12, and
                    // show_collect returns to true so the next tap collects again. No toast is
                    // shown on success.
                    list.get(position).setCollection(list.get(position).getCollection() - 1);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(context, loginBean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                ToastUtil.showShortToast(context, e);
                FinishLoginActivityUtils.Finish(context, e);
            }
        };
        // The id goes as a plain string argument rather than a JSON body, and the token comes from
        // SPUtils, not the constructor.
        ApiMethod.DeleteShou(new MyObserver<>(context, listener), (String) SPUtils.get("authorization", ""), list.get(position).getId() + "");
    }

    //收藏统计
    private void AddCollection(String video_id) {
        // Both callbacks do nothing, so the counting result never reaches the user.
        ObserverOnNextListener<LoginBean> listener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
            }

            @Override
            public void onError(String e) {
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("source_id", video_id);
        // Same body shape as collect, tagged COUNT_VIDEO_COLLECTION instead of VIDEO.
        map.put("source_type", "COUNT_VIDEO_COLLECTION");
        ApiMethod.AddCollection(new MyObserver<>(context, listener), (String) SPUtils.get("authorization", ""), getRequestBody(map));
    }

    /**
     * Builds a new Gson on each call. A map of strings becomes a flat JSON object.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        return new Gson().toJson(map);
    }

    public RequestBody getRequestBody(HashMap<String, String> params) {
        // Wraps the JSON text as a UTF-8 application/json request body for ApiMethod.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), mapToJson(params));
    }

    /**
     * 分享结果回到主线程：提示并关闭对话框
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always a String here, because every message comes from mShareListener
            // with a text.
            ToastUtil.showLongToastCenter((String) msg.obj);
            // The progress dialog is opened only by ShareVoice, so after a QZone share it may not
            // be showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // dialog stays null until the first SharedDialog call.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 分享对话框：微信、朋友圈、QQ空间
     */
    private void SharedDialog(final int position) {
        // Each call builds a new dialog and overwrites the field, so the handler and the cancel
        // button close only the latest one.
        dialog = new Dialog(context, R.style.SharedTheme);
        View view = View.inflate(context, R.layout.dialog_custom_layout, null);
        AutoUtils.auto(view);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored to the bottom at full width and content height, with its own window animation
        // style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        LinearLayout wechat_linear = (LinearLayout) view.findViewById(R.id.wechat_linear);
        LinearLayout wechat_q_linear = (LinearLayout) view.findViewById(R.id.wechat_q_linear);
        LinearLayout qq_zone_linear = (LinearLayout) view.findViewById(R.id.qq_zone_linear);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        // QZone shares fixed title, text, music, link and image values with share type 4. It
        // ignores position and does not open the progress dialog.
        qq_zone_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle("打呼鹿欢迎您的到来！");
                shareParams.setText("阿星分享了一首歌曲，快来听吧！");
                shareParams.setShareType(4);
                shareParams.setMusicUrl("http://music.example/share/sample.mp3");
                shareParams.setUrl("http://music.example/share/sample.mp3");
                shareParams.setImageUrl("http://203.0.113.10/static-img/2019071902463976355.png");
                JShareInterface.share("QZone", shareParams, mShareListener);
            }
        });
        wechat_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // WeChat chat and moments both go through ShareVoice and differ only in the
                // platform name.
                ShareVoice("Wechat", position);
            }
        });
        wechat_q_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ShareVoice("WechatMoments", position);
            }
        });
        tv_cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //以网页形式分享声音
    private void ShareVoice(String platform, int position) {
        // Opened before sharing and kept open until the listener posts a result to the handler.
        progressDialog.show();
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle("分享声音:" + list.get(position).getDetail());
        shareParams.setText("打呼鹿APP 用声音链接世界");
        shareParams.setShareType(3);
        // The link carries the sound's id as the id query parameter, and the title above carries
        // its detail text.
        shareParams.setUrl("http://share.example:8000/wxfx/index.html?id=" + list.get(position).getId());
        // ImagePath is set when DeerSoundApplication starts and stays null if writing the image
        // failed.
        shareParams.setImagePath(DeerSoundApplication.ImagePath);
        JShareInterface.share(platform, shareParams, mShareListener);
    }

    /**
     * One listener serves every platform. Each outcome becomes a text message handled on the main
     * thread.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            handler.sendMessage(handler.obtainMessage(0, "分享成功"));
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // A missing Throwable leaves the middle part empty, e.g. error code 7 with no error
            // gives 分享失败:---7.
            handler.sendMessage(handler.obtainMessage(0, "分享失败:" + (error != null ? error.getMessage() : "") + "---" + errorCode));
        }

        @Override
        public void onCancel(Platform platform, int action) {
            handler.sendMessage(handler.obtainMessage(0, "分享取消"));
        }
    };

    /**
     * Looks up each card's views once, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ExpandableTextView ep_02;
        private final ImageView image_view_circle_mohu;
        private final DIYImageView imageview_cricle_new;
        private final TextView text_name_new;
        private final ImageView sex_image_new;
        private final TextView reputation_text_new;
        private final TextView btn_luyong_new;
        private final Button video_starry_collection;
        private final ImageView img_collect;
        private final TextView text_view_collection;
        private final Button shared_linear;
        private final ImageView irregular_first;
        private final ImageView irregular_second;
        private final ImageView irregular_three;

        public ViewHolder(View itemView) {
            super(itemView);
            ep_02 = (ExpandableTextView) itemView.findViewById(R.id.ep_02);
            image_view_circle_mohu = (ImageView) itemView.findViewById(R.id.image_view_circle_mohu);
            imageview_cricle_new = (DIYImageView) itemView.findViewById(R.id.imageview_cricle_new);
            text_name_new = (TextView) itemView.findViewById(R.id.text_name_new);
            sex_image_new = (ImageView) itemView.findViewById(R.id.sex_image_new);
            reputation_text_new = (TextView) itemView.findViewById(R.id.reputation_text_new);
            btn_luyong_new = (TextView) itemView.findViewById(R.id.btn_luyong_new);
            video_starry_collection = (Button) itemView.findViewById(R.id.video_starry_collection);
            img_collect = (ImageView) itemView.findViewById(R.id.img_collect);
            text_view_collection = (TextView) itemView.findViewById(R.id.text_view_collection);
            shared_linear = (Button) itemView.findViewById(R.id.shared_linear);
            irregular_first = (ImageView) itemView.findViewById(R.id.irregular_first);
            irregular_second = (ImageView) itemView.findViewById(R.id.irregular_second);
            irregular_three = (ImageView) itemView.findViewById(R.id.irregular_three);
        }
    }
}
