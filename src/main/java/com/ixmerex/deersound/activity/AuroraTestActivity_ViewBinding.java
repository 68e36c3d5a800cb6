/*
 * Attaches AuroraTestActivity's toolbar and six buttons to their views, and gives each button a
 * click listener that forwards to the activity's onClick. A second reference to each button view
 * is kept in this object, so unbind can detach the listeners after the activity's fields have been
 * cleared. Calling unbind twice throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class AuroraTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as the sign that the bindings were already
   * cleared.
   */
  private AuroraTestActivity target;

  /**
   * Kept apart from the target's button fields, because unbind nulls those first and still needs
   * the views to remove their listeners.
   */
  private View buttonLoginView;
  private View buttonRegisterView;
  private View buttonPurchaseView;
  private View buttonBrowseView;
  private View buttonCalculateView;
  private View buttonCountView;

  @UiThread
  public AuroraTestActivity_ViewBinding(AuroraTestActivity target) {
    // The decor view is the root for all ID lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuroraTestActivity_ViewBinding(final AuroraTestActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the ID is absent, and castView then checks that the view is a
    // Button. The field and the listener are therefore set on the same view object.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
    buttonLoginView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap normally
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same find, cast, remember and listen steps repeat for each remaining button, all
    // forwarding to the one onClick that dispatches by ID.
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onClick'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    buttonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_purchase, "field 'buttonPurchase' and method 'onClick'");
    target.buttonPurchase = Utils.castView(view, R.id.button_purchase, "field 'buttonPurchase'", Button.class);
    buttonPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_browse, "field 'buttonBrowse' and method 'onClick'");
    target.buttonBrowse = Utils.castView(view, R.id.button_browse, "field 'buttonBrowse'", Button.class);
    buttonBrowseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calculate, "field 'buttonCalculate' and method 'onClick'");
    target.buttonCalculate = Utils.castView(view, R.id.button_calculate, "field 'buttonCalculate'", Button.class);
    buttonCalculateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_count, "field 'buttonCount' and method 'onClick'");
    target.buttonCount = Utils.castView(view, R.id.button_count, "field 'buttonCount'", Button.class);
    buttonCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuroraTestActivity target = this.target;
    // Guards against a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.toolbar = null;
    target.buttonLogin = null;
    target.buttonRegister = null;
    target.buttonPurchase = null;
    target.buttonBrowse = null;
    target.buttonCalculate = null;
    target.buttonCount = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target; the stored view reference is then nulled as well.
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
    buttonPurchaseView.setOnClickListener(null);
    buttonPurchaseView = null;
    buttonBrowseView.setOnClickListener(null);
    buttonBrowseView = null;
    buttonCalculateView.setOnClickListener(null);
    buttonCalculateView = null;
    buttonCountView.setOnClickListener(null);
    buttonCountView = null;
  }
}
