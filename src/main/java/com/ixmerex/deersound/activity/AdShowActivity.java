/*
 * Shows a startup ad screen before SplashActivity. If the "adfirst" preference is empty, it
 * forwards to the splash screen at once. Otherwise it requests the ad list, loads the first
 * entry's image, and runs a five-second countdown on the skip label. Tapping the label or letting
 * the countdown end opens SplashActivity and finishes. onDestroy cancels the timer and unbinds the
 * views.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.bean.AdShowBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class AdShowActivity extends AppCompatActivity {


    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.daojishi)
    TextView daojishi;
    private String description = "";
    private Unbinder bind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoUtils.setSize(this, true, 360, 640);//设置宽高
        setContentView(R.layout.activity_ad_show);
        bind = ButterKnife.bind(this);
        AutoUtils.auto(this);//屏幕适配
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar, false)
                .transparentBar()
                .init();

        // The empty default makes a missing key behave like an empty value. Only emptiness is
        // checked, not the stored content.
        String adfirst = (String) SPUtils.get("adfirst", "");
        if (!adfirst.equals("")){
            // The request starts before the timer, and the image shows whenever the response
            // arrives. If nothing has arrived when the five seconds end, the screen leaves without
            // it.
            GetNetWork();
            countDownTimer.start();
            daojishi.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The timer is cancelled here so that onFinish does not start SplashActivity a
                    // second time.
                    Intent intent = new Intent(AdShowActivity.this, SplashActivity.class);
                    startActivity(intent);
                    countDownTimer.cancel();
                    finish();
                }
            });
        }else {
            // This branch starts no request and no timer. ButterKnife has already bound the views,
            // so the unbind in onDestroy still has a binding to clear.
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

    }

    private void GetNetWork() {
        ObserverOnNextListener<AdShowBean> observerOnNextListener = new ObserverOnNextListener<AdShowBean>() {

            @Override
            public void onNext(AdShowBean adShowBean) {
                // Only the first result is used. Its description is appended to the base returned
                // by ApiServiseNet.GetApiNet() to form the image address. An empty list or an
                // error leaves the image blank.
                if (adShowBean.getResult().size() > 0){
                    description = adShowBean.getResult().get(0).getDescription();
                    Glide.with(AdShowActivity.this).load(ApiServiseNet.GetApiNet()+description)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            }

            @Override
            public void onError(String msg) {

            }
        };
        // The body asks for STARTUP entries, page 1 with 10 per page, sorted by createTime in
        // descending order, so index 0 is the newest.
        Map<String,String> body = new HashMap<>();
        body.put("constantType","STARTUP");
        body.put("order","DESC");
        body.put("page","1");
        body.put("perPage","10");
        body.put("sort","createTime");
        ApiMethod.GetAdNetWork(new MyObserver<AdShowBean>(AdShowActivity.this,observerOnNextListener),body);

    }

    /**
     * The timer is created together with the activity: 5000 ms in total, with a tick every 1000
     * ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000,1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down; for example, 3998 ms remaining becomes "3". A result
            // of "0" is skipped, so the label never shows zero.
            String secondsLeft = String.valueOf((int) (millisUntilFinished / 1000));
            if (!secondsLeft.equals("0")){
                daojishi.setText( "跳过" + secondsLeft);
            }
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(AdShowActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from opening SplashActivity after this screen is gone.
        // When the timer never started, the call has no effect.
        countDownTimer.cancel();
        bind.unbind();
    }
}
