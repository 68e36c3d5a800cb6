/*
 * Wires the views of the drink-clock screen into the fields of DrinkClockActivity and later clears
 * them. The one-argument constructor uses the activity's window decor view as the search root and
 * passes it to the two-argument constructor. That constructor looks up each id once and casts the
 * view to the field's type. unbind detaches the activity and nulls the same fields, so both lists
 * must be kept in step whenever a field is added or removed.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DrinkClockActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. It is non-null from construction until the first unbind, and its
   * being null is what marks the bindings as cleared.
   */
  private DrinkClockActivity target;

  @UiThread
  public DrinkClockActivity_ViewBinding(DrinkClockActivity target) {
    // The decor view is the root of the whole window, so the content layout's ids can only be
    // found here after the layout has been set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrinkClockActivity_ViewBinding(DrinkClockActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the given class. A layout change therefore fails here at bind time rather
    // than as a later null.
    target.rlv_drink_times = Utils.findRequiredViewAsType(source, R.id.rlv_drink_times, "field 'rlv_drink_times'", RelativeLayout.class);
    target.rlv_drink_songs = Utils.findRequiredViewAsType(source, R.id.rlv_drink_songs, "field 'rlv_drink_songs'", RelativeLayout.class);
    target.img_songs_schema = Utils.findRequiredViewAsType(source, R.id.img_songs_schema, "field 'img_songs_schema'", ImageView.class);
    target.img_songs_bell = Utils.findRequiredViewAsType(source, R.id.img_songs_bell, "field 'img_songs_bell'", ImageView.class);
    target.img_drink_times = Utils.findRequiredViewAsType(source, R.id.img_drink_times, "field 'img_drink_times'", ImageView.class);
    target.img_drink_songs = Utils.findRequiredViewAsType(source, R.id.img_drink_songs, "field 'img_drink_songs'", ImageView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'tvTime4'", TextView.class);
    target.tvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time_5, "field 'tvTime5'", TextView.class);
    target.btn_sliding_handle = Utils.findRequiredViewAsType(source, R.id.btn_sliding_handle, "field 'btn_sliding_handle'", Button.class);
    target.rlv_sliding_list_item = Utils.findRequiredViewAsType(source, R.id.rlv_sliding_list_item, "field 'rlv_sliding_list_item'", RecyclerView.class);
    target.line_sliding_content = Utils.findRequiredViewAsType(source, R.id.line_sliding_content, "field 'line_sliding_content'", LinearLayout.class);
    target.sliding_drink_time = Utils.findRequiredViewAsType(source, R.id.sliding_drink_time, "field 'sliding_drink_time'", SlidingDrawer.class);
    target.tv_day_water_intake = Utils.findRequiredViewAsType(source, R.id.tv_day_water_intake, "field 'tv_day_water_intake'", TextView.class);
    // This view is bound as an EditText, so the activity's field must be typed EditText or a
    // supertype for this assignment to compile.
    target.tv_drink_tumblerful = Utils.findRequiredViewAsType(source, R.id.tv_drink_tumblerful, "field 'tv_drink_tumblerful'", EditText.class);
    target.img_drink_back = Utils.findRequiredViewAsType(source, R.id.img_drink_back, "field 'img_drink_back'", ImageView.class);
    target.btn_drinking_water = Utils.findRequiredViewAsType(source, R.id.btn_drinking_water, "field 'btn_drinking_water'", Button.class);
    target.rlv_water_target1 = Utils.findRequiredViewAsType(source, R.id.rlv_water_target1, "field 'rlv_water_target1'", RelativeLayout.class);
    target.rlv_water_target2 = Utils.findRequiredViewAsType(source, R.id.rlv_water_target2, "field 'rlv_water_target2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared before the view fields, so a second call sees
    // null and throws instead of silently doing nothing.
    DrinkClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference keeps a retained activity instance from also holding on to its
    // views.
    target.rlv_drink_times = null;
    target.rlv_drink_songs = null;
    target.img_songs_schema = null;
    target.img_songs_bell = null;
    target.img_drink_times = null;
    target.img_drink_songs = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvTime4 = null;
    target.tvTime5 = null;
    target.btn_sliding_handle = null;
    target.rlv_sliding_list_item = null;
    target.line_sliding_content = null;
    target.sliding_drink_time = null;
    target.tv_day_water_intake = null;
    target.tv_drink_tumblerful = null;
    target.img_drink_back = null;
    target.btn_drinking_water = null;
    target.rlv_water_target1 = null;
    target.rlv_water_target2 = null;
  }
}
