/*
 * Fills the four @BindView fields of OfferaRewardFragment from the inflated layout and clears them
 * again on unbind. The constructor looks up each view by id and type. unbind nulls the target
 * reference before clearing the fields, so a second call throws instead of running twice.
 * Afterwards the fragment sees null views, which its callbacks check before use.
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

public class OfferaRewardFragment_ViewBinding implements Unbinder {
  private OfferaRewardFragment target;

  @UiThread
  public OfferaRewardFragment_ViewBinding(OfferaRewardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the string
    // names the field in that failure.
    target.rewardOffRecyclerRecorded = Utils.findRequiredViewAsType(source, R.id.reward_off_recycler_recorded, "field 'rewardOffRecyclerRecorded'", RecyclerView.class);
    target.spring_view = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'spring_view'", SpringView.class);
    target.textViewConnect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'textViewConnect'", TextView.class);
    target.netWorkRelativeLayout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferaRewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardOffRecyclerRecorded = null;
    target.spring_view = null;
    target.textViewConnect = null;
    target.netWorkRelativeLayout = null;
  }
}
