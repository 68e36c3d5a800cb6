/*
 * Wires FindPageFragment to its inflated layout: the constructor looks up each view by id, stores
 * it in the fragment's field, and hooks three clickable views to the fragment's onClick. Every
 * lookup is required, so a missing id or wrong view type throws at bind time with a message naming
 * the field. unbind clears the fields and listeners and may be called only once per binding.
 */
package com.ixmerex.deersound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.SlidingTabLayout;

public class FindPageFragment_ViewBinding implements Unbinder {
    private FindPageFragment target;
    /**
     * Clickable views kept here so unbind can remove their listeners; view2131231488 is the
     * failure text, view2131231067 the search icon, and view2131230864 the cancel button.
     */
    private View view2131231488;
    private View view2131231067;
    private View view2131230864;

    @UiThread
    public FindPageFragment_ViewBinding(final FindPageFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text only labels the field in the exception thrown if the view is absent or
        // of another type.
        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_failer, "field 'text_failer' and method 'onClick'");
        target.text_failer = Utils.castView(view, R.id.text_failer, "field 'text_failer'", TextView.class);
        view2131231488 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", RelativeLayout.class);
        target.linear_search_vill = Utils.findRequiredViewAsType(source, R.id.linear_search_vill, "field 'linear_search_vill'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.image_btn_search, "field 'imageBtnSearch' and method 'onClick'");
        target.imageBtnSearch = Utils.castView(view, R.id.image_btn_search, "field 'imageBtnSearch'", ImageView.class);
        view2131231067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tl_2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl_2'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // The cancel button is bound only for its click and has no field on the fragment.
        view = Utils.findRequiredView(source, R.id.cannal_btn, "method 'onClick'");
        view2131230864 = view;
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
        FindPageFragment target = this.target;
        // Nulling target on the first call makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_text = null;
        target.text_failer = null;
        target.linearSearch = null;
        target.linear_search_vill = null;
        target.imageBtnSearch = null;
        target.tl_2 = null;
        target.vp = null;

        // Removing the listeners ensures the views no longer hold the fragment through the click
        // callbacks.
        view2131231488.setOnClickListener(null);
        view2131231488 = null;
        view2131231067.setOnClickListener(null);
        view2131231067 = null;
        view2131230864.setOnClickListener(null);
        view2131230864 = null;

    }
}
