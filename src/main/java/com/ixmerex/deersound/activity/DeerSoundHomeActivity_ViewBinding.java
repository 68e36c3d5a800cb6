/*
 * Links DeerSoundHomeActivity's annotated view fields to views in its layout and releases them
 * later. The constructor finds each of the thirteen ids under a root view and casts it to the
 * field's type. unbind nulls those same fields once. The static ll_bottom is neither set nor
 * cleared here; the activity assigns it itself.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DeerSoundHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled on the first unbind so that a second call can be detected.
   */
  private DeerSoundHomeActivity target;

  @UiThread
  public DeerSoundHomeActivity_ViewBinding(DeerSoundHomeActivity target) {
    // Uses the decor view as the search root, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeerSoundHomeActivity_ViewBinding(DeerSoundHomeActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.dd = Utils.findRequiredViewAsType(source, R.id.dd, "field 'dd'", ImageView.class);
    target.dd2 = Utils.findRequiredViewAsType(source, R.id.dd2, "field 'dd2'", ImageView.class);
    target.dd3 = Utils.findRequiredViewAsType(source, R.id.dd3, "field 'dd3'", ImageView.class);
    target.dd4 = Utils.findRequiredViewAsType(source, R.id.dd4, "field 'dd4'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relative_find = Utils.findRequiredViewAsType(source, R.id.relative_find, "field 'relative_find'", RelativeLayout.class);
    target.mine_relative = Utils.findRequiredViewAsType(source, R.id.mine_relative, "field 'mine_relative'", RelativeLayout.class);
    target.deersoundFragmentLayout = Utils.findRequiredViewAsType(source, R.id.deersound_fragment_layout, "field 'deersoundFragmentLayout'", FrameLayout.class);
    target.relativeOfferAReward = Utils.findRequiredViewAsType(source, R.id.relative_offer_a_reward, "field 'relativeOfferAReward'", RelativeLayout.class);
    target.dd5 = Utils.findRequiredViewAsType(source, R.id.dd5, "field 'dd5'", ImageView.class);
    target.relativeAudio = Utils.findRequiredViewAsType(source, R.id.relative_audio, "field 'relativeAudio'", RelativeLayout.class);
    target.applicationRelative = Utils.findRequiredViewAsType(source, R.id.application_relative, "field 'applicationRelative'", RelativeLayout.class);
    // llBottom is bound here, and the activity separately fills its static ll_bottom from the same
    // id.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeerSoundHomeActivity target = this.target;
    // Only one unbind is allowed; calling it again throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here so the destroyed activity no longer
    // refers to its views.
    target.dd = null;
    target.dd2 = null;
    target.dd3 = null;
    target.dd4 = null;
    target.toolbar = null;
    target.relative_find = null;
    target.mine_relative = null;
    target.deersoundFragmentLayout = null;
    target.relativeOfferAReward = null;
    target.dd5 = null;
    target.relativeAudio = null;
    target.applicationRelative = null;
    target.llBottom = null;
  }
}
