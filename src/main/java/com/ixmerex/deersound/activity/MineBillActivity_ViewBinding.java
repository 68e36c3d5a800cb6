/*
 * Fills MineBillActivity's six view fields from a view tree by id and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * takes any root. Each lookup through Utils.findRequiredViewAsType must find a view of the stated
 * type; the quoted field name appears in the error raised when it does not. unbind may run once
 * only.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class MineBillActivity_ViewBinding implements Unbinder {
	private MineBillActivity target;

	@UiThread
	public MineBillActivity_ViewBinding(MineBillActivity target) {
		// The decor view is the root of the whole window, so every id in the activity's layout can
		// be found from it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MineBillActivity_ViewBinding(MineBillActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.lineaLayoutTransaction = Utils.findRequiredViewAsType(source, R.id.linea_layout_transaction, "field 'lineaLayoutTransaction'", LinearLayout.class);
		target.text_year_month = Utils.findRequiredViewAsType(source, R.id.text_year_month, "field 'text_year_month'", TextView.class);
		target.image_btn_back = Utils.findRequiredViewAsType(source, R.id.image_btn_back, "field 'image_btn_back'", ImageView.class);
		target.recyclerBill = Utils.findRequiredViewAsType(source, R.id.recycler_bill, "field 'recyclerBill'", RecyclerView.class);
		target.yearandmonth = Utils.findRequiredViewAsType(source, R.id.yearandmonth, "field 'yearandmonth'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MineBillActivity target = this.target;
		// Setting target to null first makes a second call fail here instead of touching the
		// activity again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.lineaLayoutTransaction = null;
		target.text_year_month = null;
		target.image_btn_back = null;
		target.recyclerBill = null;
		target.yearandmonth = null;
	}
}
