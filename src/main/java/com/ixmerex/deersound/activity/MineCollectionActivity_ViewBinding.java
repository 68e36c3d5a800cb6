/*
 * Connects MineCollectionActivity's seven annotated view fields to the views in its layout, and
 * clears them again. ButterKnife.bind(activity) creates this class; its one-argument constructor
 * searches the activity window's decor view, and the two-argument constructor searches any given
 * root. unbind may run only once: it drops the target reference before nulling the fields.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

import pl.droidsonroids.gif.GifImageView;

public class MineCollectionActivity_ViewBinding implements Unbinder {
  private MineCollectionActivity target;

  @UiThread
  public MineCollectionActivity_ViewBinding(MineCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectionActivity_ViewBinding(MineCollectionActivity target, View source) {
    this.target = target;

    // Each lookup takes the view id, the expected class and a field description; it fails with an
    // exception that names the field when the view is missing or of another type.
    target.textViewConnect = Utils.findRequiredViewAsType(source, R.id.text_view_connect, "field 'textViewConnect'", TextView.class);
    target.image_original = Utils.findRequiredViewAsType(source, R.id.image_original, "field 'image_original'", GifImageView.class);
    target.netWorkRelativeLayout = Utils.findRequiredViewAsType(source, R.id.net_work_relative_layout, "field 'netWorkRelativeLayout'", RelativeLayout.class);
    target.releaseRecordingBackBtn = Utils.findRequiredViewAsType(source, R.id.release_recording_back_btn, "field 'releaseRecordingBackBtn'", ImageView.class);
    target.mineCollectionRecycler = Utils.findRequiredViewAsType(source, R.id.mine_collection_recycler, "field 'mineCollectionRecycler'", RecyclerView.class);
    target.text_data = Utils.findRequiredViewAsType(source, R.id.text_data, "field 'text_data'", TextView.class);
    target.image_original_relative = Utils.findRequiredViewAsType(source, R.id.image_original_relative, "field 'image_original_relative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewConnect = null;
    target.image_original = null;
    target.netWorkRelativeLayout = null;
    target.releaseRecordingBackBtn = null;
    target.mineCollectionRecycler = null;
    target.text_data = null;
    target.image_original_relative = null;
  }
}
