/*
 * Fills AlreadyConnectedActivity's tab bar and pager fields from a layout and wires the back icon
 * to its onClick. The click goes through a DebouncingOnClickListener. The icon view is kept in
 * view2131231070 so that unbind can remove that listener while it clears the fields. A second
 * unbind throws IllegalStateException.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.SlidingTabLayout;

public class AlreadyConnectedActivity_ViewBinding implements Unbinder {
  private AlreadyConnectedActivity target;

  private View view2131231070;

  @UiThread
  public AlreadyConnectedActivity_ViewBinding(AlreadyConnectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyConnectedActivity_ViewBinding(final AlreadyConnectedActivity target,
      View source) {
    this.target = target;

    View view;
    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_mine_aleardy_back, "method 'onClick'");
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyConnectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl2 = null;
    target.vp = null;

    // Removing the listener drops the reference it holds to the activity.
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
  }
}
