/*
 * Connects the fragment's eight bound view fields to views found by ID in the inflated layout, and
 * later clears them. The constructor looks up each view with findRequiredViewAsType, which throws
 * if a view is missing or has another type. unbind sets every field back to null and drops the
 * fragment reference.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ixmerex.deersound.R;

public class OfferRewardPopularFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private OfferRewardPopularFragment target;

  @UiThread
  public OfferRewardPopularFragment_ViewBinding(OfferRewardPopularFragment target, View source) {
    this.target = target;

    // Each description string names the field in the library's error message when a lookup fails.
    target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", ViewPager.class);
    target.indicator_line = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'indicator_line'", ViewPagerIndicator.class);
    target.offerRewardPageRecycler = Utils.findRequiredViewAsType(source, R.id.offer_reward_page_recycler, "field 'offerRewardPageRecycler'", RecyclerView.class);
    target.deer_sound_home_spring_view = Utils.findRequiredViewAsType(source, R.id.deer_sound_home_spring_view, "field 'deer_sound_home_spring_view'", SpringView.class);
    target.text_view_reward = Utils.findRequiredViewAsType(source, R.id.text_view_reward, "field 'text_view_reward'", TextView.class);
    target.net_work_relative_layout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'net_work_relative_layout'", RelativeLayout.class);
    target.text_view_connect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'text_view_connect'", TextView.class);
    target.release_recording_logo_btn = Utils.findRequiredViewAsType(source, R.id.release_recording_logo_btn, "field 'release_recording_logo_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferRewardPopularFragment target = this.target;
    // A second call throws IllegalStateException instead of clearing again; the fragment calls
    // unbind once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here until a new binding is made, the fragment's view fields read null.
    target.vp_banner = null;
    target.indicator_line = null;
    target.offerRewardPageRecycler = null;
    target.deer_sound_home_spring_view = null;
    target.text_view_reward = null;
    target.net_work_relative_layout = null;
    target.text_view_connect = null;
    target.release_recording_logo_btn = null;
  }
}
