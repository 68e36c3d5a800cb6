/*
 * Binds the PhoneCode input of DynamicPwdActivity from the window decor view or a given root, and
 * nulls it on unbind.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.PhoneCode;

public class DynamicPwdActivity_ViewBinding implements Unbinder {
  private DynamicPwdActivity target;

  @UiThread
  public DynamicPwdActivity_ViewBinding(DynamicPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicPwdActivity_ViewBinding(DynamicPwdActivity target, View source) {
    this.target = target;

    // Throws, naming phoneCode, if the id is missing or its view is not a PhoneCode.
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", PhoneCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicPwdActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneCode = null;
  }
}
