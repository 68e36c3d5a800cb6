/*
 * Assigns the six views of the recording screen to the activity's @BindView fields by looking up
 * their ids in a source view, by default the window's decor view, and casting each to its declared
 * type. unbind() clears those fields and the target so the activity's views are no longer
 * referenced.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class RecordingAudioActivity_ViewBinding implements Unbinder {
  private RecordingAudioActivity target;

  @UiThread
  public RecordingAudioActivity_ViewBinding(RecordingAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingAudioActivity_ViewBinding(RecordingAudioActivity target, View source) {
    this.target = target;

    target.audioImageBackBtn = Utils.findRequiredViewAsType(source, R.id.audio_image_back_btn, "field 'audioImageBackBtn'", ImageView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.againAudioImageBtn = Utils.findRequiredViewAsType(source, R.id.again_audio_image_btn, "field 'againAudioImageBtn'", ImageView.class);
    target.imageViewAudioLogoBtn = Utils.findRequiredViewAsType(source, R.id.image_view_audio_logo_btn, "field 'imageViewAudioLogoBtn'", ImageView.class);
    target.audioBofangLogoBtn = Utils.findRequiredViewAsType(source, R.id.audio_bofang_logo_btn, "field 'audioBofangLogoBtn'", ImageView.class);
    target.button_group_hunbian = Utils.findRequiredViewAsType(source, R.id.button_group_hunbian, "field 'button_group_hunbian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingAudioActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioImageBackBtn = null;
    target.chronometer = null;
    target.againAudioImageBtn = null;
    target.imageViewAudioLogoBtn = null;
    target.audioBofangLogoBtn = null;
    target.button_group_hunbian = null;
  }
}
