/*
 * Looks up the tab strip, pager and back icon of the reward screen's layout and assigns them to
 * MineOfferARewardActivity's fields, then clears them in unbind. Lookups run against the window
 * decor view unless a root view is passed in. The binding can be unbound only once.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.SlidingTabLayout;

public class MineOfferARewardActivity_ViewBinding implements Unbinder {
  private MineOfferARewardActivity target;

  @UiThread
  public MineOfferARewardActivity_ViewBinding(MineOfferARewardActivity target) {
    // Searching the decor view requires the content view to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOfferARewardActivity_ViewBinding(MineOfferARewardActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is absent or the view has a different class.
    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.offer_a_reward_back_logo = Utils.findRequiredViewAsType(source, R.id.offer_a_reward_back_logo, "field 'offer_a_reward_back_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOfferARewardActivity target = this.target;
    // Guards against a second unbind; target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl2 = null;
    target.vp = null;
    target.offer_a_reward_back_logo = null;
  }
}
