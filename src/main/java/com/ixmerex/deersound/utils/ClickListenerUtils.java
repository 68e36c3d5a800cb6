/*
 * Holds a click listener base that throttles repeated taps on a view.
 */
package com.ixmerex.deersound.utils;

import android.view.View;

public class ClickListenerUtils {

    /** 防止连续点击：两次点击间隔不足 MIN_CLICK_DELAY_TIME 时丢弃后一次 */
    public static abstract class OnMultiClickListener implements View.OnClickListener {
        private static final int MIN_CLICK_DELAY_TIME = 500;
        private long lastClickTime;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first click always passes. It moves only on
            // accepted clicks, so clicks at t, t+300 and t+500 ms run the first and the third.
            if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }
    }
}
