/*
 * Shows three fragment pages, recorded, paid-use and reward, in a ViewPager tied to a
 * SlidingTabLayout, with a back icon that closes the screen. initView binds the views and keeps
 * the Unbinder; initData builds the fragments, the adapter and the back click; onDestroy unbinds.
 * The inner adapter serves mFragments as pages and mTitles as labels by matching index.
 */
package com.ixmerex.deersound.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.fragment.OfferaRewardFragment;
import com.ixmerex.deersound.fragment.PayRecordedFragment;
import com.ixmerex.deersound.fragment.RecordedFragment;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineVoiceActivity extends BaseActivity {
    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "已录制", "鹿用", "悬赏"
    };
    /**
     * Handle returned by the binding, kept so onDestroy can clear the view fields.
     */
    private Unbinder bind;
    @BindView(R.id.mine_back_logo_voice)
    ImageView mine_back_logo_voice;


    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        // Must run before initData, which uses vp, tl2 and the back icon.
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Add order sets tab order and must match the three labels in mTitles.
        RecordedFragment recordedFragment = new RecordedFragment();
        PayRecordedFragment payRecordedFragment = new PayRecordedFragment();
        OfferaRewardFragment offerRewardFragment = new OfferaRewardFragment();
        mFragments.add(recordedFragment);
        mFragments.add(payRecordedFragment);
        mFragments.add(offerRewardFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // No tab-select listener is set here, unlike the order and reward screens.
        tl2.setViewPager(vp);
        // Clicking the back icon finishes the activity.
        mine_back_logo_voice.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the view fields; it throws if this binding was
        // already unbound.
        bind.unbind();
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_voice;
    }

    /**
     * Reads the activity's lists directly, so the page count follows mFragments and labels follow
     * mTitles by position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
