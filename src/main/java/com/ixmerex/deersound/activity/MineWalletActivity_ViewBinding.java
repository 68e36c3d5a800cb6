/*
 * Connects MineWalletActivity's annotated fields to the views in its layout and forwards bill and
 * back clicks to its onClick. The constructor looks up each view by id, and unbind later clears
 * the fields and listeners; calling unbind twice throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class MineWalletActivity_ViewBinding implements Unbinder {
    private MineWalletActivity target;

    /**
     * Views that got click listeners are kept so unbind can detach those listeners.
     */
    private View view2131231224;
    private View view2131231512;

    @UiThread
    public MineWalletActivity_ViewBinding(MineWalletActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
        this.target = target;

        View view;
        target.txtMonty = Utils.findRequiredViewAsType(source, R.id.txt_monty, "field 'txtMonty'", TextView.class);
        target.text_ke = Utils.findRequiredViewAsType(source, R.id.text_ke, "field 'text_ke'", TextView.class);
        target.recyarge_btn = Utils.findRequiredViewAsType(source, R.id.recyarge_btn, "field 'recyarge_btn'", Button.class);
        // Fetched as a plain View first because the same view both fills a field and gets a
        // listener.
        view = Utils.findRequiredView(source, R.id.mine_wallet_back, "field 'mine_wallet_back' and method 'onClick'");
        target.mine_wallet_back = Utils.castView(view, R.id.mine_wallet_back, "field 'mine_wallet_back'", ImageView.class);
        view2131231224 = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the main thread has
        // finished with the first one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tixian_btn = Utils.findRequiredViewAsType(source, R.id.tixian_btn, "field 'tixian_btn'", Button.class);
        // text_view_bill_btn has no field, only a listener, so its view is kept just for unbind.
        view = Utils.findRequiredView(source, R.id.text_view_bill_btn, "method 'onClick'");
        view2131231512 = view;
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
        MineWalletActivity target = this.target;
        // A null target means unbind already ran; the reference is cleared before the fields so
        // that a second call is caught here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtMonty = null;
        target.text_ke = null;
        target.recyarge_btn = null;
        target.mine_wallet_back = null;
        target.tixian_btn = null;

        view2131231224.setOnClickListener(null);
        view2131231224 = null;
        view2131231512.setOnClickListener(null);
        view2131231512 = null;
    }
}
