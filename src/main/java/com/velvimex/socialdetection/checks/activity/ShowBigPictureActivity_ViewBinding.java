/*
 * Stores the single ImageView from ShowBigPictureActivity's layout in show_big_picture_iv and
 * clears it on unbind. The lookup throws if the id is missing or is not an ImageView.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ShowBigPictureActivity_ViewBinding implements Unbinder {
  private ShowBigPictureActivity target;

  public ShowBigPictureActivity_ViewBinding(ShowBigPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowBigPictureActivity_ViewBinding(ShowBigPictureActivity target, View source) {
    this.target = target;

    target.show_big_picture_iv = Utils.findRequiredViewAsType(source, R.id.show_big_picture_iv, "field 'show_big_picture_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowBigPictureActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.show_big_picture_iv = null;
  }
}
