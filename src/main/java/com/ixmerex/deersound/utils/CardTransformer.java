/*
 * Scales and fades each ViewPager page linearly by its distance from the centre.
 */
package com.ixmerex.deersound.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片式轮播图的切换效果：两侧的页缩小并变淡，居中的页原样显示
 */
public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // Distance is capped at one page. Position 0.5 gives scale 0.925 and alpha 0.8, and any
        // page one or more pages away stays at 0.85 and 0.6.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
