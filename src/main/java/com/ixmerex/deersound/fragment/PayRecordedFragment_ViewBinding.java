/*
 * Connects the fragment's four @BindView fields to the inflated layout and later clears them;
 * ButterKnife.bind in onCreateView creates this binding, and the fragment keeps it as its
 * Unbinder.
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

public class PayRecordedFragment_ViewBinding implements Unbinder {
    private PayRecordedFragment target;

    @UiThread
    public PayRecordedFragment_ViewBinding(PayRecordedFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // naming the field in the message.
        target.payRecyclerRecorded = Utils.findRequiredViewAsType(source, R.id.pay_recycler_recorded, "field 'payRecyclerRecorded'", RecyclerView.class);
        target.spring_view = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'spring_view'", SpringView.class);
        target.net_work_relative_layout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'net_work_relative_layout'", RelativeLayout.class);
        target.text_view_connect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'text_view_connect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayRecordedFragment target = this.target;
        // unbind works once: the target is cleared first so a second call throws, and the nulled
        // fields are what the fragment's spring_view null checks detect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payRecyclerRecorded = null;
        target.spring_view = null;
        target.net_work_relative_layout = null;
        target.text_view_connect = null;
    }
}
