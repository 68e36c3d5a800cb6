/*
 * Shows a bill's details screen whose only behaviour is the back button. initView binds
 * imageBackBtn by id, and initData gives it a listener that closes the activity.
 */
package com.ixmerex.deersound.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

/**
 * 账单详情
 */
public class MineBillDetailsActivity extends BaseActivity {

    @BindView(R.id.image_back_btn)
    ImageView imageBackBtn;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_bill_details;
    }

    @Override
    public void initView() {
        // The returned Unbinder is not kept. initData dereferences imageBackBtn, so this bind has
        // to have happened first.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        imageBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }
}
