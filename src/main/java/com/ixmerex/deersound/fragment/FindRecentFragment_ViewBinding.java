/*
 * Binds six views of FindRecentFragment's layout to its fields and later clears them. The
 * constructor looks up each id in the given root view and casts it to the field's type. unbind
 * nulls the same fields and drops the target, so a binding can be released only once.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ixmerex.deersound.R;

import pl.droidsonroids.gif.GifImageView;

public class FindRecentFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. A null value here means the bindings are already cleared.
   */
  private FindRecentFragment target;

  @UiThread
  public FindRecentFragment_ViewBinding(FindRecentFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of a different type, makes the call throw
    // with the quoted field name in its message.
    target.findPageRecycler = Utils.findRequiredViewAsType(source, R.id.find_page_recycler, "field 'findPageRecycler'", RecyclerView.class);
    target.image_original_linear = Utils.findRequiredViewAsType(source, R.id.image_original_linear, "field 'image_original_linear'", RelativeLayout.class);
    target.image_original = Utils.findRequiredViewAsType(source, R.id.image_original, "field 'image_original'", GifImageView.class);
    target.spring_view = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'spring_view'", SpringView.class);
    target.net_work_relative_layout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'net_work_relative_layout'", RelativeLayout.class);
    target.text_view_connect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'text_view_connect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindRecentFragment target = this.target;
    // A second unbind fails here instead of nulling fields on a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findPageRecycler = null;
    target.image_original_linear = null;
    target.image_original = null;
    target.spring_view = null;
    target.net_work_relative_layout = null;
    target.text_view_connect = null;
  }
}
