/*
 * Connects a MineOrderRefundFragment to its inflated layout. The constructor looks up four
 * required views by id, stores them in the fragment's fields and gives the network panel a
 * debounced click handler that calls the fragment's onClick. unbind undoes all of this and may run
 * only once per binding, after which the binding holds no reference to the fragment.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ixmerex.deersound.R;

public class MineOrderRefundFragment_ViewBinding implements Unbinder {
  private MineOrderRefundFragment target;

  /**
   * Held apart from the fragment's field so unbind can still remove the click listener after that
   * field has been set to null.
   */
  private View netWorkRelativeLayoutView;

  @UiThread
  public MineOrderRefundFragment_ViewBinding(final MineOrderRefundFragment target, View source) {
    this.target = target;

    View view;
    target.haveInHandRecycler = Utils.findRequiredViewAsType(source, R.id.have_in_hand_recycler, "field 'haveInHandRecycler'", RecyclerView.class);
    target.textViewConnect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'textViewConnect'", TextView.class);
    // The description text is what Butter Knife reports if this view is missing, so it names both
    // the field and the click method bound to this id.
    view = Utils.findRequiredView(source, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout' and method 'onClick'");
    target.netWorkRelativeLayout = Utils.castView(view, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout'", RelativeLayout.class);
    netWorkRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.spring_view_have_in = Utils.findRequiredViewAsType(source, R.id.spring_view_have_in, "field 'spring_view_have_in'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderRefundFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haveInHandRecycler = null;
    target.textViewConnect = null;
    target.netWorkRelativeLayout = null;
    target.spring_view_have_in = null;

    netWorkRelativeLayoutView.setOnClickListener(null);
    netWorkRelativeLayoutView = null;
  }
}
