/*
 * Fills a ViewPager with full-size, centre-cropped images, each loaded from the server base
 * address joined with a banner's description. The constructor hooks a scroll-state listener onto
 * the same pager, so the pager passed in must be the one that shows this adapter. The listener
 * reads only the current item and getCount at the moment it runs, so the list may grow after
 * construction. getItemPosition always answers POSITION_NONE, so every page is rebuilt after
 * notifyDataSetChanged.
 */
package com.ixmerex.deersound.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.bean.BannerBean;
import com.ixmerex.deersound.net.ApiServiseNet;

import java.util.List;

/**
 * 悬赏页的循环轮播图。页数为轮播图数 + 2：第 0 页是最后一张的副本，最后一页是第一张的副本，
 * 滑到副本停下时无动画地跳回对应的真实页，实现首尾相接。
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerBean.ResultBean> list;
    private ViewPager viewPager;
    private String token;

    public BannerAdapter(Context context, List<BannerBean.ResultBean> list, ViewPager viewPager, String token) {
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
        this.token = token;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits for the idle state so a fling is not cut off halfway. The empty
                // check keeps the pager from being sent to getCount() - 2, which is -2 when there
                // are no pages.
                if (state != ViewPager.SCROLL_STATE_IDLE || list.isEmpty()) {
                    return;
                }
                int current = BannerAdapter.this.viewPager.getCurrentItem();
                // With 3 banners the count is 5. Resting on page 0, the copy of the third banner,
                // jumps to page 3. Resting on page 4, the copy of the first banner, jumps to page
                // 1.
                if (current == 0) {
                    BannerAdapter.this.viewPager.setCurrentItem(getCount() - 2, false);
                } else if (current == getCount() - 1) {
                    BannerAdapter.this.viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public int getCount() {
        // An empty list gives no pages at all, so instantiateItem is never asked to take a modulo
        // by zero.
        return list.isEmpty() ? 0 : list.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Maps a pager position to a banner index by stepping back one and wrapping. With 3 banners, 0
     * becomes (0-1+3)%3 = 2, 4 becomes 0, and 1..3 become 0..2. Adding the size before the modulo
     * keeps position 0 from going negative.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 第 0 页显示最后一张，最后一页显示第一张
        int real = (position - 1 + list.size()) % list.size();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(ApiServiseNet.GetApiNet() + list.get(real).getDescription())
                .placeholder(R.drawable.loading_place_logo).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key: isViewFromObject compares against it and destroyItem
        // removes it.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 轮播图数据追加后重新创建所有页
        return POSITION_NONE;
    }
}
