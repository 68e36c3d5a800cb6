/*
 * Binds and releases the view fields of LifeHouseKeeperActivity. The constructors look up each of
 * the twelve views by id and type and write them into the activity's package-visible fields.
 * unbind sets the stored target and every one of those fields back to null. A second unbind call
 * finds the target already null and throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class LifeHouseKeeperActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses null here to detect a
   * repeated call.
   */
  private LifeHouseKeeperActivity target;

  @UiThread
  public LifeHouseKeeperActivity_ViewBinding(LifeHouseKeeperActivity target) {
    // The decor view is the root of the activity's window, so every id in the activity's layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeHouseKeeperActivity_ViewBinding(LifeHouseKeeperActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name only
    // appears in that error message.
    target.imageBackLifeHouseKeeper = Utils.findRequiredViewAsType(source, R.id.image_back_life_house_keeper, "field 'imageBackLifeHouseKeeper'", ImageView.class);
    target.btn_alarm_clock = Utils.findRequiredViewAsType(source, R.id.btn_alarm_clock, "field 'btn_alarm_clock'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.alarmClock = Utils.findRequiredViewAsType(source, R.id.alarm_clock, "field 'alarmClock'", ImageView.class);
    target.anniversaryClock = Utils.findRequiredViewAsType(source, R.id.anniversary_clock, "field 'anniversaryClock'", ImageView.class);
    target.anniversaryClockBtn = Utils.findRequiredViewAsType(source, R.id.anniversary_clock_btn, "field 'anniversaryClockBtn'", RelativeLayout.class);
    target.appointmentClock = Utils.findRequiredViewAsType(source, R.id.appointment_clock, "field 'appointmentClock'", ImageView.class);
    target.appointmentBtn = Utils.findRequiredViewAsType(source, R.id.appointment_btn, "field 'appointmentBtn'", RelativeLayout.class);
    target.drinkWaterClock = Utils.findRequiredViewAsType(source, R.id.drink_water_clock, "field 'drinkWaterClock'", ImageView.class);
    target.drinkWaterBtn = Utils.findRequiredViewAsType(source, R.id.drink_water_btn, "field 'drinkWaterBtn'", RelativeLayout.class);
    target.customizeClock = Utils.findRequiredViewAsType(source, R.id.customize_clock, "field 'customizeClock'", ImageView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field before nulling the views makes any later unbind
    // throw instead of running again.
    LifeHouseKeeperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the activity's references to the destroyed views.
    target.imageBackLifeHouseKeeper = null;
    target.btn_alarm_clock = null;
    target.toolbar = null;
    target.alarmClock = null;
    target.anniversaryClock = null;
    target.anniversaryClockBtn = null;
    target.appointmentClock = null;
    target.appointmentBtn = null;
    target.drinkWaterClock = null;
    target.drinkWaterBtn = null;
    target.customizeClock = null;
    target.btnSetting = null;
  }
}
