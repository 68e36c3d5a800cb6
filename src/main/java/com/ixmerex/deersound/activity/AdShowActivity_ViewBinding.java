/*
 * ButterKnife binding that fills the image and skip label fields of AdShowActivity by id, using
 * the decor view as the default search root, and nulls both on unbind.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class AdShowActivity_ViewBinding implements Unbinder {
  private AdShowActivity target;

  @UiThread
  public AdShowActivity_ViewBinding(AdShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdShowActivity_ViewBinding(AdShowActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.daojishi = Utils.findRequiredViewAsType(source, R.id.daojishi, "field 'daojishi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdShowActivity target = this.target;
    // A second unbind throws IllegalStateException, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.daojishi = null;
  }
}
