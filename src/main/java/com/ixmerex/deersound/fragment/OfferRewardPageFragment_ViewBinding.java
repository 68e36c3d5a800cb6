/*
 * Binds OfferRewardPageFragment's annotated view fields from a root view, and nulls them on
 * unbind. Seven fields are looked up by id. The two static search containers are not handled here,
 * because the fragment finds those itself.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class OfferRewardPageFragment_ViewBinding implements Unbinder {
  private OfferRewardPageFragment target;

  @UiThread
  public OfferRewardPageFragment_ViewBinding(OfferRewardPageFragment target, View source) {
    this.target = target;

    // Each required lookup throws if source has no view with that id or the view has the wrong
    // class, so a layout missing any of these views fails at bind time.
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.imageBtnSearch = Utils.findRequiredViewAsType(source, R.id.image_btn_search, "field 'imageBtnSearch'", ImageView.class);
    target.release_recording_logo_btn = Utils.findRequiredViewAsType(source, R.id.release_recording_logo_btn, "field 'release_recording_logo_btn'", ImageView.class);
    target.popular_textview = Utils.findRequiredViewAsType(source, R.id.popular_textview, "field 'popular_textview'", TextView.class);
    target.cannal_btn = Utils.findRequiredViewAsType(source, R.id.cannal_btn, "field 'cannal_btn'", TextView.class);
    target.mine_textview = Utils.findRequiredViewAsType(source, R.id.mine_textview, "field 'mine_textview'", TextView.class);
    target.offer_reward_page_fragment = Utils.findRequiredViewAsType(source, R.id.offer_reward_page_fragment, "field 'offer_reward_page_fragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferRewardPageFragment target = this.target;
    // The null check makes unbind() single-use; the fragment calls it from onDestroyView, and a
    // later onCreateView makes a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are nulled; the static views and child fragments keep
    // their references.
    target.edit_text = null;
    target.imageBtnSearch = null;
    target.release_recording_logo_btn = null;
    target.popular_textview = null;
    target.cannal_btn = null;
    target.mine_textview = null;
    target.offer_reward_page_fragment = null;
  }
}
