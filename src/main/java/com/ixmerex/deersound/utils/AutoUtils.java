/*
 * Scales views laid out in design pixels to the actual screen. setSize stores screen and design
 * sizes in static fields shared by all later calls, and it must run first; until it has, auto
 * returns without changing anything. auto walks a view tree once, scaling sizes, margins and
 * padding by the width or height ratio and text by the diagonal ratio.
 */
package com.ixmerex.deersound.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerex.deersound.R;

/** 屏幕适配：按设计稿宽高（px）与屏幕宽高的比例缩放控件 */
public class AutoUtils {
    private static int displayWidth;
    private static int displayHeight;
    private static int designWidth;
    private static int designHeight;
    /**
     * Screen diagonal over design diagonal: a 1080x1920 screen against a 750x1334 design gives
     * about 2202.9 / 1530.4, roughly 1.44.
     */
    private static double textPixelsRate;

    public static void setSize(Activity act, boolean hasStatusBar, int designWidth, int designHeight) {
        if (act == null || designWidth < 1 || designHeight < 1) return;
        DisplayMetrics metrics = act.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (hasStatusBar) {
            int id = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // An id of 0 means no status bar dimen exists, and the full height is kept.
            if (id > 0) height -= act.getResources().getDimensionPixelSize(id);
        }
        AutoUtils.displayWidth = width;
        AutoUtils.displayHeight = height;
        AutoUtils.designWidth = designWidth;
        AutoUtils.designHeight = designHeight;
        double displayDiagonal = Math.sqrt((double) width * width + (double) height * height);
        double designDiagonal = Math.sqrt((double) designWidth * designWidth + (double) designHeight * designHeight);
        AutoUtils.textPixelsRate = displayDiagonal / designDiagonal;
    }

    public static void auto(Activity act) {
        if (act == null || displayWidth < 1 || displayHeight < 1) return;
        auto(act.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /** 缩放一个控件树的宽高、边距、内边距和字号；已缩放过的控件不再处理 */
    public static void auto(View view) {
        // The tag marks views already scaled, so calling auto again on the same tree or on a
        // subtree does not scale anything twice.
        if (view == null || displayWidth < 1 || displayHeight < 1 || view.getTag(R.id.auto_utils_scaled) != null) {
            return;
        }
        view.setTag(R.id.auto_utils_scaled, Boolean.TRUE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so they are left alone.
            if (lp.width > 0) lp.width = getDisplayWidthValue(lp.width);
            if (lp.height > 0) lp.height = getDisplayHeightValue(lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = getDisplayWidthValue(mlp.leftMargin);
                mlp.rightMargin = getDisplayWidthValue(mlp.rightMargin);
                mlp.topMargin = getDisplayHeightValue(mlp.topMargin);
                mlp.bottomMargin = getDisplayHeightValue(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(getDisplayWidthValue(view.getPaddingLeft()), getDisplayHeightValue(view.getPaddingTop()),
                getDisplayWidthValue(view.getPaddingRight()), getDisplayHeightValue(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize returns pixels, so 20 px at the example rate becomes about 28.8 px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * textPixelsRate));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                auto(group.getChildAt(i));
            }
        }
    }

    public static int getDisplayWidthValue(int designPx) {
        if (designWidth < 1 || designPx == 0) return designPx;
        // The long product keeps the multiplication from overflowing int. With design width 750
        // and screen width 1080, 100 becomes 144. On a 720 screen, 1 becomes 0 and is raised back
        // to 1, and -1 stays -1, so nonzero values never vanish.
        int value = (int) ((long) designPx * displayWidth / designWidth);
        return value == 0 ? Integer.signum(designPx) : value;
    }

    public static int getDisplayHeightValue(int designPx) {
        if (designHeight < 1 || designPx == 0) return designPx;
        int value = (int) ((long) designPx * displayHeight / designHeight);
        return value == 0 ? Integer.signum(designPx) : value;
    }
}
