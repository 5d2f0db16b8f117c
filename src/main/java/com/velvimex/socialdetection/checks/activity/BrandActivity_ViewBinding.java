/*
 * Binds BrandActivity's four view fields by looking each id up under a root view, the window's
 * decor view by default, and clears them again on unbind.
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

public class BrandActivity_ViewBinding implements Unbinder {
  private BrandActivity target;

  public BrandActivity_ViewBinding(BrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandActivity_ViewBinding(BrandActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // layout must contain all four views.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'back'", ImageView.class);
    target.fragmentBrandSeries = Utils.findRequiredViewAsType(source, R.id.fragment_brand_series, "field 'fragmentBrandSeries'", FrameLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.backLayoutTitle = Utils.findRequiredViewAsType(source, R.id.back_layout_title, "field 'backLayoutTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandActivity target = this.target;
    // A second unbind() throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.fragmentBrandSeries = null;
    target.backLayout = null;
    target.backLayoutTitle = null;
  }
}
