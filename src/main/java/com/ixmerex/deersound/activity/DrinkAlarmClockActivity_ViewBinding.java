/*
 * Fills DrinkAlarmClockActivity's fourteen view fields from a root view and clears them again. The
 * constructor looks up each view by id and casts it to the field's type. No listeners are attached
 * here; the activity sets its own click handlers in initData. unbind can run only once, after
 * which the activity no longer holds any of these views.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DrinkAlarmClockActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity whose fields it clears; a null value means the
   * bindings are already cleared.
   */
  private DrinkAlarmClockActivity target;

  @UiThread
  public DrinkAlarmClockActivity_ViewBinding(DrinkAlarmClockActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrinkAlarmClockActivity_ViewBinding(DrinkAlarmClockActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type. The description
    // string names the field in the error raised when the view is missing or has another type.
    target.img_drink_item_back = Utils.findRequiredViewAsType(source, R.id.img_drink_item_back, "field 'img_drink_item_back'", ImageView.class);
    target.drink_item_title = Utils.findRequiredViewAsType(source, R.id.drink_item_title, "field 'drink_item_title'", TextView.class);
    target.tv_drink_item_save = Utils.findRequiredViewAsType(source, R.id.tv_drink_item_save, "field 'tv_drink_item_save'", TextView.class);
    target.ed_text_detail = Utils.findRequiredViewAsType(source, R.id.ed_text_detail, "field 'ed_text_detail'", EditText.class);
    target.edit_date = Utils.findRequiredViewAsType(source, R.id.edit_date, "field 'edit_date'", TextView.class);
    target.drink_data_relative = Utils.findRequiredViewAsType(source, R.id.drink_data_relative, "field 'drink_data_relative'", RelativeLayout.class);
    target.edit_time = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", TextView.class);
    target.drink_text_relative = Utils.findRequiredViewAsType(source, R.id.drink_text_relative, "field 'drink_text_relative'", RelativeLayout.class);
    target.tv_drink_sustain = Utils.findRequiredViewAsType(source, R.id.tv_drink_sustain, "field 'tv_drink_sustain'", TextView.class);
    target.chixu_drink_time = Utils.findRequiredViewAsType(source, R.id.chixu_drink_time, "field 'chixu_drink_time'", LinearLayout.class);
    target.audio_drink_name = Utils.findRequiredViewAsType(source, R.id.audio_drink_name, "field 'audio_drink_name'", TextView.class);
    target.audio_relative = Utils.findRequiredViewAsType(source, R.id.audio_relative, "field 'audio_relative'", RelativeLayout.class);
    target.btn_alarm_drink_cancel = Utils.findRequiredViewAsType(source, R.id.btn_alarm_drink_cancel, "field 'btn_alarm_drink_cancel'", Button.class);
    target.btn_alarm_drink_finish = Utils.findRequiredViewAsType(source, R.id.btn_alarm_drink_finish, "field 'btn_alarm_drink_finish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkAlarmClockActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to these views once unbinding is
    // done.
    target.img_drink_item_back = null;
    target.drink_item_title = null;
    target.tv_drink_item_save = null;
    target.ed_text_detail = null;
    target.edit_date = null;
    target.drink_data_relative = null;
    target.edit_time = null;
    target.drink_text_relative = null;
    target.tv_drink_sustain = null;
    target.chixu_drink_time = null;
    target.audio_drink_name = null;
    target.audio_relative = null;
    target.btn_alarm_drink_cancel = null;
    target.btn_alarm_drink_finish = null;
  }
}
