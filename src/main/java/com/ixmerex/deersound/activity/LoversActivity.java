/*
 * Screen that only supplies its layout; its view and data setup hooks are empty and it provides no
 * presenter.
 */
package com.ixmerex.deersound.activity;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;

/**
 *
 * 情侣空间
 *
 * */

public class LoversActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_lovers;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }
}
