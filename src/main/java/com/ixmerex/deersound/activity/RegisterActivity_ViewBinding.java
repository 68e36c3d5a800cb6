/*
 * Fills the view fields of a RegisterActivity from a view tree and clears them again. The
 * constructors look up each id in the source view, check it against the declared class, and store
 * it on the target. unbind drops the target reference and nulls every field, so the activity no
 * longer holds the views. Each instance can be unbound once; a second call throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the
    // activity's content when this runs; if the content is not set yet, the first required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws with the quoted
    // field description in the message, and the fields after the failing one stay unassigned.
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", Button.class);
    target.obtainPhone = Utils.findRequiredViewAsType(source, R.id.obtain_phone, "field 'obtainPhone'", Button.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.user_protocol_checkbox = Utils.findRequiredViewAsType(source, R.id.user_protocol_checkbox, "field 'user_protocol_checkbox'", CheckBox.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.edit_pwd_nice = Utils.findRequiredViewAsType(source, R.id.edit_pwd_nice, "field 'edit_pwd_nice'", EditText.class);
    target.edit_verification_code = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'edit_verification_code'", EditText.class);
    target.image_back_account = Utils.findRequiredViewAsType(source, R.id.image_back_account, "field 'image_back_account'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.protocol_check = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocol_check'", CheckBox.class);
    target.id_user_protocol = Utils.findRequiredViewAsType(source, R.id.id_user_protocol, "field 'id_user_protocol'", TextView.class);
    target.id_privacy_protection = Utils.findRequiredViewAsType(source, R.id.id_privacy_protection, "field 'id_privacy_protection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call reaches this throw because the first call set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.registerBtn = null;
    target.obtainPhone = null;
    target.editPhone = null;
    target.editName = null;
    target.user_protocol_checkbox = null;
    target.rg_sex = null;
    target.edit_pwd = null;
    target.edit_pwd_nice = null;
    target.edit_verification_code = null;
    target.image_back_account = null;
    target.toolbar = null;
    target.protocol_check = null;
    target.id_user_protocol = null;
    target.id_privacy_protection = null;
  }
}
