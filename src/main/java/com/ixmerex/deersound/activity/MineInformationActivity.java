/*
 * Shows and edits the user's profile: nickname, age, sex and avatar. initData fills the fields
 * from a UserInfoBean passed under "userinfobean", then asks the presenter for fresh data, which
 * arrives in InfoSuccess. The nickname, sex and age rows open UpdataInformationActivity with
 * request codes 16, 3 and 14. onActivityResult turns the returned "value" into a presenter update,
 * and a successful update posts "updataInfo" on EventBus and reloads the profile. An avatar from
 * the picker (code 300) or the camera (code 2) is uploaded first; its server path is then saved as
 * the "picture" field.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.bean.UpdateUserInfoBean;
import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.mvp.mineInformation.presenter.MineInformationPresenter;
import com.ixmerex.deersound.mvp.mineInformation.view.MineInformationView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.FileUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class MineInformationActivity extends BaseActivity<MineInformationPresenter> implements MineInformationView{

    @BindView(R.id.age_text)
    TextView ageText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.image_back_btn_information)
    ImageView image_back_btn_information;

    @BindView(R.id.relative_updata_avatar)      RelativeLayout relative_updata_avatar;
    @BindView(R.id.nickname_linear)             RelativeLayout nicknameLinear;
    @BindView(R.id.linear_age)                  LinearLayout linearAge;
    @BindView(R.id.sex_linear)                  LinearLayout sexLinear;
    @BindView(R.id.image_view_circle_bill)      DIYImageView image_view_circle_bill;

    /**
     * Set by showCamera only when the images folder exists or could be created.
     */
    private String mFilePath;
    /**
     * Path of the last picked or captured image; onActivityResult checks it for code 2 and uploads
     * it.
     */
    private String photoPath = "";

    @Override
    protected MineInformationPresenter providePresenter() {
        return new MineInformationPresenter(this,this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_information;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        //初始化图片选择器
        SetImageSelect();
        // Shows the bean passed in while the request from GetUserInfo is still pending; when the
        // extra is absent, only that request fills the screen.
        UserInfoBean serializableExtra = (UserInfoBean) getIntent().getSerializableExtra("userinfobean");
        if(serializableExtra != null){
            name.setText(serializableExtra.getData().getNick_name());
            ageText.setText(serializableExtra.getData().getAge()+"");
            // true is shown as 男 (male) and false as 女 (female); onActivityResult maps these back
            // the same way.
            if(serializableExtra.getData().isSex()){
                sexText.setText("男");
            }else {
                sexText.setText("女");
            }
            // The picture field holds a path relative to the API base; a failed load shows the
            // default avatar.
            Glide.with(this)
                    .load(ApiServiseNet.GetApiNet()+serializableExtra.getData().getPicture())
                    .error(R.drawable.default_auatar_logo)
                    .into(image_view_circle_bill);
        }
        GetUserInfo();
        SetClickBtn();

    }

    /**
     * Each of the three rows sends a screen title under "name" and the current text under "value".
     * The request code tells onActivityResult which field to update: 16 nickname, 3 sex, 14 age.
     */
    private void SetClickBtn() {
        nicknameLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MineInformationActivity.this,UpdataInformationActivity.class);
                intent.putExtra("name","修改昵称");
                intent.putExtra("value",name.getText().toString());
                startActivityForResult(intent,16);
                overridePendingTransition(R.anim.slide_in_right,R.anim.no_slide);
            }
        });

        sexLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MineInformationActivity.this,UpdataInformationActivity.class);
                intent.putExtra("name","设置性别");
                intent.putExtra("value",sexText.getText().toString());
                startActivityForResult(intent,3);
                overridePendingTransition(R.anim.slide_in_right,R.anim.no_slide);
            }
        });

        linearAge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MineInformationActivity.this,UpdataInformationActivity.class);
                intent.putExtra("name","设置年龄");
                intent.putExtra("value",ageText.getText().toString());
                startActivityForResult(intent,14);
                overridePendingTransition(R.anim.slide_in_right,R.anim.no_slide);
            }
        });
        //图片
        relative_updata_avatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Single();
            }
        });
        //返回
        image_back_btn_information.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }
    private void SetImageSelect() {
        // ISNav needs an image loader before toListActivity is called; this one loads through
        // Glide.
        ISNav.getInstance().init((context, path, imageView) -> Glide.with(context).load(path).into(imageView));
    }

    /**
     * Opens the picker for one image, with a camera option and a 1:1 crop to 200x200; the result
     * comes back under request code 300.
     */
    public  void  Single(){

        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)

                // “确定”按钮文字
                .btnText("Confirm")

                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)

                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))

                // 返回图标ResId
                .backResId(R.drawable.ic_back)

                // 标题
                .title("Images")

                // 标题文字颜色
                .titleColor(Color.WHITE)

                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3F51B5"))

                .allImagesText("All Images")

                // 裁剪大小。needCrop为true的时候配置
                .cropSize(1, 1, 200, 200)

                .needCrop(true)

                .needCamera(true)

                // 最大选择图片数量
                .maxNum(1).build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, 300);
    }



    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the null-data check because a camera capture that writes to EXTRA_OUTPUT
        // may return no data Intent; the file at photoPath is checked instead.
        if (requestCode == 2 ) {
            if(fileIsExists(photoPath)){
                PostImages(photoPath);
            }
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 14:
                if(data.hasExtra("value")){
                    UpDataInfo("age",(String) Objects.requireNonNull(data.getExtras()).get("value"));
                }
                break;
            case 16:
                if(data.hasExtra("value")){
                    UpDataInfo("nick_name",(String) Objects.requireNonNull(data.getExtras()).get("value"));
                }
                break;
            case 3:
                // Any value other than "男" is saved as "false".
                if(data.hasExtra("value")){
                    String value = (String) Objects.requireNonNull(data.getExtras()).get("value");
                    if(value.equals("男")){
                        UpDataInfo("sex","true");
                    }else {
                        UpDataInfo("sex","false");
                    }
                }
                break;
            case 300:
                // 获取选择器返回的数据
                ArrayList<String> images = data.getStringArrayListExtra("result");
                if(images != null){
                    photoPath = images.get(0);
                    Glide.with(this).load(images.get(0)).into(image_view_circle_bill);
                    PostImages(photoPath);
                }
                break;
            default:break;
        }
    }

    /**
     * On success, InfoPostImagesSuccess saves the returned server path as the user's picture.
     */
    public void PostImages(String path){
        presenter.InfoPostImages(path);
    }

    /**
     * 拍照功能
     */
    private void showCamera() {
        String dir = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/images";
        //判断文件夹是否存在，不存在则创建
        if(FileUtils.createOrExistsDir(dir)){
            mFilePath = dir + "/"  + "photo.jpg";
        }
        Uri uri;
        // 跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mFilePath);
            uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            photoPath = mFilePath;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 2);
        } else {
            uri = Uri.fromFile(new File(mFilePath));
            photoPath = mFilePath;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 5 is the camera permission request; the capture starts only if the first permission
        // was granted.
        if (requestCode == 5) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCamera();
            } else {
                Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //修改用户信息
    public void UpDataInfo(String key, String nickname){
        presenter.SetUpDataInfo(key, nickname);
    }
    //获取用户信息
    public void GetUserInfo(){
        presenter.GetUserInfo();
    }

    /**
     * Returns false for a missing file and also for any exception, such as the
     * NullPointerException that File throws for a null path.
     */
    public boolean fileIsExists(String path){
        try{
            File f=new File(path);
            if(!f.exists()){
                return false;
            }

        }catch (Exception e) {
            return false;
        }

        return true;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void InfoSuccess(UserInfoBean bean) {
        name.setText(bean.getData().getNick_name());
        ageText.setText((bean.getData().getAge()+""));
        if(bean.getData().isSex()){
            sexText.setText("男");
        }else {
            sexText.setText("女");
        }
        Glide.with(this)
                .load(ApiServiseNet.GetApiNet()+bean.getData().getPicture())
                .into(image_view_circle_bill);
    }

    @Override
    public void InfoError(String error) {
        FinishLoginActivityUtils.Finish(this,error);
    }

    @Override
    public void InfoPostImagesError(String error) {
        FinishLoginActivityUtils.Finish(this,error);
    }

    /**
     * Second step of the avatar change: the uploaded path becomes the "picture" field.
     */
    @Override
    public void InfoPostImagesSuccess(PostUploadBean bean) {
        UpDataInfo("picture",bean.getData().getPath());
    }

    @Override
    public void UpDataInfoSuccess(UpdateUserInfoBean bean) {
        // Only the server message "操作成功" (operation succeeded) counts as success; in that case it
        // shows a toast, notifies EventBus String subscribers and reloads the profile, and any
        // other message is ignored.
        if("操作成功".equals(bean.getMsg())){
            ToastUtil.showShortToast(this,"修改成功");
            EventBus.getDefault().post("updataInfo");
            GetUserInfo();
        }
    }

    /**
     * Like InfoError and InfoPostImagesError, it only hands the message to
     * FinishLoginActivityUtils.
     */
    @Override
    public void UpDataInfoError(String error) {
        FinishLoginActivityUtils.Finish(this,error);
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }
}
