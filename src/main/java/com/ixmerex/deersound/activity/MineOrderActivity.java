/*
 * Shows the user's orders as three fragment pages, awaiting payment, paid and refunded, in a
 * ViewPager tied to a SlidingTabLayout. initView only binds views; initData then builds the
 * fragments and the adapter and links the tabs. The inner adapter serves mFragments as pages and
 * mTitles as labels by the same index. The back icon closes the screen through the ButterKnife
 * click binding, and the tab callbacks are empty.
 */
package com.ixmerex.deersound.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.fragment.MineOrderPaidFragment;
import com.ixmerex.deersound.fragment.MineOrderRefundFragment;
import com.ixmerex.deersound.fragment.MineOrderWaitPaidFragment;
import com.ixmerex.deersound.listener.OnTabSelectListener;
import com.ixmerex.deersound.utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.mine_order_activity)
    ImageView mineOrderActivity;
    /**
     * Page order here sets tab order; the list size is the adapter's page count.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Three labels matching the three fragments added in initData, read by position.
     */
    private final String[] mTitles = {
            "待付款", "已付款", "退款"
    };

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        // Also wires onClick to the back icon through the @OnClick binding.
        ButterKnife.bind(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initData() {
        // vp and tl2 are used below, so this relies on initView having bound them before initData
        // runs.
        MineOrderWaitPaidFragment mineOrderWaitPaidFragment = new MineOrderWaitPaidFragment();
        MineOrderPaidFragment mineOrderPaidFragment = new MineOrderPaidFragment();
        MineOrderRefundFragment mineOrderRefundFragment = new MineOrderRefundFragment();
        mFragments.add(mineOrderWaitPaidFragment);
        mFragments.add(mineOrderPaidFragment);
        mFragments.add(mineOrderRefundFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Linked after setAdapter so the tab strip sees a pager that already holds the three
        // pages.
        tl2.setViewPager(vp);
        tl2.setOnTabSelectListener(this);
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    /**
     * Reads the activity's mFragments and mTitles directly, so both must be filled before the
     * pager asks for pages.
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

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Bound to the back icon; finishing returns to the calling screen.
     */
    @OnClick(R.id.mine_order_activity)
    public void onClick() {
        finish();
    }
}
