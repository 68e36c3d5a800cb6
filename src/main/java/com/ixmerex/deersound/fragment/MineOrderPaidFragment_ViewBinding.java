/*
 * Binds the recycler, pull-to-refresh container, message text and retry layout of a
 * MineOrderPaidFragment to its fields, and nulls them again on unbind. The fragment calls unbind
 * from onDestroyView, after which those four fields stay null until the next bind.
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

public class MineOrderPaidFragment_ViewBinding implements Unbinder {
  private MineOrderPaidFragment target;

  @UiThread
  public MineOrderPaidFragment_ViewBinding(MineOrderPaidFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, fails here with an exception naming the quoted
    // field.
    target.haveInHandRecycler = Utils.findRequiredViewAsType(source, R.id.have_in_hand_recycler, "field 'haveInHandRecycler'", RecyclerView.class);
    target.spring_view_have_in = Utils.findRequiredViewAsType(source, R.id.spring_view_have_in, "field 'spring_view_have_in'", SpringView.class);
    target.textViewConnect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'textViewConnect'", TextView.class);
    target.netWorkRelativeLayout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderPaidFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haveInHandRecycler = null;
    target.spring_view_have_in = null;
    target.textViewConnect = null;
    target.netWorkRelativeLayout = null;
  }
}
