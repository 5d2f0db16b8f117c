/*
 * Binds DefecterActivity's fill area and the parts of its empty-state view (image, reload text and
 * container) to the activity's fields, and clears them on unbind().
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class DefecterActivity_ViewBinding implements Unbinder {
  private DefecterActivity target;

  public DefecterActivity_ViewBinding(DefecterActivity target) {
    // Lookups start at the decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DefecterActivity_ViewBinding(DefecterActivity target, View source) {
    this.target = target;

    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    // check_empty_reload and check_empty_view_layout are also bound by FilmDetectionActivity's
    // binding, so both layouts need views with these ids and classes.
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DefecterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind() into an IllegalStateException.
    this.target = null;

    target.fill_rl = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
