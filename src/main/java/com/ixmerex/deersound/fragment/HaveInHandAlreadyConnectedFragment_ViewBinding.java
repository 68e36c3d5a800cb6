/*
 * Binds three views from an inflated layout into fields of HaveInHandAlreadyConnectedFragment and
 * later clears them. The constructor looks each view up by id under the source view and casts it
 * to the field's type. unbind nulls those fields and the stored target, so the binding can be
 * released only once.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ixmerex.deersound.R;

public class HaveInHandAlreadyConnectedFragment_ViewBinding implements Unbinder {
  private HaveInHandAlreadyConnectedFragment target;

  @UiThread
  public HaveInHandAlreadyConnectedFragment_ViewBinding(HaveInHandAlreadyConnectedFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different class.
    target.haveInHandRecycler = Utils.findRequiredViewAsType(source, R.id.have_in_hand_recycler, "field 'haveInHandRecycler'", RecyclerView.class);
    target.spring_view_have_in = Utils.findRequiredViewAsType(source, R.id.spring_view_have_in, "field 'spring_view_have_in'", SpringView.class);
    target.image_relative_connect = Utils.findRequiredViewAsType(source, R.id.image_relative_connect, "field 'image_relative_connect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveInHandAlreadyConnectedFragment target = this.target;
    // The target is cleared before the fields, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haveInHandRecycler = null;
    target.spring_view_have_in = null;
    target.image_relative_connect = null;
  }
}
