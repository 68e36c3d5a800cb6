/*
 * Connects AudioSelectActivity's tab strip, pager and back icon to their views by resource ID;
 * unbind later clears those fields.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.SlidingTabLayout;

public class AudioSelectActivity_ViewBinding implements Unbinder {
    private AudioSelectActivity target;

    @UiThread
    public AudioSelectActivity_ViewBinding(AudioSelectActivity target) {
        // Uses the window's decor view as the root under which every ID is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioSelectActivity_ViewBinding(AudioSelectActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from the layout or the view is not of the
        // requested type, so a layout change that drops one of these views fails at bind time.
        target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioSelectActivity target = this.target;
        // A second unbind call fails here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl2 = null;
        target.vp = null;
        target.image_back = null;
    }
}
