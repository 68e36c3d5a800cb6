/*
 * Looks up the six settings-screen views and assigns them to MineSettingActivity's fields, then
 * nulls them in unbind. The one-argument constructor searches the window decor view and the other
 * searches the given root. A binding can be unbound only once.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class MineSettingActivity_ViewBinding implements Unbinder {
  private MineSettingActivity target;

  @UiThread
  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    // Needs the activity's content view already set, since the decor view is searched for required
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSettingActivity_ViewBinding(MineSettingActivity target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field, if the id is missing or the view is not of the
    // given class.
    target.relativeVersion = Utils.findRequiredViewAsType(source, R.id.relative_version, "field 'relativeVersion'", RelativeLayout.class);
    target.cache_text = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cache_text'", TextView.class);
    target.back_image_btn_setting = Utils.findRequiredViewAsType(source, R.id.back_image_btn_setting, "field 'back_image_btn_setting'", ImageView.class);
    target.cannal_btn_login = Utils.findRequiredViewAsType(source, R.id.cannal_btn_login, "field 'cannal_btn_login'", TextView.class);
    target.relative_cache = Utils.findRequiredViewAsType(source, R.id.relative_cache, "field 'relative_cache'", RelativeLayout.class);
    target.relative_suggest = Utils.findRequiredViewAsType(source, R.id.relative_suggest, "field 'relative_suggest'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSettingActivity target = this.target;
    // A repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on the views; click listeners set by the
    // activity stay on the views themselves.
    target.relativeVersion = null;
    target.cache_text = null;
    target.back_image_btn_setting = null;
    target.cannal_btn_login = null;
    target.relative_cache = null;
    target.relative_suggest = null;
  }
}
