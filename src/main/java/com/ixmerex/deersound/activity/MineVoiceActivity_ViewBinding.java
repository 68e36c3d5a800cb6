/*
 * Binds MineVoiceActivity's tab strip, pager and back icon by id and clears those fields in
 * unbind. Lookups use the window decor view unless a root view is passed. The activity keeps this
 * object as its Unbinder and calls unbind from onDestroy.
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

public class MineVoiceActivity_ViewBinding implements Unbinder {
  private MineVoiceActivity target;

  @UiThread
  public MineVoiceActivity_ViewBinding(MineVoiceActivity target) {
    // The decor view search needs the content view in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineVoiceActivity_ViewBinding(MineVoiceActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or of another view class.
    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.mine_back_logo_voice = Utils.findRequiredViewAsType(source, R.id.mine_back_logo_voice, "field 'mine_back_logo_voice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineVoiceActivity target = this.target;
    // Makes a repeated unbind throw, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl2 = null;
    target.vp = null;
    target.mine_back_logo_voice = null;
  }
}
