/*
 * Hosts two fragment pages under a sliding tab bar, titled by mTitles. initView binds the views
 * and fills mFragments in the same order as the titles. It then attaches a pager adapter over that
 * list and links the tab bar to the pager, so the selected tab and the shown page follow each
 * other. The tab select and reselect callbacks do nothing, and the back icon closes the screen.
 */
package com.ixmerex.deersound.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.fragment.HasEndedFragment;
import com.ixmerex.deersound.fragment.HaveInHandAlreadyConnectedFragment;
import com.ixmerex.deersound.listener.OnTabSelectListener;
import com.ixmerex.deersound.utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AlreadyConnectedActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    private Unbinder bind;
    /**
     * Index order matters: page i shows mFragments.get(i) under mTitles[i].
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Must have at least as many entries as mFragments, or getPageTitle reads past the end.
     */
    private final String[]mTitles={"进行中","已结束"};
    @Override
    public void initView() {
        // Binding comes first, since the pager and tab bar below are the bound fields.
        bind = ButterKnife.bind(this);
        HaveInHandAlreadyConnectedFragment haveInHandFragment = new HaveInHandAlreadyConnectedFragment();
        HasEndedFragment hasEndedFragment = new HasEndedFragment();
        mFragments.add(haveInHandFragment);
        mFragments.add(hasEndedFragment);
        //设置ViewPager的适配器
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        //绑定
        tl2.setViewPager(vp);
        //设置监听
        tl2.setOnTabSelectListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_already_connected;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @OnClick(R.id.image_mine_aleardy_back)
    public void onClick() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views when the screen is destroyed.
        bind.unbind();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments alone, so a new fragment needs a matching
            // title.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }
    }
}
