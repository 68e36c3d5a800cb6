/*
 * Fills the list, save text and back image fields of DurationTimeActivity from the window decor
 * view or a given root. unbind clears them, and the same object cannot be unbound twice.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DurationTimeActivity_ViewBinding implements Unbinder {
  private DurationTimeActivity target;

  @UiThread
  public DurationTimeActivity_ViewBinding(DurationTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DurationTimeActivity_ViewBinding(DurationTimeActivity target, View source) {
    this.target = target;

    // The field recylerView maps to the id reccylerview; a missing id or a view of the wrong type
    // throws here.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.reccylerview, "field 'recylerView'", RecyclerView.class);
    target.saveTextBtn = Utils.findRequiredViewAsType(source, R.id.save_text_btn, "field 'saveTextBtn'", TextView.class);
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be nulled before the fields are cleared, so a repeated call
    // throws.
    DurationTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;
    target.saveTextBtn = null;
    target.back_image = null;
  }
}
