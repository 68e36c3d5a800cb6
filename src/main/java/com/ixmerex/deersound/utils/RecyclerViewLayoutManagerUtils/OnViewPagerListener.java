/*
 * Callback contract through which paging code reports initialization, released pages and the
 * selected page.
 */
package com.ixmerex.deersound.utils.RecyclerViewLayoutManagerUtils;

public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
