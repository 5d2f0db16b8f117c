/*
 * ButterKnife binder for AppearanceActivity. It finds the fill layout and the error view's image,
 * reload text and layout, and writes them into the activity's fields. unbind nulls them and
 * releases the activity; a second unbind throws IllegalStateException.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class AppearanceActivity_ViewBinding implements Unbinder {
  private AppearanceActivity target;

  public AppearanceActivity_ViewBinding(AppearanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppearanceActivity_ViewBinding(AppearanceActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view has a different
    // class.
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clears the stored reference first, so a repeated unbind hits the null check.
    AppearanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fill_rl = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
