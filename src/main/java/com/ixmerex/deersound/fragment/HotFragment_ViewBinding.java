/*
 * Binds six views from a layout into a HotFragment's fields when constructed, and clears them on
 * unbind. The constructor looks up each view by id inside source with ButterKnife's
 * Utils.findRequiredViewAsType, which requires the view to be present and of the stated type.
 * Unbind may run only once per binding.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ixmerex.deersound.R;

import pl.droidsonroids.gif.GifImageView;

public class HotFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null means the bindings were already cleared.
     */
    private HotFragment target;

    @UiThread
    public HotFragment_ViewBinding(HotFragment target, View source) {
        this.target = target;

        target.findPageRecycler = Utils.findRequiredViewAsType(source, R.id.find_page_recycler, "field 'findPageRecycler'", RecyclerView.class);
        target.image_original_linear = Utils.findRequiredViewAsType(source, R.id.image_original_linear, "field 'image_original_linear'", RelativeLayout.class);
        target.image_original = Utils.findRequiredViewAsType(source,R.id.image_original,"field 'image_original'", GifImageView.class);
        target.spring_view = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'spring_view'", SpringView.class);
        target.net_work_relative_layout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'net_work_relative_layout'", RelativeLayout.class);
        target.text_view_connect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'text_view_connect'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HotFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views.
        target.findPageRecycler = null;
        target.image_original_linear = null;
        target.image_original = null;
        target.spring_view = null;
        target.net_work_relative_layout = null;
        target.text_view_connect = null;
    }
}
