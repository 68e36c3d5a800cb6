/*
 * Assigns DeerSoundApplicationFragment's three bound fields from the inflated layout by id and
 * clears them again on unbind. ButterKnife's findRequiredViewAsType throws if a view is missing or
 * has another type.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DeerSoundApplicationFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks that the bindings are already cleared.
   */
  private DeerSoundApplicationFragment target;

  @UiThread
  public DeerSoundApplicationFragment_ViewBinding(DeerSoundApplicationFragment target,
      View source) {
    this.target = target;

    target.lifeHouseKeeperImage = Utils.findRequiredViewAsType(source, R.id.life_house_keeper_image, "field 'lifeHouseKeeperImage'", ImageView.class);
    target.cusomMadeRingImage = Utils.findRequiredViewAsType(source, R.id.cusom_made_ring_image, "field 'cusomMadeRingImage'", ImageView.class);
    target.recycler_view_application = Utils.findRequiredViewAsType(source, R.id.recycler_view_application, "field 'recycler_view_application'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeerSoundApplicationFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lifeHouseKeeperImage = null;
    target.cusomMadeRingImage = null;
    target.recycler_view_application = null;
  }
}
