/*
 * Binds FindPopularFragment's six view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the given view and checks its type, failing with the field's
 * name when a view is missing. unbind nulls the same fields and may run only once.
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

public class FindPopularFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees the null and throws.
   */
  private FindPopularFragment target;

  /**
   * Runs on the UI thread, since it reads views from the layout.
   */
  @UiThread
  public FindPopularFragment_ViewBinding(FindPopularFragment target, View source) {
    this.target = target;

    target.findPageRecycler = Utils.findRequiredViewAsType(source, R.id.find_page_recycler, "field 'findPageRecycler'", RecyclerView.class);
    target.text_view_connect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'text_view_connect'", TextView.class);
    target.image_original = Utils.findRequiredViewAsType(source, R.id.image_original, "field 'image_original'", GifImageView.class);
    target.image_original_linear = Utils.findRequiredViewAsType(source, R.id.image_original_linear, "field 'image_original_linear'", RelativeLayout.class);
    target.spring_view = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'spring_view'", SpringView.class);
    target.net_work_relative_layout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'net_work_relative_layout'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindPopularFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findPageRecycler = null;
    target.text_view_connect = null;
    target.image_original = null;
    target.image_original_linear = null;
    target.spring_view = null;
    target.net_work_relative_layout = null;
  }
}
