/*
 * ButterKnife binder that assigns the five @BindView fields of RecordingAudioEnlistActivity from
 * its layout and clears them on unbind.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class RecordingAudioEnlistActivity_ViewBinding implements Unbinder {
  private RecordingAudioEnlistActivity target;

  @UiThread
  public RecordingAudioEnlistActivity_ViewBinding(RecordingAudioEnlistActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingAudioEnlistActivity_ViewBinding(RecordingAudioEnlistActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type; the quoted field name
    // is used in that message.
    target.recordingAudioEnlistRecycler = Utils.findRequiredViewAsType(source, R.id.recording_audio_enlist_recycler, "field 'recordingAudioEnlistRecycler'", RecyclerView.class);
    target.enlist_back_btn = Utils.findRequiredViewAsType(source, R.id.enlist_back_btn, "field 'enlist_back_btn'", ImageView.class);
    target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", Button.class);
    target.text_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'text_price'", TextView.class);
    target.text_net = Utils.findRequiredViewAsType(source, R.id.text_net, "field 'text_net'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingAudioEnlistActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordingAudioEnlistRecycler = null;
    target.enlist_back_btn = null;
    target.pay_btn = null;
    target.text_price = null;
    target.text_net = null;
  }
}
