/*
 * Links CustomRingtoneActivity's annotated view fields to views in its layout and clears them
 * again. The constructor looks up each id under a root view and casts the view to the field's
 * type. unbind nulls the same eight fields and can be called only once.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class CustomRingtoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null on unbind, which marks this binding as used up.
   */
  private CustomRingtoneActivity target;

  @UiThread
  public CustomRingtoneActivity_ViewBinding(CustomRingtoneActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRingtoneActivity_ViewBinding(CustomRingtoneActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist with a matching view type; the quoted field name describes
    // the field in the error raised otherwise.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageBackLifeHouseKeeper = Utils.findRequiredViewAsType(source, R.id.image_back_life_house_keeper, "field 'imageBackLifeHouseKeeper'", ImageView.class);
    target.alarmClock = Utils.findRequiredViewAsType(source, R.id.alarm_clock, "field 'alarmClock'", ImageView.class);
    target.goSetting = Utils.findRequiredViewAsType(source, R.id.go_setting, "field 'goSetting'", Button.class);
    target.msgTextBtn = Utils.findRequiredViewAsType(source, R.id.msg_text_btn, "field 'msgTextBtn'", Button.class);
    target.smsClock = Utils.findRequiredViewAsType(source, R.id.sms_clock, "field 'smsClock'", ImageView.class);
    target.contactClock = Utils.findRequiredViewAsType(source, R.id.contact_clock, "field 'contactClock'", ImageView.class);
    target.contactPersonalityRingtoneBtn = Utils.findRequiredViewAsType(source, R.id.contact_personality_ringtone_btn, "field 'contactPersonalityRingtoneBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRingtoneActivity target = this.target;
    // Guards against a second unbind, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity from holding its views after it is destroyed.
    target.toolbar = null;
    target.imageBackLifeHouseKeeper = null;
    target.alarmClock = null;
    target.goSetting = null;
    target.msgTextBtn = null;
    target.smsClock = null;
    target.contactClock = null;
    target.contactPersonalityRingtoneBtn = null;
  }
}
