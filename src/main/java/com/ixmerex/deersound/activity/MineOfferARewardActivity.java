/*
 * Shows two fragment pages, in progress and completed, in a ViewPager tied to a SlidingTabLayout,
 * and closes when the back icon is clicked. initView binds views with ButterKnife, fills
 * mFragments and installs the pager adapter, and initData only attaches the back click. The inner
 * adapter reads mFragments for pages and mTitles for tab labels at the same index. The activity
 * registers itself as tab listener, but both callbacks are empty.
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

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.fragment.HaveInHandFragment;
import com.ixmerex.deersound.fragment.OrderCompletedFragment;
import com.ixmerex.deersound.listener.OnTabSelectListener;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineOfferARewardActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Shared with MyPagerAdapter: list order is tab order and list size is the page count.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Labels indexed by page position, so there must be at least as many as fragments, two here.
     */
    private final String[] mTitles = {
            "进行中","已完成"
    };
    @BindView(R.id.offer_a_reward_back_logo)
    ImageView offer_a_reward_back_logo;


    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        // Binding comes first because tl2 and vp are used a few lines below.
        ButterKnife.bind(this);
        HaveInHandFragment haveInHandFragment = new HaveInHandFragment();
        OrderCompletedFragment orderCompletedFragment=new OrderCompletedFragment();
        mFragments.add(haveInHandFragment);
        mFragments.add(orderCompletedFragment);
        // Built on the support fragment manager, so the pages are managed as support fragments of
        // this activity.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Linked only after the adapter is set, so the tab strip attaches to a pager that already
        // has its pages.
        tl2.setViewPager(vp);
        tl2.setOnTabSelectListener(this);
    }

    @Override
    public void initData() {
        // Clicking the back icon calls finish, returning to the screen that started this one.
        offer_a_reward_back_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_offerareward;
    }

    @Override
    protected BasePresenter providePresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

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
            // Position comes from the pager, from 0 to getCount() - 1; a position past the array
            // end would throw.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
