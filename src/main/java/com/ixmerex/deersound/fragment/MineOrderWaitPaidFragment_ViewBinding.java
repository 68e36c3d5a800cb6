/*
 * Connects a MineOrderWaitPaidFragment to its inflated layout by looking up four required views by
 * id and storing them in the fragment's fields. Unlike the refund binding it sets no click
 * listener, because the fragment installs its own on the network panel. unbind clears those fields
 * and the stored target, so it may run only once.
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

public class MineOrderWaitPaidFragment_ViewBinding implements Unbinder {
  private MineOrderWaitPaidFragment target;

  @UiThread
  public MineOrderWaitPaidFragment_ViewBinding(MineOrderWaitPaidFragment target, View source) {
    this.target = target;

    target.haveInHandRecycler = Utils.findRequiredViewAsType(source, R.id.have_in_hand_recycler, "field 'haveInHandRecycler'", RecyclerView.class);
    target.textViewConnect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'textViewConnect'", TextView.class);
    target.netWorkRelativeLayout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout'", RelativeLayout.class);
    target.spring_view_have_in = Utils.findRequiredViewAsType(source, R.id.spring_view_have_in, "field 'spring_view_have_in'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderWaitPaidFragment target = this.target;
    // A second unbind ends here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haveInHandRecycler = null;
    target.textViewConnect = null;
    target.netWorkRelativeLayout = null;
    target.spring_view_have_in = null;
  }
}
