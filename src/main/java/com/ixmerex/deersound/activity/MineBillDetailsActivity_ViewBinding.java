/*
 * Looks up the image_back_btn view as an ImageView, stores it in
 * MineBillDetailsActivity.imageBackBtn and nulls that field on unbind. The one-argument
 * constructor searches the window's decor view. A missing or wrongly typed view makes the lookup
 * throw, and calling unbind twice throws IllegalStateException.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class MineBillDetailsActivity_ViewBinding implements Unbinder {
	private MineBillDetailsActivity target;

	@UiThread
	public MineBillDetailsActivity_ViewBinding(MineBillDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MineBillDetailsActivity_ViewBinding(MineBillDetailsActivity target, View source) {
		this.target = target;

		target.imageBackBtn = Utils.findRequiredViewAsType(source, R.id.image_back_btn, "field 'imageBackBtn'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MineBillDetailsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the field so that a repeated call is caught by the check above.
		this.target = null;

		target.imageBackBtn = null;
	}
}
