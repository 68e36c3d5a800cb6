/*
 * Binds four views from an inflated layout into fields of HaveInHandFragment and later clears
 * them. The constructor looks up the list, the spring view, the retry text and the retry panel by
 * id under the source view, and casts each to its field's type. unbind nulls every field and the
 * stored target. The fragment's callbacks check those fields for null, which is how they notice
 * the views are gone.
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

public class HaveInHandFragment_ViewBinding implements Unbinder {
  private HaveInHandFragment target;

  @UiThread
  public HaveInHandFragment_ViewBinding(HaveInHandFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different class.
    target.haveInHandRecycler = Utils.findRequiredViewAsType(source, R.id.have_in_hand_recycler, "field 'haveInHandRecycler'", RecyclerView.class);
    target.springViewHaveIn = Utils.findRequiredViewAsType(source, R.id.spring_view_have_in, "field 'springViewHaveIn'", SpringView.class);
    target.textViewConnect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'textViewConnect'", TextView.class);
    target.netWorkRelativeLayout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveInHandFragment target = this.target;
    // The target is cleared before the fields, so calling unbind a second time always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haveInHandRecycler = null;
    target.springViewHaveIn = null;
    target.textViewConnect = null;
    target.netWorkRelativeLayout = null;
  }
}
