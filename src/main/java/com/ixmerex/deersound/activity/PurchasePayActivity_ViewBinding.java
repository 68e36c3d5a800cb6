/*
 * Butter Knife binding for PurchasePayActivity that looks up 19 views by resource id and writes
 * them into the activity's fields, then sets the same fields back to null on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument
 * constructor accepts any root view. The target reference is the state shared between binding and
 * unbinding: it is set once at construction, and its being null marks the bindings as already
 * cleared.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class PurchasePayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind uses null here to detect a
   * repeated call.
   */
  private PurchasePayActivity target;

  @UiThread
  public PurchasePayActivity_ViewBinding(PurchasePayActivity target) {
    // The decor view is the window's root, so each id is searched across the whole activity
    // layout; the content must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasePayActivity_ViewBinding(PurchasePayActivity target, View source) {
    // Stored before the lookups so unbind can later reach the same activity.
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // of the given class; the quoted text names the field in that message.
    target.radioBtnYue = Utils.findRequiredViewAsType(source, R.id.radio_btn_yue, "field 'radioBtnYue'", CheckBox.class);
    target.radio_btn_weixin = Utils.findRequiredViewAsType(source, R.id.radio_btn_weixin, "field 'radio_btn_weixin'", CheckBox.class);
    target.radio_btn_zhifubao = Utils.findRequiredViewAsType(source, R.id.radio_btn_zhifubao, "field 'radio_btn_zhifubao'", CheckBox.class);
    target.radio_btn_yinlian = Utils.findRequiredViewAsType(source, R.id.radio_btn_yinlian, "field 'radio_btn_yinlian'", CheckBox.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.protocol_check = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocol_check'", CheckBox.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_detail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'text_detail'", TextView.class);
    target.free_rdio_btn = Utils.findRequiredViewAsType(source, R.id.free_rdio_btn, "field 'free_rdio_btn'", RadioButton.class);
    target.image_start_logo = Utils.findRequiredViewAsType(source, R.id.image_start_logo, "field 'image_start_logo'", ImageView.class);
    target.anim_image = Utils.findRequiredViewAsType(source, R.id.anim_image, "field 'anim_image'", ImageView.class);
    target.balance_relative = Utils.findRequiredViewAsType(source, R.id.balance_relative, "field 'balance_relative'", RelativeLayout.class);
    target.wechat_relative = Utils.findRequiredViewAsType(source, R.id.wechat_relative, "field 'wechat_relative'", RelativeLayout.class);
    target.back_image_pay_btn = Utils.findRequiredViewAsType(source, R.id.back_image_pay_btn, "field 'back_image_pay_btn'", ImageView.class);
    target.alipay_relative = Utils.findRequiredViewAsType(source, R.id.alipay_relative, "field 'alipay_relative'", RelativeLayout.class);
    target.union_relative = Utils.findRequiredViewAsType(source, R.id.union_relative, "field 'union_relative'", RelativeLayout.class);
    target.id_user_protocol = Utils.findRequiredViewAsType(source, R.id.id_user_protocol, "field 'id_user_protocol'", TextView.class);
    target.id_privacy_protection = Utils.findRequiredViewAsType(source, R.id.id_privacy_protection, "field 'id_privacy_protection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the guard above instead of running again.
    this.target = null;

    // Nulling drops the activity's references to the views; any code reading these fields after
    // unbind gets null.
    target.radioBtnYue = null;
    target.radio_btn_weixin = null;
    target.radio_btn_zhifubao = null;
    target.radio_btn_yinlian = null;
    target.btn_pay = null;
    target.protocol_check = null;
    target.rg_sex = null;
    target.text_name = null;
    target.text_detail = null;
    target.free_rdio_btn = null;
    target.image_start_logo = null;
    target.anim_image = null;
    target.balance_relative = null;
    target.wechat_relative = null;
    target.back_image_pay_btn = null;
    target.alipay_relative = null;
    target.union_relative = null;
    target.id_user_protocol = null;
    target.id_privacy_protection = null;
  }
}
