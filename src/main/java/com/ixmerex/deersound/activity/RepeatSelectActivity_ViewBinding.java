/*
 * Fills the sixteen view fields of a RepeatSelectActivity from a view tree and clears them on
 * unbind. For each day it looks up a row layout and a check image as a pair, plus the save text
 * and the back image. No listeners are attached here, because the activity sets its own. unbind
 * works once: it nulls the target reference first, so a repeat call throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class RepeatSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind.
   */
  private RepeatSelectActivity target;

  @UiThread
  public RepeatSelectActivity_ViewBinding(RepeatSelectActivity target) {
    // The decor view is the search root, so the content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeatSelectActivity_ViewBinding(RepeatSelectActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws with the quoted field description in the
    // message, and the fields after it stay unassigned.
    target.saveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveText'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    // The Sunday image id is image_view_sunday, unlike the other days' image ids, so the layout
    // must use these exact names.
    target.imageViewSunday = Utils.findRequiredViewAsType(source, R.id.image_view_sunday, "field 'imageViewSunday'", ImageView.class);
    target.sundayRelative = Utils.findRequiredViewAsType(source, R.id.sunday_relative, "field 'sundayRelative'", RelativeLayout.class);
    target.mondayImage = Utils.findRequiredViewAsType(source, R.id.monday_image, "field 'mondayImage'", ImageView.class);
    target.mondayRelative = Utils.findRequiredViewAsType(source, R.id.monday_relative, "field 'mondayRelative'", RelativeLayout.class);
    target.tuesdayImage = Utils.findRequiredViewAsType(source, R.id.tuesday_image, "field 'tuesdayImage'", ImageView.class);
    target.tuesdayRelative = Utils.findRequiredViewAsType(source, R.id.tuesday_relative, "field 'tuesdayRelative'", RelativeLayout.class);
    target.wednesdayImage = Utils.findRequiredViewAsType(source, R.id.wednesday_image, "field 'wednesdayImage'", ImageView.class);
    target.wednesdayRelative = Utils.findRequiredViewAsType(source, R.id.wednesday_relative, "field 'wednesdayRelative'", RelativeLayout.class);
    target.thursdayImage = Utils.findRequiredViewAsType(source, R.id.thursday_image, "field 'thursdayImage'", ImageView.class);
    target.thursdayRelative = Utils.findRequiredViewAsType(source, R.id.thursday_relative, "field 'thursdayRelative'", RelativeLayout.class);
    target.fridayImage = Utils.findRequiredViewAsType(source, R.id.friday_image, "field 'fridayImage'", ImageView.class);
    target.fridayRelative = Utils.findRequiredViewAsType(source, R.id.friday_relative, "field 'fridayRelative'", RelativeLayout.class);
    target.saturdayImage = Utils.findRequiredViewAsType(source, R.id.saturday_image, "field 'saturdayImage'", ImageView.class);
    target.saturdayRelative = Utils.findRequiredViewAsType(source, R.id.saturday_relative, "field 'saturdayRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatSelectActivity target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor, in the same order.
    target.saveText = null;
    target.backImage = null;
    target.imageViewSunday = null;
    target.sundayRelative = null;
    target.mondayImage = null;
    target.mondayRelative = null;
    target.tuesdayImage = null;
    target.tuesdayRelative = null;
    target.wednesdayImage = null;
    target.wednesdayRelative = null;
    target.thursdayImage = null;
    target.thursdayRelative = null;
    target.fridayImage = null;
    target.fridayRelative = null;
    target.saturdayImage = null;
    target.saturdayRelative = null;
  }
}
