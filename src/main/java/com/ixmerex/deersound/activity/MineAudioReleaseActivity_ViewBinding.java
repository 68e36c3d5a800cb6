/*
 * Binds and releases the views of MineAudioReleaseActivity. The constructors find eighteen views
 * in the window by id and expected type and assign them straight into the activity's fields. Among
 * them are a toolbar, text views, check boxes, an edit text, a button and a recycler view. unbind
 * sets the stored target and all eighteen fields back to null, and a second call throws because
 * the target is already gone.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class MineAudioReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; a null value here marks the binding as already released.
   */
  private MineAudioReleaseActivity target;

  @UiThread
  public MineAudioReleaseActivity_ViewBinding(MineAudioReleaseActivity target) {
    // Delegates to the two-argument constructor with the window's root view, so lookups search the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAudioReleaseActivity_ViewBinding(MineAudioReleaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field name and the id are used exactly as declared; the lookup matches the id constant,
    // not the field name.
    target.SoundRecordingTextView = Utils.findRequiredViewAsType(source, R.id._sound_recording_text_view, "field 'SoundRecordingTextView'", TextView.class);
    target.releaseRecordingImageBtn = Utils.findRequiredViewAsType(source, R.id.release_recording_image_btn, "field 'releaseRecordingImageBtn'", ImageView.class);
    target.textViewRelatyiveRelease = Utils.findRequiredViewAsType(source, R.id.text_view_relatyive_release, "field 'textViewRelatyiveRelease'", TextView.class);
    target.idHe = Utils.findRequiredViewAsType(source, R.id.id_he, "field 'idHe'", TextView.class);
    // Each lookup throws when the id is missing from the layout or the view has a different class,
    // so layout and field types must stay in step.
    target.releaseBtn = Utils.findRequiredViewAsType(source, R.id.release_btn, "field 'releaseBtn'", Button.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    // These check boxes come from separate ids; nothing in the binding groups them or enforces a
    // single selection.
    target.checkboxZhou = Utils.findRequiredViewAsType(source, R.id.checkbox_zhou, "field 'checkboxZhou'", CheckBox.class);
    target.checkboxYue = Utils.findRequiredViewAsType(source, R.id.checkbox_yue, "field 'checkboxYue'", CheckBox.class);
    target.checkboxJi = Utils.findRequiredViewAsType(source, R.id.checkbox_ji, "field 'checkboxJi'", CheckBox.class);
    target.releaseAudioImageBackBtn = Utils.findRequiredViewAsType(source, R.id.release_audio_image_back_btn, "field 'releaseAudioImageBackBtn'", ImageView.class);
    target.ed_text_detail = Utils.findRequiredViewAsType(source, R.id.ed_text_detail, "field 'ed_text_detail'", EditText.class);
    target.checkbox_free = Utils.findRequiredViewAsType(source, R.id.checkbox_free, "field 'checkbox_free'", CheckBox.class);
    target.protocol_check = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocol_check'", CheckBox.class);
    target.id_user_protocol = Utils.findRequiredViewAsType(source, R.id.id_user_protocol, "field 'id_user_protocol'", TextView.class);
    target.id_privacy_protection = Utils.findRequiredViewAsType(source, R.id.id_privacy_protection, "field 'id_privacy_protection'", TextView.class);
    target.check_release_audio = Utils.findRequiredViewAsType(source, R.id.check_release_audio, "field 'check_release_audio'", CheckBox.class);
    // The recycler view is only assigned here; its adapter and layout manager must be set
    // elsewhere before it shows anything.
    target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAudioReleaseActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that may no
    // longer use this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity must not touch these
    // views after unbind.
    target.toolbar = null;
    target.SoundRecordingTextView = null;
    target.releaseRecordingImageBtn = null;
    target.textViewRelatyiveRelease = null;
    target.idHe = null;
    target.releaseBtn = null;
    target.relative = null;
    target.checkboxZhou = null;
    target.checkboxYue = null;
    target.checkboxJi = null;
    target.releaseAudioImageBackBtn = null;
    target.ed_text_detail = null;
    target.checkbox_free = null;
    target.protocol_check = null;
    target.id_user_protocol = null;
    target.id_privacy_protection = null;
    target.check_release_audio = null;
    target.image_recycler = null;
  }
}
