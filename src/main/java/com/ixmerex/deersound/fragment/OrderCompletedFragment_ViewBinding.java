/*
 * Fills the four @BindView fields of OrderCompletedFragment from its layout and nulls them on
 * unbind. The fragment's null checks on textViewConnect and yiwanchengRecycler rely on all four
 * being cleared together. A second unbind throws, since the first one clears the target reference.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ixmerex.deersound.R;

public class OrderCompletedFragment_ViewBinding implements Unbinder {
  private OrderCompletedFragment target;

  @UiThread
  public OrderCompletedFragment_ViewBinding(OrderCompletedFragment target, View source) {
    this.target = target;

    target.textViewConnect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'textViewConnect'", TextView.class);
    target.netWorkRelativeLayout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout'", RelativeLayout.class);
    // The lookup fails when an id is absent or the view has another type; the field string names
    // that field in the failure.
    target.yiwanchengRecycler = Utils.findRequiredViewAsType(source, R.id.yiwancheng_recycler, "field 'yiwanchengRecycler'", RecyclerView.class);
    target.spring_view_completed = Utils.findRequiredViewAsType(source, R.id.spring_view_completed, "field 'spring_view_completed'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewConnect = null;
    target.netWorkRelativeLayout = null;
    target.yiwanchengRecycler = null;
    target.spring_view_completed = null;
  }
}
