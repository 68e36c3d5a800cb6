/*
 * Binds the five views of HasEndedFragment's layout to its fields and clears them on unbind. The
 * constructor finds each id in the root view and casts it. unbind, reached through the Unbinder
 * that the fragment stores from ButterKnife.bind, nulls the same fields and can run only once.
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

public class HasEndedFragment_ViewBinding implements Unbinder {
  private HasEndedFragment target;

  @UiThread
  public HasEndedFragment_ViewBinding(HasEndedFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field, so layout ids and field
    // types must stay in step.
    target.yiwanchengRecycler = Utils.findRequiredViewAsType(source, R.id.yiwancheng_recycler, "field 'yiwanchengRecycler'", RecyclerView.class);
    target.image_relative_connect = Utils.findRequiredViewAsType(source, R.id.image_relative_connect, "field 'image_relative_connect'", RelativeLayout.class);
    target.spring_view_has_end = Utils.findRequiredViewAsType(source, R.id.spring_view_has_end, "field 'spring_view_has_end'", SpringView.class);
    target.textClick = Utils.findRequiredViewAsType(source, R.id.text_click, "field 'textClick'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasEndedFragment target = this.target;
    // Guards against a second unbind, for example if onDestroyView runs twice for one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yiwanchengRecycler = null;
    target.image_relative_connect = null;
    target.spring_view_has_end = null;
    target.textClick = null;
    target.text = null;
  }
}
