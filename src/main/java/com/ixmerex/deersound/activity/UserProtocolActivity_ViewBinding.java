/*
 * Butter Knife binder for UserProtocolActivity. It looks up the three bound views in the window's
 * decor view, writes them into the activity's fields, and nulls them on unbind.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class UserProtocolActivity_ViewBinding implements Unbinder {
    private UserProtocolActivity target;

    @UiThread
    public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
        this.target = target;

        target.textProtocol = Utils.findRequiredViewAsType(source, R.id.text_protocol, "field 'textProtocol'", TextView.class);
        // The id starts with an underscore while the field name does not. The description string
        // names the field in the error raised if the view is missing.
        target.sound_recording_text_view = Utils.findRequiredViewAsType(source, R.id._sound_recording_text_view, "field 'sound_recording_text_view'", TextView.class);
        target.release_audio_image_back_btn = Utils.findRequiredViewAsType(source, R.id.release_audio_image_back_btn, "field 'release_audio_image_back_btn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProtocolActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textProtocol = null;
        target.sound_recording_text_view = null;
        target.release_audio_image_back_btn = null;
    }
}
