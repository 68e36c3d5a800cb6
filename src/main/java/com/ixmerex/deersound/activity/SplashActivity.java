/*
 * Shows a three-image guide pager on first launch and then opens the login screen. The SPUtils
 * flag "splash" is written on the first run; on later runs onCreate starts DeerSoundLoginActivity
 * and finishes at once. initData makes one image view and one dot view per drawable, the adapter
 * pages through those image views, and a page listener slides the red dot by the gap between dots
 * that is measured after layout. The start button shows only on the last page and leads to login.
 */
package com.ixmerex.deersound.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends AppCompatActivity {


    private Unbinder bind;
    //图片资源id
    private int[] mImageIds = new int[]{R.drawable.iv_ydy2, R.drawable.iv_ydy3, R.drawable.iv_ydy1};
    private LinearLayout llContainer;
    private ImageView ivRedPoint;
    private int mPaintDis;
    private ArrayList<ImageView> mImageViewList;
    private Button start_btn;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, with AutoUtils.auto applied after binding.
        AutoUtils.setSize(this, true, 360, 640);
        setContentView(R.layout.activity_splash);
        bind = ButterKnife.bind(this);
        AutoUtils.auto(this);
        ImmersionBar.with(this).titleBar(toolbar, false).transparentBar().init();
        ViewPager vpGuide = findViewById(R.id.vp_guide);

          // Any stored value other than "splash" counts as a first launch: the flag is written and
          // the guide is shown.
          if (!((String) SPUtils.get("splash", "")).equals("splash")) {
            SPUtils.put("splash", "splash");
        } else {
              // finish does not end onCreate, so the views below are still set up on a repeat
              // launch.
              startActivity(new Intent(SplashActivity.this, DeerSoundLoginActivity.class));
              finish();
        }
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        // Must run before the adapter is set, since getCount and instantiateItem read
        // mImageViewList.
        initData();
        ivRedPoint = (ImageView) findViewById(R.id.iv_red);
        start_btn = findViewById(R.id.start_btn);
        start_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(SplashActivity.this, DeerSoundLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        vpGuide.setAdapter(new GuideAdapter());
        //获取视图应绘制大小
        ivRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //确保避免重复回调，移除之前的layout监听
                ivRedPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The gap is the left edge of dot 1 minus that of dot 0, which is a dot's width
                // plus the 20 px margin; it needs at least two dots.
                mPaintDis = llContainer.getChildAt(1).getLeft() - llContainer.getChildAt(0).getLeft();
            }
        });
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //移动的距离             屏幕滑动百分比 * 间距
                int leftMargin = (int) (mPaintDis * v) + i * mPaintDis;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                ivRedPoint.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int i) {
                //当滑动到最后一个条目的时候，显示按钮
                if (i == mImageViewList.size() - 1) {
                    start_btn.setVisibility(View.VISIBLE);
                } else {
                    start_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    protected void initData() {
        mImageViewList = new ArrayList<>();
        for (int i = 0; i < mImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide loads each drawable into its view.
            Glide.with(this).load(mImageIds[i]).into(imageView);
            mImageViewList.add(imageView);
            //添加灰色点
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every dot after the first is pushed 20 px right, and that margin is part of the
            // measured gap.
            if (i > 0) {
                layoutParams.leftMargin = 20;
            }
            point.setLayoutParams(layoutParams);
            llContainer.addView(point);
        }
    }


    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            // Matches because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            // Page views are reused from the list, so destroyItem must take them out of the
            // container before they can be added again.
            ImageView imageView = mImageViewList.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            container.removeView((View) object);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageIds = null;
        // Releases the ButterKnife bindings made in onCreate.
        bind.unbind();
    }
}
