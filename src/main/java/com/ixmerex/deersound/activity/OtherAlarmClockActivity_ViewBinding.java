/*
 * Connects each @BindView field of OtherAlarmClockActivity to its view by id, and clears the
 * fields again. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one, which looks up thirteen views and fails if one is missing or
 * of the wrong type. unbind nulls the same thirteen fields and can succeed only once per binding.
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

public class OtherAlarmClockActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks a binding that is already cleared.
   */
  private OtherAlarmClockActivity target;

  @UiThread
  public OtherAlarmClockActivity_ViewBinding(OtherAlarmClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherAlarmClockActivity_ViewBinding(OtherAlarmClockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is not found
    // under source or the view is not of the given class.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
    target.edit_date = Utils.findRequiredViewAsType(source, R.id.edit_date, "field 'edit_date'", TextView.class);
    target.edit_time = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", TextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.data_relative = Utils.findRequiredViewAsType(source, R.id.data_relative, "field 'data_relative'", RelativeLayout.class);
    target.text_relative = Utils.findRequiredViewAsType(source, R.id.text_relative, "field 'text_relative'", RelativeLayout.class);
    target.audio_relative = Utils.findRequiredViewAsType(source, R.id.audio_relative, "field 'audio_relative'", RelativeLayout.class);
    target.audio_te = Utils.findRequiredViewAsType(source, R.id.audio_te, "field 'audio_te'", TextView.class);
    target.chixu_time = Utils.findRequiredViewAsType(source, R.id.chixu_time, "field 'chixu_time'", LinearLayout.class);
    target.tv_drink_sustain = Utils.findRequiredViewAsType(source, R.id.tv_drink_sustain, "field 'tv_drink_sustain'", TextView.class);
    target.btn_alarm_cancel = Utils.findRequiredViewAsType(source, R.id.btn_alarm_cancel, "field 'btn_alarm_cancel'", Button.class);
    target.btn_alarm_finish = Utils.findRequiredViewAsType(source, R.id.btn_alarm_finish, "field 'btn_alarm_finish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherAlarmClockActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding the views after unbinding.
    target.backImage = null;
    target.edit_title = null;
    target.edit_date = null;
    target.edit_time = null;
    target.text_title = null;
    target.data_relative = null;
    target.text_relative = null;
    target.audio_relative = null;
    target.audio_te = null;
    target.chixu_time = null;
    target.tv_drink_sustain = null;
    target.btn_alarm_cancel = null;
    target.btn_alarm_finish = null;
  }
}
