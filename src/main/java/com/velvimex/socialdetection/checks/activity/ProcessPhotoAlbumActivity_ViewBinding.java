/*
 * Binds the activity's five view fields to views found by ID in a root view and clears them again
 * on unbind, so the fields are usable only between binding and unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ProcessPhotoAlbumActivity_ViewBinding implements Unbinder {
  private ProcessPhotoAlbumActivity target;

  public ProcessPhotoAlbumActivity_ViewBinding(ProcessPhotoAlbumActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProcessPhotoAlbumActivity_ViewBinding(ProcessPhotoAlbumActivity target, View source) {
    this.target = target;

    target.process_album_tips = Utils.findRequiredViewAsType(source, R.id.process_album_tips, "field 'process_album_tips'", TextView.class);
    target.process_photo_album_list = Utils.findRequiredViewAsType(source, R.id.process_photo_album_list, "field 'process_photo_album_list'", RecyclerView.class);
    target.empty_pits_list = Utils.findRequiredViewAsType(source, R.id.process_album_pits_list, "field 'empty_pits_list'", RecyclerView.class);
    target.album_selected_count = Utils.findRequiredViewAsType(source, R.id.album_selected_count, "field 'album_selected_count'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.album_img_bottom, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProcessPhotoAlbumActivity target = this.target;
    // A second unbind throws, because target is nulled after the first; the fields are then nulled
    // to drop the view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.process_album_tips = null;
    target.process_photo_album_list = null;
    target.empty_pits_list = null;
    target.album_selected_count = null;
    target.bottomLayout = null;
  }
}
