/*
 * Binds four views of InteriorActivity's layout to its fields and clears them on unbind. Each
 * lookup goes by resource ID under one root and throws, naming the field, if the view is missing
 * or of another type. unbind may run only once.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class InteriorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which sets it to null.
   */
  private InteriorActivity target;

  public InteriorActivity_ViewBinding(InteriorActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InteriorActivity_ViewBinding(InteriorActivity target, View source) {
    this.target = target;

    // fill_rl and checkEmptyViewLayout are both RelativeLayout, checkEmptyViewImg an ImageView and
    // checkEmptyReload a TextView.
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InteriorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails the check above.
    this.target = null;

    target.fill_rl = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
