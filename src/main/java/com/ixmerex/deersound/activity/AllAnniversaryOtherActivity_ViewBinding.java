/*
 * Connects AllAnniversaryOtherActivity's @BindView fields to the views of a layout. The
 * two-argument constructor looks up each id in source and casts it, failing with the given field
 * description when a view is missing or of another type. unbind clears the same eight fields and
 * forgets the target, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class AllAnniversaryOtherActivity_ViewBinding implements Unbinder {
  private AllAnniversaryOtherActivity target;

  @UiThread
  public AllAnniversaryOtherActivity_ViewBinding(AllAnniversaryOtherActivity target) {
    // Searches the whole window, so the activity's content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAnniversaryOtherActivity_ViewBinding(AllAnniversaryOtherActivity target, View source) {
    this.target = target;

    target.recyclerviewAllAnniversary = Utils.findRequiredViewAsType(source, R.id.recyclerview_all_anniversary, "field 'recyclerviewAllAnniversary'", RecyclerView.class);
    target.Tetitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'Tetitle'", TextView.class);
    target.lienar_layout_id = Utils.findRequiredViewAsType(source, R.id.lienar_layout_id, "field 'lienar_layout_id'", LinearLayout.class);
    target.colck_text = Utils.findRequiredViewAsType(source, R.id.colck_text, "field 'colck_text'", TextView.class);
    target.image_view_all_anniversary = Utils.findRequiredViewAsType(source, R.id.image_view_all_anniversary, "field 'image_view_all_anniversary'", ImageView.class);
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", ImageView.class);
    target.image_view_add_time = Utils.findRequiredViewAsType(source, R.id.image_view_add_time, "field 'image_view_add_time'", ImageView.class);
    target.add_btn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'add_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAnniversaryOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    target.recyclerviewAllAnniversary = null;
    target.Tetitle = null;
    target.lienar_layout_id = null;
    target.colck_text = null;
    target.image_view_all_anniversary = null;
    target.back_image = null;
    target.image_view_add_time = null;
    target.add_btn = null;
  }
}
