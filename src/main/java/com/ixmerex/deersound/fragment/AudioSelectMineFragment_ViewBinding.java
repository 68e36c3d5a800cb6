/*
 * Connects AudioSelectMineFragment's annotated fields to views in the given layout and sends
 * clicks on the image_relative panel to target.onClick through a DebouncingOnClickListener. The
 * find calls require each view id to be present. unbind sets the fields to null and removes the
 * click listener. A second unbind throws IllegalStateException.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class AudioSelectMineFragment_ViewBinding implements Unbinder {
  private AudioSelectMineFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131231079;

  @UiThread
  public AudioSelectMineFragment_ViewBinding(final AudioSelectMineFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The description names both the field and the method, so a missing view reports both in its
    // error.
    view = Utils.findRequiredView(source, R.id.image_relative, "field 'imageRelative' and method 'onClick'");
    target.imageRelative = Utils.castView(view, R.id.image_relative, "field 'imageRelative'", RelativeLayout.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recyclerMine = Utils.findRequiredViewAsType(source, R.id.recycler_mine, "field 'recyclerMine'", RecyclerView.class);
    target.textViewLoading = Utils.findRequiredViewAsType(source, R.id.text_view_loading, "field 'textViewLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSelectMineFragment target = this.target;
    // The first unbind sets target to null, so this check fails on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.imageRelative = null;
    target.recyclerMine = null;
    target.textViewLoading = null;

    view2131231079.setOnClickListener(null);
    view2131231079 = null;
  }
}
