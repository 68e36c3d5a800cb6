/*
 * Fills RecordedFragment's four bound view fields from a layout and clears them on unbind. Every
 * lookup is required, so a missing id or a view of another type makes the constructor throw.
 * RecordedFragment calls unbind from onDestroyView.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ixmerex.deersound.R;

public class RecordedFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, so a second call to unbind throws.
   */
  private RecordedFragment target;

  @UiThread
  public RecordedFragment_ViewBinding(RecordedFragment target, View source) {
    this.target = target;

    target.recyclerRecorded = Utils.findRequiredViewAsType(source, R.id.recycler_recorded, "field 'recyclerRecorded'", RecyclerView.class);
    target.spring_view = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'spring_view'", SpringView.class);
    target.image_relative = Utils.findRequiredViewAsType(source, R.id.image_relative, "field 'image_relative'", RelativeLayout.class);
    target.btn_revoide = Utils.findRequiredViewAsType(source, R.id.btn_revoide, "field 'btn_revoide'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerRecorded = null;
    target.spring_view = null;
    target.image_relative = null;
    target.btn_revoide = null;
  }
}
