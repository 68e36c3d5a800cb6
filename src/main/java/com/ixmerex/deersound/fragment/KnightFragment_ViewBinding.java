/*
 * Wires the views of a KnightFragment layout into that fragment's fields and clears them again
 * later. The constructor looks up each view by its id inside the given root view and casts it to
 * the field's type. unbind drops the fragment reference and nulls the same six fields, and it may
 * run only once per binding.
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

public class KnightFragment_ViewBinding implements Unbinder {
  private KnightFragment target;

  @UiThread
  public KnightFragment_ViewBinding(KnightFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, raises an exception whose
    // message names the field in the quoted text.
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
    KnightFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // twice.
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
