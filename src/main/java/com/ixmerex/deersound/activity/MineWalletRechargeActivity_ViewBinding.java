/*
 * Binds the recharge screen's amount field, recharge button and back image to
 * MineWalletRechargeActivity's fields, using the decor view as the root. No listeners are attached
 * here, so unbind only nulls the three fields, and it throws if called a second time.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class MineWalletRechargeActivity_ViewBinding implements Unbinder {
    private MineWalletRechargeActivity target;

    @UiThread
    public MineWalletRechargeActivity_ViewBinding(MineWalletRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineWalletRechargeActivity_ViewBinding(MineWalletRechargeActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has another type.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
        target.back_image_version = Utils.findRequiredViewAsType(source, R.id.back_image_version, "field 'back_image_version'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWalletRechargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editText = null;
        target.rechargeBtn = null;
        target.back_image_version = null;
    }
}
