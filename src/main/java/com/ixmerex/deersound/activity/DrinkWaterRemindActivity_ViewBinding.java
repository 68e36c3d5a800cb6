/*
 * Binds the back image and the title text of the drink-water reminder screen into the fields of
 * DrinkWaterRemindActivity, searching from the window decor view by default, and nulls them again
 * on unbind.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DrinkWaterRemindActivity_ViewBinding implements Unbinder {
  private DrinkWaterRemindActivity target;

  @UiThread
  public DrinkWaterRemindActivity_ViewBinding(DrinkWaterRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrinkWaterRemindActivity_ViewBinding(DrinkWaterRemindActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing or belongs to a view of another type.
    target.img_drink_back = Utils.findRequiredViewAsType(source, R.id.img_drink_back, "field 'img_drink_back'", ImageView.class);
    target.tv_drink_title = Utils.findRequiredViewAsType(source, R.id.tv_drink_title, "field 'tv_drink_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkWaterRemindActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_drink_back = null;
    target.tv_drink_title = null;
  }
}
