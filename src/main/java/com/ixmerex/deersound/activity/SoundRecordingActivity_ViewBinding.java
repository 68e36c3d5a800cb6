/*
 * Connects SoundRecordingActivity's fields to its views, and links the recording logo button's
 * clicks to the activity's onClick. The constructor finds each required view by id in the source
 * view and assigns it to its field. The logo button is also kept here, so unbind can clear its
 * click listener after setting the target and all bound fields to null. unbind can run once; a
 * second call throws.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;

public class SoundRecordingActivity_ViewBinding implements Unbinder {
  private SoundRecordingActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View imageViewRecordingLogoBtnView;

  @UiThread
  public SoundRecordingActivity_ViewBinding(SoundRecordingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundRecordingActivity_ViewBinding(final SoundRecordingActivity target, View source) {
    this.target = target;

    View view;
    target.imageTou = Utils.findRequiredViewAsType(source, R.id.image_tou, "field 'imageTou'", DIYImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.button_group_hunbian = Utils.findRequiredViewAsType(source, R.id.button_group_hunbian, "field 'button_group_hunbian'", LinearLayout.class);
    // The logo button is found as a plain View first because both its field and its listener need
    // it.
    view = Utils.findRequiredView(source, R.id.image_view_recording_logo_btn, "field 'imageViewRecordingLogoBtn' and method 'onClick'");
    target.imageViewRecordingLogoBtn = Utils.castView(view, R.id.image_view_recording_logo_btn, "field 'imageViewRecordingLogoBtn'", ImageView.class);
    imageViewRecordingLogoBtnView = view;
    // DebouncingOnClickListener passes clicks to doClick, which forwards the clicked view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sound_recording_text_name = Utils.findRequiredViewAsType(source, R.id.sound_recording_text_name, "field 'sound_recording_text_name'", TextView.class);
    target.edit_detail = Utils.findRequiredViewAsType(source, R.id.edit_detail, "field 'edit_detail'", TextView.class);
    target.againRecordingImageBtn = Utils.findRequiredViewAsType(source, R.id.again_recording_image_btn, "field 'againRecordingImageBtn'", ImageView.class);
    target.bofang_logo_btn = Utils.findRequiredViewAsType(source, R.id.bofang_logo_btn, "field 'bofang_logo_btn'", ImageView.class);
    target.sound_recording_image_back_btn = Utils.findRequiredViewAsType(source, R.id.sound_recording_image_back_btn, "field 'sound_recording_image_back_btn'", ImageView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundRecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTou = null;
    target.endTime = null;
    target.button_group_hunbian = null;
    target.imageViewRecordingLogoBtn = null;
    target.sound_recording_text_name = null;
    target.edit_detail = null;
    target.againRecordingImageBtn = null;
    target.bofang_logo_btn = null;
    target.sound_recording_image_back_btn = null;
    target.chronometer = null;

    // Clearing the listener drops the reference to the activity that it holds.
    imageViewRecordingLogoBtnView.setOnClickListener(null);
    imageViewRecordingLogoBtnView = null;
  }
}
