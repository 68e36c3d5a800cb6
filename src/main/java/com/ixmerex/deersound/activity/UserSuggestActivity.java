/*
 * Suggestion screen whose only wired behaviour is the back image, which closes it.
 */
package com.ixmerex.deersound.activity;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;

public class UserSuggestActivity extends BaseActivity {
    @BindView(R.id.back_image_version)
    ImageView backImageVersion;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_user_suggest;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Called by the binder's click listener on back_image_version, so it must stay non-private and
     * take no parameters to match that call.
     */
    @OnClick(R.id.back_image_version)
    public void onClick() {
        finish();
    }
}
