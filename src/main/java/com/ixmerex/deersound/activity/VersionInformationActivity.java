/*
 * Version page that shows "V" plus the build's version name and closes from the back arrow.
 * initData depends on initView having run first, since it uses both views found there.
 */
package com.ixmerex.deersound.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.deersound.BuildConfig;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

/**
 * 版本信息：应用图标、名称和当前版本号
 */
public class VersionInformationActivity extends BaseActivity {

    ImageView back_image_version_info;
    TextView version_text;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_version_information;
    }

    @Override
    public void initView() {
        back_image_version_info = findViewById(R.id.back_image_version_info);
        version_text = findViewById(R.id.version_text);
    }

    @Override
    public void initData() {
        // The text comes from BuildConfig, fixed when the app is built, so it changes only with a
        // new build.
        version_text.setText("V" + BuildConfig.VERSION_NAME);
        //返回
        back_image_version_info.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only closes this page; nothing is passed back to the previous screen.
                finish();
            }
        });
    }
}
