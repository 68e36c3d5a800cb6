/*
 * Connects SetAlarmGetUpActivity's fields to its views. The constructor finds each required view
 * by id in the source view and assigns it to the matching field. unbind clears the target and all
 * of those fields, and a second call throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class SetAlarmGetUpActivity_ViewBinding implements Unbinder {
  private SetAlarmGetUpActivity target;

  @UiThread
  public SetAlarmGetUpActivity_ViewBinding(SetAlarmGetUpActivity target) {
    // With no source given, views are looked up in the window's decor view, so the content view
    // has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAlarmGetUpActivity_ViewBinding(SetAlarmGetUpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name is used in that message.
    target.audioVideo = Utils.findRequiredViewAsType(source, R.id.audio_video, "field 'audioVideo'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.repeatRelative = Utils.findRequiredViewAsType(source, R.id.repeatRelative, "field 'repeatRelative'", RelativeLayout.class);
    target.edit_time = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", TextView.class);
    target.date_text = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date_text'", TextView.class);
    target.save_text = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'save_text'", TextView.class);
    target.duration_times = Utils.findRequiredViewAsType(source, R.id.duration_times, "field 'duration_times'", TextView.class);
    target.voice_relative = Utils.findRequiredViewAsType(source, R.id.voice_relative, "field 'voice_relative'", RelativeLayout.class);
    target.relative_duration = Utils.findRequiredViewAsType(source, R.id.relative_duration, "field 'relative_duration'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAlarmGetUpActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioVideo = null;
    target.backImage = null;
    target.repeatRelative = null;
    target.edit_time = null;
    target.date_text = null;
    target.save_text = null;
    target.duration_times = null;
    target.voice_relative = null;
    target.relative_duration = null;
  }
}
