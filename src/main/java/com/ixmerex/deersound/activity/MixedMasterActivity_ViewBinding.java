/*
 * Binds MixedMasterActivity's view fields with ButterKnife. The constructor looks up each id in
 * the source view (the window's decor view by default), stores it in the matching target field,
 * and wires three buttons to the activity's onClick with debouncing listeners. unbind() reverses
 * this by nulling every field and detaching the three listeners. It may be called only once.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class MixedMasterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private MixedMasterActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners: view2131230818 is
   * btn_bianyin, view2131230820 is btn_texiao and view2131230821 is btn_yinliang.
   */
  private View view2131230821;

  private View view2131230820;

  private View view2131230818;

  @UiThread
  public MixedMasterActivity_ViewBinding(MixedMasterActivity target) {
    // Binds against the decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MixedMasterActivity_ViewBinding(final MixedMasterActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing or the view has another type, so the
    // layout must hold every id below with the listed class. The quoted text only names the field
    // in that error.
    View view;
    target.yinliang_linear = Utils.findRequiredViewAsType(source, R.id.yinliang_linear, "field 'yinliang_linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bianyin, "field 'btnBianyin' and method 'onClick'");
    target.btnBianyin = Utils.castView(view, R.id.btn_bianyin, "field 'btnBianyin'", Button.class);
    view2131230818 = view;
    // The debouncing listener ignores a click that arrives right after one it has just passed on,
    // so a fast double tap reaches onClick once. All three buttons call the same onClick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_texiao, "field 'btnTexiao' and method 'onClick'");
    target.btnTexiao = Utils.castView(view, R.id.btn_texiao, "field 'btnTexiao'", Button.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yinliang, "field 'btnYinliang' and method 'onClick'");
    target.btnYinliang = Utils.castView(view, R.id.btn_yinliang, "field 'btnYinliang'", Button.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only looked up and stored; they get no listeners here.
    target.linear_layot = Utils.findRequiredViewAsType(source, R.id.linear_layot, "field 'linear_layot'", LinearLayout.class);
    target.bian_yin_linear_layout = Utils.findRequiredViewAsType(source, R.id.bian_yin_linear_layout, "field 'bian_yin_linear_layout'", LinearLayout.class);
    target.te_xiao_relative = Utils.findRequiredViewAsType(source, R.id.te_xiao_relative, "field 'te_xiao_relative'", RelativeLayout.class);
    target.btn_bainyinbianyin = Utils.findRequiredViewAsType(source, R.id.btn_bainyinbianyin, "field 'btn_bainyinbianyin'", Button.class);
    target.btn_xiuyinxiuyin = Utils.findRequiredViewAsType(source, R.id.btn_xiuyinxiuyin, "field 'btn_xiuyinxiuyin'", Button.class);
    target.cannel_linear = Utils.findRequiredViewAsType(source, R.id.cannel_linear, "field 'cannel_linear'", LinearLayout.class);
    target.switch_btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", Switch.class);
    target.relative_te_xiao = Utils.findRequiredViewAsType(source, R.id.relative_te_xiao, "field 'relative_te_xiao'", RelativeLayout.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.text_wu = Utils.findRequiredViewAsType(source, R.id.text_wu, "field 'text_wu'", TextView.class);
    target.text_luoli = Utils.findRequiredViewAsType(source, R.id.text_luoli, "field 'text_luoli'", TextView.class);
    target.text_gaoguai = Utils.findRequiredViewAsType(source, R.id.text_gaoguai, "field 'text_gaoguai'", TextView.class);
    target.text_dashu = Utils.findRequiredViewAsType(source, R.id.text_dashu, "field 'text_dashu'", TextView.class);
    target.text_wugui = Utils.findRequiredViewAsType(source, R.id.text_wugui, "field 'text_wugui'", TextView.class);
    target.text_emo = Utils.findRequiredViewAsType(source, R.id.text_emo, "field 'text_emo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixedMasterActivity target = this.target;
    // A second call throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yinliang_linear = null;
    target.btnBianyin = null;
    target.btnTexiao = null;
    target.btnYinliang = null;
    target.linear_layot = null;
    target.bian_yin_linear_layout = null;
    target.te_xiao_relative = null;
    target.btn_bainyinbianyin = null;
    target.btn_xiuyinxiuyin = null;
    target.cannel_linear = null;
    target.switch_btn = null;
    target.relative_te_xiao = null;
    target.image_back = null;
    target.text_wu = null;
    target.text_luoli = null;
    target.text_gaoguai = null;
    target.text_dashu = null;
    target.text_wugui = null;
    target.text_emo = null;

    // Listeners are removed so the buttons no longer call into an activity whose fields are now
    // null.
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
