/*
 * Finds every annotated view of ForgetPasswordActivity by id under a root view and assigns it to
 * the matching field, then sets those fields back to null on unbind. Each lookup fails with an
 * exception naming the field if the id is absent or the view has another type.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.forgetPassEditPhone = Utils.findRequiredViewAsType(source, R.id.forget_pass_edit_phone, "field 'forgetPassEditPhone'", EditText.class);
    target.forgetPassEditVerificationCode = Utils.findRequiredViewAsType(source, R.id.forget_pass_edit_verification_code, "field 'forgetPassEditVerificationCode'", EditText.class);
    target.forgetPassEditResetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pass_edit_reset_pwd, "field 'forgetPassEditResetPwd'", EditText.class);
    target.forgetPassEditAgeainPwd = Utils.findRequiredViewAsType(source, R.id.forget_pass_edit_ageain_pwd, "field 'forgetPassEditAgeainPwd'", EditText.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
    target.btn_forget_obtain = Utils.findRequiredViewAsType(source, R.id.btn_forget_obtain, "field 'btn_forget_obtain'", Button.class);
    target.image_back_account = Utils.findRequiredViewAsType(source, R.id.image_back_account, "field 'image_back_account'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // The target is kept only until the first unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.forgetPassEditPhone = null;
    target.forgetPassEditVerificationCode = null;
    target.forgetPassEditResetPwd = null;
    target.forgetPassEditAgeainPwd = null;
    target.btn_reset = null;
    target.btn_forget_obtain = null;
    target.image_back_account = null;
  }
}
