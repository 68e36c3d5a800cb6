/*
 * Binds OfferRewardMineFragment's view fields to the views in a given root, and clears them again
 * on unbind. The constructor fills five fields by resource id. unbind() then nulls those fields
 * and drops its own target reference, so each binding instance can be unbound only once.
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

public class OfferRewardMineFragment_ViewBinding implements Unbinder {
  private OfferRewardMineFragment target;

  @UiThread
  public OfferRewardMineFragment_ViewBinding(OfferRewardMineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, and the quoted field description goes into that error message.
    target.offerRewardMineRecycler = Utils.findRequiredViewAsType(source, R.id.offer_reward_mine_recycler, "field 'offerRewardMineRecycler'", RecyclerView.class);
    target.offerreward_mine_spring = Utils.findRequiredViewAsType(source, R.id.offerreward_mine_spring, "field 'offerreward_mine_spring'", SpringView.class);
    target.text_fragmine = Utils.findRequiredViewAsType(source, R.id.text_fragmine, "field 'text_fragmine'", TextView.class);
    target.text_view_connect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'text_view_connect'", TextView.class);
    target.net_work_relative_layout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'net_work_relative_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferRewardMineFragment target = this.target;
    // A second unbind() finds target already null and fails here rather than nulling fields
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the fragment even
    // though the fields are nulled after.
    this.target = null;

    target.offerRewardMineRecycler = null;
    target.offerreward_mine_spring = null;
    target.text_fragmine = null;
    target.text_view_connect = null;
    target.net_work_relative_layout = null;
  }
}
