/*
 * Test screen that shares a fixed audio item through JShare when its image is tapped. initView
 * logs the app's signing info and finds the image view by id. initData attaches the click handler
 * that builds ShareParams and hands them to JShareInterface.share together with mShareListener.
 * The listener's three callbacks only log the outcome.
 */
package com.ixmerex.deersound.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.app.DeerSoundApplication;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.AppInfoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

import java.util.HashMap;

public class PayTestActivity extends BaseActivity {


    private ImageView image_original;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Signing info is requested for this package with the "SHA1" algorithm name and is only
        // logged.
        String singInfo = AppInfoUtils.getSingInfo(getApplicationContext(), getPackageName(), "SHA1");
        Log.e(TAG, "signal: "+singInfo );

        // Looked up by id because no @BindView field exists here; initData needs it to be non-null
        // when it sets the listener.
        image_original = (ImageView) findViewById(R.id.image_original);

    }


    @Override
    public void initData() {
        image_original.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle("分享声音:");
                shareParams.setText("打呼鹿APP 用声音链接世界");
                shareParams.setShareType(4);
                shareParams.setMusicUrl("http://media.example/static-mp3/2019072408130413752.mp3");//分享的网络音频地址
                shareParams.setUrl("http://files.example/softdown/0042515_05.ANDY.mp3");
                shareParams.setImagePath(DeerSoundApplication.ImagePath); //图片地址
                // The share goes to the platform named "WechatMoments", and its result arrives in
                // mShareListener.
                JShareInterface.share("WechatMoments", shareParams, mShareListener);
            }
        });
    }

    /**
     * All three callbacks log with the prefix "onCancel:" and differ only in their message, so the
     * message text is what tells success, failure and cancel apart.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Log.e(TAG, "onCancel: 分享成功" );
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Log.e(TAG, "onCancel: 分享失败" );

        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.e(TAG, "onCancel: 分享取消" );
        }
    };



    @Override
    public int intiLayout() {
        return R.layout.activity_pay_test;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }
}
