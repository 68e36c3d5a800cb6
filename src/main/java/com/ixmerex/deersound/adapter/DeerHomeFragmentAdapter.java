/*
 * Backs a RecyclerView of voice entries built from a shared list of result beans. Each row shows
 * an avatar, a blurred copy and three masked copies of one photo, a name, a sex icon, reputation,
 * a buy button, a collect toggle, expandable detail text and a collection count. The click
 * handlers read the same list: buying opens PurchasePayActivity with the item and its position.
 * Collecting posts to the server through ApiMethod, and on a success message it flips the item's
 * flag, adjusts its reputation and redraws every row. Callers swap data with setDataSource and
 * mark an item as owned with SetBugBtn.
 */
package com.ixmerex.deersound.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.PurchasePayActivity;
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

/*
    * 功能模块：发现页列表的适配器
    * */
public class DeerHomeFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Server prefix placed in front of the relative picture and photo paths from the beans; it is
     * read once, when the adapter is created.
     */
    private String path = ApiServiseNet.GetApiNet();
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind.
     */
    List<FindHomeBean.DataBean.ResultBean> list; //数据源
    /**
     * Token given at construction; only the add-collection request uses it, while the other
     * requests read the token from SPUtils.
     */
    private String authorization;
    /**
     * Stored by StratVoice.
     */
    VoiceCallBack voiceCallBack;   //声音状态监听
    List<AnimationDrawable> listanim=new ArrayList<AnimationDrawable>();

    //构造方法
    public DeerHomeFragmentAdapter(Context context, List<FindHomeBean.DataBean.ResultBean> list, String authorization) {
        this.context = context;
        this.list = list;
        this.authorization = authorization;
    }

    /**
     * 作用：创建条目的ViewHolder
     * 参数一：父容器
     * 参数二：视图类型
     * 返回值：新建的ViewHolder对象
     */
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here as
        // well would make RecyclerView fail when it adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_find_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        //AutoUtils按照百分比进行适配
        AutoUtils.auto(view);
        return holder;
    }

    /**
     * 作用：绑定视图层
     * 参数一：RecyclerView.ViewHolder代表的就是上边返回的那个ViewHolder对象
     * 参数二：代表索引位置
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder  holder,@SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        final ViewHolder viewHolder=(ViewHolder) holder;
        // Rows are recycled, so both branches load into the avatar; otherwise an item without a
        // picture would keep the previous item's avatar.
        if (list.get(position).getPicture()!=null){
            //设置圆形头像
            Glide
                    .with(context)
                    .load(path+list.get(position).getPicture())
                    .error(R.drawable.default_auatar_logo)
                    .placeholder(R.drawable.loading_place_logo)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.imageview_cricle_new);
        }else {
            Glide
                    .with(context)
                    .load(R.drawable.default_auatar_logo)
                    .placeholder(R.drawable.loading_place_logo)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.imageview_cricle_new);
        }
        //获取到的图片地址
        final List<String> photo = list.get(position).getPhoto();
        // All four loads use the same photo URL with different transformations and are stacked.
        // The second and third layers are made translucent (0.6 and 0.3) so the shapes blend.
        if (photo.size()>0){
            //设置渐变浅度
            viewHolder.irregular_second.setAlpha(0.6f);
            viewHolder.irregular_three.setAlpha(0.3f);
            //设置圆形模糊头像
            Glide
                    .with(context)
                    .load(path+photo.get(ContactNum.CONTACT_INT_ZERO))
                    .bitmapTransform(new BlurTransformation(context, 14, 5))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.image_view_circle_mohu);
            //设置不规则圆形
            Glide
                    .with(context)
                    .load(path+photo.get(ContactNum.CONTACT_INT_ZERO))
                    .bitmapTransform(new CustomShapeTransformation(context,R.drawable.irregular))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.irregular_first);
            //设置不规则圆形
            Glide
                    .with(context)
                    .load(path+photo.get(ContactNum.CONTACT_INT_ZERO))
                    .bitmapTransform(new CustomShapeTransformation(context,R.drawable.irregulat2))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.irregular_second);
            //设置不规则圆形
            Glide
                    .with(context)
                    .load(path+photo.get(ContactNum.CONTACT_INT_ZERO))
                    .bitmapTransform(new CustomShapeTransformation(context,R.drawable.irregular3))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.irregular_three);
        }else {//使用默认的图片请求
            //默认的圆形头像处理
            Glide
                    .with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .bitmapTransform(new BlurTransformation(context, 14, 5))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.image_view_circle_mohu);
            // The default branch fills the same four views with the bundled image so that a
            // recycled row does not keep images from an earlier item.
            Glide
                    .with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .bitmapTransform(new CustomShapeTransformation(context,R.drawable.irregular))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.irregular_first);
            Glide
                    .with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .bitmapTransform(new CustomShapeTransformation(context,R.drawable.irregulat2))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.irregular_second);
            Glide
                    .with(context)
                    .load(R.drawable.findfragment_default_logo)
                    .bitmapTransform(new CustomShapeTransformation(context,R.drawable.irregular3))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.irregular_three);
        }
        //根据是否可购买设置按钮文字
        if (list.get(position).isShow_buy()){
            // show_buy true means the item can still be bought; SetBugBtn sets it to false, which
            // makes the next bind show the owned label.
            viewHolder.btn_luyong_new.setText("购买");
        }else {
            viewHolder.btn_luyong_new.setText("已拥有");
        }
        //处理性别
        if (list.get(position).getSex().equals("男")){
            viewHolder.sex_image_new.setImageResource(R.drawable.sex_boy_logo);
        }else if (list.get(position).getSex().equals("女")){
            viewHolder.sex_image_new.setImageResource(R.drawable.sex_girl_logo);
        }
        //收藏按钮的图标
        if (list.get(position).isShow_collect()){
            // show_collect true means not yet collected: the plain star is shown and a click adds
            // a collection. When it is false the pressed star is shown and a click removes it.
            viewHolder.img_collect.setImageResource(R.drawable.img_video_starry);
        }else {
            viewHolder.img_collect.setImageResource(R.drawable.img_video_starry_press);
        }
        //名声
        viewHolder.reputation_text_new.setText(""+list.get(position).getReputation());
        //用户名
        viewHolder.text_name_new.setText(""+list.get(position).getNick_name());

        //购买按钮的监听
        viewHolder.btn_luyong_new.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The flag is read again at click time, using the position captured when the row
                // was bound.
                if (list.get(position).isShow_buy()){
                    Intent intent=new Intent(context, PurchasePayActivity.class);
                    Bundle bundle=new Bundle();
                    //绑定参数
                    bundle.putSerializable("findhomebean",list.get(position));
                    bundle.putString("position",""+position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    ToastUtil.showShortToast(context,"您已经拥有了此声音");
                }
            }
        });

        //收藏按钮的点击事件
        viewHolder.video_starry_collection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Picks the request from the current flag: add while collectable, remove
                // otherwise.
                if (list.get(position).isShow_collect()){
                    GetDeerHomeCollection(position);
                }else {
                    DeleteCollection(position);
                }
            }
        });

        //开始设置ExpandText富文本
        String detail = list.get(position).getDetail();
        viewHolder.ep_02.setContent(detail);
        // Lets the expandable text collapse again after the user expands it.
        viewHolder.ep_02.setNeedContract(true);
        //设置收藏的数量
        viewHolder.text_view_collection.setText(""+list.get(position).getCollection());
    }

    //取消收藏
    private void DeleteCollection(final int position) {
        // Success is recognised only by an exact match on the message text. On success the item
        // becomes collectable again and loses one reputation point, and every row is redrawn. Any
        // other message is shown as a toast.
        ObserverOnNextListener nextListener=new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean.getMsg().equals("操作成功")){
                    list.get(position).setShow_collect(true);
                    list.get(position).setReputation(list.get(position).getReputation()-1);
                    notifyDataSetChanged();
                }else {
                    ToastUtil.showShortToast(context,loginBean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                ToastUtil.showShortToast(context,e);
                // The error text is shown first and then passed to FinishLoginActivityUtils along
                // with the context.
                FinishLoginActivityUtils.Finish(context,e);
            }
        };
        // This local shadows the field and reads the stored token fresh, with an empty string as
        // the default.
        String authorization= (String) SPUtils.get("authorization","");
        // The item id goes to the server as a string.
        ApiMethod.DeleteCollection(new MyObserver(context,nextListener),authorization,list.get(position).getId()+"");
    }

    /**
     * 作用：创建记录条目个数
     * 返回值：返回的是你的集合大小
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * 对外方法
     * 重新设置数据源
     *
     */
    public void setDataSource(List<FindHomeBean.DataBean.ResultBean> list ) {
            // No notify call is made here, so the caller must refresh the adapter after swapping
            // the list.
            this.list=list;
    }

    // 定义内部接口
    public interface VoiceCallBack{
        /**
         * Callback type stored through StratVoice.
         */
        void SucessStart(AnimationDrawable animationDrawable, String mp3,String id);
    }

    /**
     * 声音监听的方法
     * */
    public void StratVoice(VoiceCallBack voiceCallBack){
        this.voiceCallBack=voiceCallBack;
    }

    //将条目标记为已购买
    public void SetBugBtn(int position){
        // position must be a valid index into list. The flag change alone does nothing on screen;
        // notifyDataSetChanged rebinds every row so the button reads as owned.
        list.get(position).setShow_buy(false);
        notifyDataSetChanged();
    }

    //定义viewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up each child view once per created row so binding does not repeat the
         * findViewById calls.
         */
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
        RelativeLayout image_view_relative2,image_view_relative3;
        ImageView imageview,image_2_2,image_2_1,image_3_1,image_3_2,image_3_3;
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
            irregular_first = (ImageView) itemView.findViewById(R.id.irregular_first);
            irregular_second = (ImageView) itemView.findViewById(R.id.irregular_second);
            irregular_three = (ImageView) itemView.findViewById(R.id.irregular_three);
            text_view_collection = (TextView) itemView.findViewById(R.id.text_view_collection);
        }
    }

    //设置收藏
    private void GetDeerHomeCollection(final int position) {
        // On a success message the item is marked collected and its reputation goes up by one. The
        // rows are redrawn and a toast is shown, and only then is the separate statistics request
        // sent with the item's task id. Errors go to FinishLoginActivityUtils first and are then
        // shown as a toast.
        ObserverOnNextListener nextListener=new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if ("操作成功".equals(loginBean.getMsg())){
                    //改变收藏标记
                    list.get(position).setShow_collect(false);
                    list.get(position).setReputation(list.get(position).getReputation()+1);
                    notifyDataSetChanged();
                    //通知操作成功
                    ToastUtil.showShortToast(context,"收藏成功");
                    //添加收藏统计
                    AddCollection(list.get(position).getTask_id()+"");
                }else {
                    ToastUtil.showShortToast(context,loginBean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                FinishLoginActivityUtils.Finish(context,e);
                ToastUtil.showShortToast(context,e);
            }
        };
        // For an item with id 42 the JSON body holds source_id "42" and source_type "VIDEO".
        Map<String, String> param = new HashMap<String, String>();
        param.put("source_id",list.get(position).getId()+"");
        param.put("source_type","VIDEO");
        // The cast succeeds because param was created as a HashMap.
        RequestBody requestBody = getRequestBody((HashMap<String, String>) param);
        ApiMethod.AddMineCollection(new MyObserver(context,nextListener),authorization,requestBody);
    }

    //HashMap转成Json
    public static <T> String mapToJson(Map<String, T> map){
        // Gson writes each map entry as a JSON field, and any value type T is serialised by Gson.
        Gson gson=new Gson();
        String jsonStr = gson.toJson(map);
        return jsonStr;
    }

    //集合转换成json
    public RequestBody getRequestBody(HashMap<String, String> params) {
        String strEntity = mapToJson(params);
        // The body is declared as UTF-8 JSON so the server parses the Gson output as an object.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
    }

    /**
     * Both callbacks are empty, so the outcome of this statistics request, success or failure, has
     * no effect on the UI, which has already been updated.
     */
    private void AddCollection(String task_id) {
        ObserverOnNextListener onNextListener=new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean collectionTaskBean) {

            }

            @Override
            public void onError(String e) {

            }
        };
        HashMap<String,String> map=new HashMap<>();
        map.put("source_id",task_id);
        // Same body shape as the collect request, but it carries the task id and a different
        // source_type.
        map.put("source_type","COUNT_VIDEO_COLLECTION");
        RequestBody requestBody = getRequestBody(map);
        // Reads the stored token directly instead of the field passed to the constructor.
        ApiMethod.AddCollection(new MyObserver(context,onNextListener),(String) SPUtils.get("authorization",""),requestBody);
    }
}
