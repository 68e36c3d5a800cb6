/*
 * Attaches DetailActivity to its views. The constructor finds the back image and the recycler view
 * under a root view, stores them in the activity's fields, and gives the back image a debounced
 * click listener that calls the activity's onClick. unbind undoes this once by clearing both
 * fields and the listener.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the activity's
   * field is cleared.
   */
  private View mineWalletBackView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_wallet_back, "field 'mineWalletBack' and method 'onClick'");
    target.mineWalletBack = Utils.castView(view, R.id.mine_wallet_back, "field 'mineWalletBack'", ImageView.class);
    mineWalletBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recyclerviewDetils = Utils.findRequiredViewAsType(source, R.id.recyclerview_detils, "field 'recyclerviewDetils'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineWalletBack = null;
    target.recyclerviewDetils = null;

    mineWalletBackView.setOnClickListener(null);
    mineWalletBackView = null;
  }
}
