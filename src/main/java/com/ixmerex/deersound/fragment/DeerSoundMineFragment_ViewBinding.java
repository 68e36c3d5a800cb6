/*
 * Connects DeerSoundMineFragment's ten bound fields to views in its inflated layout and releases
 * them again. The constructor looks up each id under source and casts the view to the field's
 * type. ButterKnife's findRequiredViewAsType throws if an id is missing or the view has another
 * type, and the quoted field name appears in its message. unbind clears the target reference first
 * and then every field, so a second unbind throws IllegalStateException.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;

public class DeerSoundMineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null means the bindings are cleared.
   */
  private DeerSoundMineFragment target;

  @UiThread
  public DeerSoundMineFragment_ViewBinding(DeerSoundMineFragment target, View source) {
    this.target = target;

    // All ten ids must exist under source; the first one missing stops construction with an
    // exception, and no later field is assigned.
    target.mineLinearCollection = Utils.findRequiredViewAsType(source, R.id.mine_linear_collection, "field 'mineLinearCollection'", LinearLayout.class);
    target.offer_a_reward = Utils.findRequiredViewAsType(source, R.id.offer_a_reward, "field 'offer_a_reward'", LinearLayout.class);
    target.mine_linear_deersound = Utils.findRequiredViewAsType(source, R.id.mine_linear_deersound, "field 'mine_linear_deersound'", LinearLayout.class);
    target.linear_layout_mine_fragment = Utils.findRequiredViewAsType(source, R.id.linear_layout_mine_fragment, "field 'linear_layout_mine_fragment'", LinearLayout.class);
    target.setting_linear_layout = Utils.findRequiredViewAsType(source, R.id.setting_linear_layout, "field 'setting_linear_layout'", LinearLayout.class);
    target.mine_name_text = Utils.findRequiredViewAsType(source, R.id.mine_name_text, "field 'mine_name_text'", TextView.class);
    // Looked up as DIYImageView, so the layout must use that class for this id; a plain ImageView
    // there would fail the type check.
    target.circle_image = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'circle_image'", DIYImageView.class);
    target.yijie_linear = Utils.findRequiredViewAsType(source, R.id.yijie_linear, "field 'yijie_linear'", LinearLayout.class);
    target.linear_mine_order = Utils.findRequiredViewAsType(source, R.id.linear_mine_order, "field 'linear_mine_order'", LinearLayout.class);
    target.linear_mine_wallet = Utils.findRequiredViewAsType(source, R.id.linear_mine_wallet, "field 'linear_mine_wallet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeerSoundMineFragment target = this.target;
    // The null check turns a repeated unbind into an error instead of silently clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // DeerSoundMineFragment calls unbind from onDestroyView, so after that these fields read null
    // until ButterKnife.bind runs again in onCreateView.
    target.mineLinearCollection = null;
    target.offer_a_reward = null;
    target.mine_linear_deersound = null;
    target.linear_layout_mine_fragment = null;
    target.setting_linear_layout = null;
    target.mine_name_text = null;
    target.circle_image = null;
    target.yijie_linear = null;
    target.linear_mine_order = null;
    target.linear_mine_wallet = null;
  }
}
