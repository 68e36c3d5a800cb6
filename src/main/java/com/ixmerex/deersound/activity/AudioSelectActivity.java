/*
 * Hosts a tabbed screen whose pager holds one fragment for the user's own audio, shown under the
 * single title in mTitles. initView binds the views, asks for the system write-settings permission
 * when it is missing, and fills mFragments. initData then attaches a pager adapter that reads
 * mFragments and mTitles, links the tab strip to the pager, and wires the back icon. The Unbinder
 * kept from binding is released in onDestroy.
 */
package com.ixmerex.deersound.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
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
import com.ixmerex.deersound.fragment.AudioSelectMineFragment;
import com.ixmerex.deersound.listener.OnTabSelectListener;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioSelectActivity extends BaseActivity implements OnTabSelectListener {
    /**
     * Backing list for MyPagerAdapter. It must hold its fragments before the adapter is attached
     * in initData, because getCount reads its size.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, indexed by page position. Keep its length at least the size of mFragments, or
     * getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mTitles = {
            "我的"
    };
    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.image_back)
    ImageView image_back;
    private Unbinder unbinder;

    @Override
    protected BasePresenter providePresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void initView() {
        // Keeps the Unbinder so onDestroy can clear the view fields; onDestroy relies on this
        // having run first.
        unbinder = ButterKnife.bind(this);
        SetManageWriteSettings();
        AudioSelectMineFragment audioSelectMineFragment = new AudioSelectMineFragment();
        mFragments.add(audioSelectMineFragment);
    }

    private void SetManageWriteSettings() {
        //6.0以下无需申请修改系统设置的权限
        boolean canWrite = android.os.Build.VERSION.SDK_INT < 23 ? true : Settings.System.canWrite(AudioSelectActivity.this);
        if(!canWrite){
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the write-settings page for this app rather than a general
            // list. startActivity does not wait for a result, so initView carries on while the
            // permission may still be denied.
            intent.setData(Uri.parse("package:" + AudioSelectActivity.this.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        tl2.setViewPager(vp);
        tl2.setOnTabSelectListener(this);
        image_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_audio_select;
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page for each entry of mFragments, which is one here.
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
