/*
 * Binds five views from FireDefectActivity's layout to its fields by resource ID, and clears those
 * fields again in unbind. Each lookup searches under one root view and casts the view to the
 * field's declared type. A missing or mistyped view makes the lookup throw an exception naming the
 * field. unbind can run only once.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class FireDefectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, which sets it to null to mark the bindings
   * as cleared.
   */
  private FireDefectActivity target;

  public FireDefectActivity_ViewBinding(FireDefectActivity target) {
    // With no root given, the search runs under the activity window's decor view, so the layout
    // must already be set as content.
    this(target, target.getWindow().getDecorView());
  }

  public FireDefectActivity_ViewBinding(FireDefectActivity target, View source) {
    this.target = target;

    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.fl_fire_defect = Utils.findRequiredViewAsType(source, R.id.fl_fire_defect, "field 'fl_fire_defect'", FrameLayout.class);
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FireDefectActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.fl_fire_defect = null;
    target.fill_rl = null;
  }
}
