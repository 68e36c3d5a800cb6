/*
 * Assigns the five annotated views of GetUpAddActivity from a root view by id and type, and sets
 * them back to null on unbind. A missing or wrongly typed view fails at lookup with the field's
 * name in the message.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class GetUpAddActivity_ViewBinding implements Unbinder {
  private GetUpAddActivity target;

  @UiThread
  public GetUpAddActivity_ViewBinding(GetUpAddActivity target) {
    // The decor view spans the whole window, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetUpAddActivity_ViewBinding(GetUpAddActivity target, View source) {
    this.target = target;

    target.recyclerviewUpAdd = Utils.findRequiredViewAsType(source, R.id.recyclerview_up_add, "field 'recyclerviewUpAdd'", RecyclerView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    target.lienar_layout_id = Utils.findRequiredViewAsType(source, R.id.lienar_layout_id, "field 'lienar_layout_id'", LinearLayout.class);
    target.image_view_add_time = Utils.findRequiredViewAsType(source, R.id.image_view_add_time, "field 'image_view_add_time'", ImageView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetUpAddActivity target = this.target;
    // After the first unbind the target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewUpAdd = null;
    target.addBtn = null;
    target.lienar_layout_id = null;
    target.image_view_add_time = null;
    target.backImage = null;
  }
}
