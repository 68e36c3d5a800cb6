/*
 * Connects DeerSoundLoginActivity's @BindView fields to views under a root view, which by default
 * is the window's decor view. Each view with a click binding is found with findRequiredView, cast,
 * kept in a field and given a DebouncingOnClickListener that forwards to target.onClick. The other
 * views use findRequiredViewAsType and are not kept. unbind undoes both steps: it nulls every
 * bound field on the activity and clears the listener on each kept view. It may run only once per
 * binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DeerSoundLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means unbind has already run.
   */
  private DeerSoundLoginActivity target;

  /**
   * These nine fields each hold a clickable view, so unbind can still reach it and clear its
   * listener after the activity's fields are nulled.
   */
  private View view2131230839;

  private View view2131230878;

  private View view2131231201;

  private View view2131231199;

  private View view2131231200;

  private View view2131231203;

  private View view2131231205;

  private View view2131231202;

  private View view2131231204;

  @UiThread
  public DeerSoundLoginActivity_ViewBinding(DeerSoundLoginActivity target) {
    // The decor view is the top of the window's view tree, so every id in the activity's layout
    // lies under it; this needs the content view set first, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeerSoundLoginActivity_ViewBinding(final DeerSoundLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // layout change fails at bind time. The text argument only feeds that message, and castView
    // likewise fails on a wrong type.
    view = Utils.findRequiredView(source, R.id.btn_obtain, "field 'btn_obtain' and method 'onClick'");
    target.btn_obtain = Utils.castView(view, R.id.btn_obtain, "field 'btn_obtain'", Button.class);
    view2131230839 = view;
    // The listener captures target, so the view refers to the activity until unbind clears it.
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click method are found and cast in one call and are not kept, since there is
    // no listener to clear.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.check_btn = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'check_btn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_text, "field 'check_text' and method 'onClick'");
    target.check_text = Utils.castView(view, R.id.check_text, "field 'check_text'", TextView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'userPwd'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.login_forget_pwd, "field 'loginForgetPwd' and method 'onClick'");
    target.loginForgetPwd = Utils.castView(view, R.id.login_forget_pwd, "field 'loginForgetPwd'", TextView.class);
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_dynamic_pwd_text, "field 'loginDynamicPwdText' and method 'onClick'");
    target.loginDynamicPwdText = Utils.castView(view, R.id.login_dynamic_pwd_text, "field 'loginDynamicPwdText'", TextView.class);
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_text, "field 'loginRegisterText' and method 'onClick'");
    target.loginRegisterText = Utils.castView(view, R.id.login_register_text, "field 'loginRegisterText'", TextView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onClick'");
    target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", ImageView.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onClick'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    view2131231202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "field 'loginWeibo' and method 'onClick'");
    target.loginWeibo = Utils.castView(view, R.id.login_weibo, "field 'loginWeibo'", ImageView.class);
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearThree = Utils.findRequiredViewAsType(source, R.id.linear_three, "field 'linearThree'", LinearLayout.class);
    target.protocol_check = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocol_check'", CheckBox.class);
    target.id_user_protocol = Utils.findRequiredViewAsType(source, R.id.id_user_protocol, "field 'id_user_protocol'", TextView.class);
    target.id_privacy_protection = Utils.findRequiredViewAsType(source, R.id.id_privacy_protection, "field 'id_privacy_protection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeerSoundLoginActivity target = this.target;
    // A second unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Drops the activity's references to its views; after this any use of these fields in the
    // activity meets null.
    target.btn_obtain = null;
    target.userPhone = null;
    target.check_btn = null;
    target.check_text = null;
    target.userPwd = null;
    target.toolbar = null;
    target.loginForgetPwd = null;
    target.loginBtn = null;
    target.loginDynamicPwdText = null;
    target.loginRegisterText = null;
    target.loginWeixin = null;
    target.loginQq = null;
    target.loginWeibo = null;
    target.linearThree = null;
    target.protocol_check = null;
    target.id_user_protocol = null;
    target.id_privacy_protection = null;

    // setOnClickListener(null) removes whatever listener the view holds now, including one the
    // activity set after binding, and so breaks the listener's reference back to the activity.
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
  }
}
