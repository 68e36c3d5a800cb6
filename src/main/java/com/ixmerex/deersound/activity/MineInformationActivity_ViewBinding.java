/*
 * Looks up nine views in the information screen's layout, stores them in MineInformationActivity's
 * fields, and clears them again later, following ButterKnife's Unbinder contract. The one-argument
 * constructor searches the activity's window decor view, while the two-argument one searches any
 * root it is given. unbind undoes the assignments and may run only once for each binding object.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;

public class MineInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which marks the binding as
   * spent.
   */
  private MineInformationActivity target;

  @UiThread
  public MineInformationActivity_ViewBinding(MineInformationActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInformationActivity_ViewBinding(MineInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view is
    // not of the given class; fields are assigned directly, so they must not be private in the
    // activity.
    target.nicknameLinear = Utils.findRequiredViewAsType(source, R.id.nickname_linear, "field 'nicknameLinear'", RelativeLayout.class);
    target.sexLinear = Utils.findRequiredViewAsType(source, R.id.sex_linear, "field 'sexLinear'", LinearLayout.class);
    target.relative_updata_avatar = Utils.findRequiredViewAsType(source, R.id.relative_updata_avatar, "field 'relative_updata_avatar'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", TextView.class);
    target.linearAge = Utils.findRequiredViewAsType(source, R.id.linear_age, "field 'linearAge'", LinearLayout.class);
    target.image_view_circle_bill = Utils.findRequiredViewAsType(source, R.id.image_view_circle_bill, "field 'image_view_circle_bill'", DIYImageView.class);
    target.image_back_btn_information = Utils.findRequiredViewAsType(source, R.id.image_back_btn_information, "field 'image_back_btn_information'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInformationActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view tree.
    target.nicknameLinear = null;
    target.sexLinear = null;
    target.relative_updata_avatar = null;
    target.name = null;
    target.sexText = null;
    target.ageText = null;
    target.linearAge = null;
    target.image_view_circle_bill = null;
    target.image_back_btn_information = null;
  }
}
