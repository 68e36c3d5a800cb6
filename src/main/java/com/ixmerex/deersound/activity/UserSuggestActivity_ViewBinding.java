/*
 * Binds the back image to UserSuggestActivity both as a field and as a click source that calls
 * onClick, and undoes both on unbind.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class UserSuggestActivity_ViewBinding implements Unbinder {
  private UserSuggestActivity target;

  private View backImageVersionView;

  @UiThread
  public UserSuggestActivity_ViewBinding(UserSuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSuggestActivity_ViewBinding(final UserSuggestActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, because the same view serves as both the field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.back_image_version, "field 'backImageVersion' and method 'onClick'");
    target.backImageVersion = Utils.castView(view, R.id.back_image_version, "field 'backImageVersion'", ImageView.class);
    // Kept here so unbind can still reach the view after the activity's field is nulled.
    backImageVersionView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageVersion = null;

    // Removing the listener stops the view from calling into the activity after unbind.
    backImageVersionView.setOnClickListener(null);
    backImageVersionView = null;
  }
}
