/*
 * Binds the view fields of a ReleaseRecordingActivity from a view tree and wires one click
 * handler, then undoes both. The constructors look up each id in the source view and store it on
 * the target with its declared class. For the release text view they also attach a listener that
 * calls the activity's onClick. That view is kept in a field of this object so unbind can detach
 * the listener after nulling the activity fields. unbind works once; a second call throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class ReleaseRecordingActivity_ViewBinding implements Unbinder {
  private ReleaseRecordingActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls the activity's copy first but still
   * needs the view to remove its listener.
   */
  private View textViewRelatyiveReleaseView;

  @UiThread
  public ReleaseRecordingActivity_ViewBinding(ReleaseRecordingActivity target) {
    // The decor view is the search root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseRecordingActivity_ViewBinding(final ReleaseRecordingActivity target, View source) {
    this.target = target;

    target.radioBtnYue = Utils.findRequiredViewAsType(source, R.id.radio_btn_yue, "field 'radioBtnYue'", CheckBox.class);
    target.radioBtnWeixin = Utils.findRequiredViewAsType(source, R.id.radio_btn_weixin, "field 'radioBtnWeixin'", CheckBox.class);
    target.radioBtnZhifubao = Utils.findRequiredViewAsType(source, R.id.radio_btn_zhifubao, "field 'radioBtnZhifubao'", CheckBox.class);
    target.radioBtnYinlian = Utils.findRequiredViewAsType(source, R.id.radio_btn_yinlian, "field 'radioBtnYinlian'", CheckBox.class);
    target.textViewBtnTimeSelect = Utils.findRequiredViewAsType(source, R.id.text_view_btn_time_select, "field 'textViewBtnTimeSelect'", TextView.class);
    // The view is looked up untyped first so the same view can be cast into the field and also
    // receive the listener. The description names both the field and the method, so a missing id
    // reports both.
    View view = Utils.findRequiredView(source, R.id.text_view_relatyive_release, "field 'textViewRelatyiveRelease' and method 'onClick'");
    target.textViewRelatyiveRelease = Utils.castView(view, R.id.text_view_relatyive_release, "field 'textViewRelatyiveRelease'", TextView.class);
    textViewRelatyiveReleaseView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final in the constructor so the anonymous listener can capture it.
        // The listener keeps the activity reachable until unbind removes it.
        target.onClick();
      }
    });
    // The remaining fields are plain lookups with no listener. A missing id here aborts binding,
    // and the click listener above is already attached when that happens.
    target.release_recording_image_btn = Utils.findRequiredViewAsType(source, R.id.release_recording_image_btn, "field 'release_recording_image_btn'", ImageView.class);
    target.release_recording_back_btn = Utils.findRequiredViewAsType(source, R.id.release_recording_back_btn, "field 'release_recording_back_btn'", ImageView.class);
    target.protocol_check = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocol_check'", CheckBox.class);
    target.edit_price = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'edit_price'", EditText.class);
    target.edit_text_release = Utils.findRequiredViewAsType(source, R.id.edit_text_release, "field 'edit_text_release'", EditText.class);
    target.pay_btn_release = Utils.findRequiredViewAsType(source, R.id.pay_btn_release, "field 'pay_btn_release'", Button.class);
    target.recycler_recoring_release = Utils.findRequiredViewAsType(source, R.id.recycler_recoring_release, "field 'recycler_recoring_release'", RecyclerView.class);
    target.id_user_protocol = Utils.findRequiredViewAsType(source, R.id.id_user_protocol, "field 'id_user_protocol'", TextView.class);
    target.id_privacy_protection = Utils.findRequiredViewAsType(source, R.id.id_privacy_protection, "field 'id_privacy_protection'", TextView.class);
    target.balance_relative = Utils.findRequiredViewAsType(source, R.id.balance_relative, "field 'balance_relative'", RelativeLayout.class);
    target.wechat_relative = Utils.findRequiredViewAsType(source, R.id.wechat_relative, "field 'wechat_relative'", RelativeLayout.class);
    target.alipay_relative = Utils.findRequiredViewAsType(source, R.id.alipay_relative, "field 'alipay_relative'", RelativeLayout.class);
    target.union_relative = Utils.findRequiredViewAsType(source, R.id.union_relative, "field 'union_relative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseRecordingActivity target = this.target;
    // A repeat call throws here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioBtnYue = null;
    target.radioBtnWeixin = null;
    target.radioBtnZhifubao = null;
    target.radioBtnYinlian = null;
    target.textViewBtnTimeSelect = null;
    target.textViewRelatyiveRelease = null;
    target.release_recording_image_btn = null;
    target.release_recording_back_btn = null;
    target.protocol_check = null;
    target.edit_price = null;
    target.edit_text_release = null;
    target.pay_btn_release = null;
    target.recycler_recoring_release = null;
    target.id_user_protocol = null;
    target.id_privacy_protection = null;
    target.balance_relative = null;
    target.wechat_relative = null;
    target.alipay_relative = null;
    target.union_relative = null;

    // Removing the listener drops the view's hold on the captured activity. This runs after the
    // activity fields are nulled and still works, because it uses this object's own reference to
    // the view.
    textViewRelatyiveReleaseView.setOnClickListener(null);
    textViewRelatyiveReleaseView = null;
  }
}
