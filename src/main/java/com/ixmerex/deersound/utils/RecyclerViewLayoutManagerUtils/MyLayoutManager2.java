/*
 * LinearLayoutManager paired with a PagerSnapHelper so scrolling settles on one item; after each
 * layout and whenever scrolling stops, the snapped item is compared with the last selection and
 * reported if new. A child leaving the window is reported as released along with the direction of
 * the last scroll step. onInitComplete fires once before the first selection, and again after the
 * list has been emptied and refilled.
 */
package com.ixmerex.deersound.utils.RecyclerViewLayoutManagerUtils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一屏一个条目的竖向翻页管理器：停下后的条目即当前页，页面变化时回调OnViewPagerListener
 */
public class MyLayoutManager2 extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * Last dy passed to scrollVerticallyBy; positive means moving toward later items, and it is 0
     * before any scroll.
     */
    private int mDrift;                                                                             //滑动方向
    /**
     * -1 means nothing selected yet, which makes the next selection also trigger onInitComplete.
     */
    private int mSelected = -1;                                                                     //当前选中页

    public MyLayoutManager2(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Snapping is tied to whichever RecyclerView this manager is attached to.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (state.getItemCount() == 0) {
            mSelected = -1;                                                                         //列表清空后重新从第一页选中
        } else if (mRecyclerView != null) {
            // Posted so the snap view is looked up after the layout pass has finished rather than
            // during it.
            mRecyclerView.post(this::SelectCurrent);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            SelectCurrent();
        }
    }

    /**
     * 停下的条目与上次选中的不同时回调选中
     */
    private void SelectCurrent() {
        if (getChildCount() == 0 || mOnViewPagerListener == null) {
            return;
        }
        View snap = mPagerSnapHelper.findSnapView(this);
        if (snap == null) {
            return;
        }
        int position = getPosition(snap);
        // Skips repeats, so settling back on the same page reports nothing.
        if (position == RecyclerView.NO_POSITION || position == mSelected) {
            return;
        }
        if (mSelected == -1) {
            mOnViewPagerListener.onInitComplete();
        }
        mSelected = position;
        // The second argument is true only for the last item, e.g. position 4 of 5 items.
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnViewPagerListener != null) {
            // The direction comes from the last scroll delta, so releases while moving toward
            // later items report true, and with no scroll yet mDrift is 0 and also reports true.
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
        }
    }
}
