/*
 * Links BellSongActivity's list, back icon and title text to their views by resource ID; unbind
 * later clears those fields.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class BellSongActivity_ViewBinding implements Unbinder {
  private BellSongActivity target;

  @UiThread
  public BellSongActivity_ViewBinding(BellSongActivity target) {
    // Looks up every ID under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BellSongActivity_ViewBinding(BellSongActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the ID is missing or the view has a different type.
    target.rlv_drink_songs_list = Utils.findRequiredViewAsType(source, R.id.rlv_drink_songs_list, "field 'rlv_drink_songs_list'", RecyclerView.class);
    target.img_song_back = Utils.findRequiredViewAsType(source, R.id.img_song_back, "field 'img_song_back'", ImageView.class);
    target.tv_song_title = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tv_song_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BellSongActivity target = this.target;
    // Fails on a second call, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_drink_songs_list = null;
    target.img_song_back = null;
    target.tv_song_title = null;
  }
}
