/*
 * ButterKnife binder for AddDefectTagActivity. The constructor looks up the container and tab
 * layout views and writes them into the activity's fields. unbind nulls those fields and drops the
 * activity reference; calling it a second time throws IllegalStateException.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.google.android.material.tabs.TabLayout;

public class AddDefectTagActivity_ViewBinding implements Unbinder {
  private AddDefectTagActivity target;

  public AddDefectTagActivity_ViewBinding(AddDefectTagActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AddDefectTagActivity_ViewBinding(AddDefectTagActivity target, View source) {
    this.target = target;

    // The field name differs from the view id it binds, R.id.home_container.
    // findRequiredViewAsType throws if that id is missing or is not a FrameLayout.
    target.cloud_fragment_container = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'cloud_fragment_container'", FrameLayout.class);
    target.cloud_defect_tab_layout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'cloud_defect_tab_layout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AddDefectTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloud_fragment_container = null;
    target.cloud_defect_tab_layout = null;
  }
}
