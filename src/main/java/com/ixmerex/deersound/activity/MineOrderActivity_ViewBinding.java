/*
 * Binds MineOrderActivity's tab strip, pager and back icon, and attaches a click listener that
 * forwards to the activity's onClick. The back icon view is also kept here so unbind can remove
 * that listener after the activity fields are cleared. Lookups search the window decor view unless
 * a root is passed, and unbind works only once.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.SlidingTabLayout;

public class MineOrderActivity_ViewBinding implements Unbinder {
  private MineOrderActivity target;

  /**
   * Kept separately because target.mineOrderActivity is nulled in unbind before the listener is
   * removed.
   */
  private View mineOrderActivityView;

  @UiThread
  public MineOrderActivity_ViewBinding(MineOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderActivity_ViewBinding(final MineOrderActivity target, View source) {
    this.target = target;

    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    View view;
    // Found as a plain View first, so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.mine_order_activity, "field 'mineOrderActivity' and method 'onClick'");
    // Throws, naming the field, if the view is not an ImageView.
    target.mineOrderActivity = Utils.castView(view, R.id.mine_order_activity, "field 'mineOrderActivity'", ImageView.class);
    mineOrderActivityView = view;
    // ButterKnife's debouncing listener forwards each accepted click to the activity's onClick,
    // which finishes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl2 = null;
    target.vp = null;
    target.mineOrderActivity = null;

    // Removing the listener stops clicks from reaching an activity whose bindings are gone.
    mineOrderActivityView.setOnClickListener(null);
    mineOrderActivityView = null;
  }
}
