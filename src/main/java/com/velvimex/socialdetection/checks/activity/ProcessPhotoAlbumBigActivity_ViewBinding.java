/*
 * Binds the activity's four view fields, Butter Knife style. The constructor looks each view up by
 * id in the given root, which defaults to the window's decor view, and assigns it into the
 * activity's field; findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind nulls the fields and clears the target, so it may run only once.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ProcessPhotoAlbumBigActivity_ViewBinding implements Unbinder {
  private ProcessPhotoAlbumBigActivity target;

  public ProcessPhotoAlbumBigActivity_ViewBinding(ProcessPhotoAlbumBigActivity target) {
    // With no root given, the views are looked up in the whole window, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProcessPhotoAlbumBigActivity_ViewBinding(ProcessPhotoAlbumBigActivity target,
      View source) {
    this.target = target;

    target.process_album_big_viewpager = Utils.findRequiredViewAsType(source, R.id.process_album_big_viewpager, "field 'process_album_big_viewpager'", ViewPager.class);
    target.process_album_big_pits_list = Utils.findRequiredViewAsType(source, R.id.process_album_big_pits_list, "field 'process_album_big_pits_list'", RecyclerView.class);
    target.process_album_big_bottom = Utils.findRequiredViewAsType(source, R.id.process_album_big_bottom, "field 'process_album_big_bottom'", RelativeLayout.class);
    target.process_album_big_selected = Utils.findRequiredViewAsType(source, R.id.process_album_big_selected, "field 'process_album_big_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProcessPhotoAlbumBigActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.process_album_big_viewpager = null;
    target.process_album_big_pits_list = null;
    target.process_album_big_bottom = null;
    target.process_album_big_selected = null;
  }
}
