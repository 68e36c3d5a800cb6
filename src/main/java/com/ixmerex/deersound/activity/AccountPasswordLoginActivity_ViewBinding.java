/*
 * ButterKnife binding that looks up the seven views of AccountPasswordLoginActivity by id, writes
 * them into its fields, and nulls those fields again on unbind.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class AccountPasswordLoginActivity_ViewBinding implements Unbinder {
  private AccountPasswordLoginActivity target;

  @UiThread
  public AccountPasswordLoginActivity_ViewBinding(AccountPasswordLoginActivity target) {
    // With only an activity, the window's decor view is used as the search root, so ids are looked
    // up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountPasswordLoginActivity_ViewBinding(AccountPasswordLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has a different view type. The quoted
    // field name labels that failure.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.userPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'userPwd'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    target.protocol_check = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocol_check'", CheckBox.class);
    target.id_user_protocol = Utils.findRequiredViewAsType(source, R.id.id_user_protocol, "field 'id_user_protocol'", TextView.class);
    target.id_privacy_protection = Utils.findRequiredViewAsType(source, R.id.id_privacy_protection, "field 'id_privacy_protection'", TextView.class);
    target.image_back_account = Utils.findRequiredViewAsType(source, R.id.image_back_account, "field 'image_back_account'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPasswordLoginActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields are nulled, so the
    // binding holds nothing afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once it is destroyed.
    target.userPhone = null;
    target.userPwd = null;
    target.loginBtn = null;
    target.protocol_check = null;
    target.id_user_protocol = null;
    target.id_privacy_protection = null;
    target.image_back_account = null;
  }
}
