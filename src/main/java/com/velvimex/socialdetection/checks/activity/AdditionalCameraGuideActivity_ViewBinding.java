/*
 * ButterKnife binder for AdditionalCameraGuideActivity. It looks up seven views by id and assigns
 * them to the activity's fields: the tips text, close button, tab layout, pager, title bar, reload
 * text and error layout. unbind sets all seven back to null and releases the activity, and a
 * second unbind throws IllegalStateException.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.tab.TabViewPager;
import com.google.android.material.tabs.TabLayout;

public class AdditionalCameraGuideActivity_ViewBinding implements Unbinder {
  private AdditionalCameraGuideActivity target;

  public AdditionalCameraGuideActivity_ViewBinding(AdditionalCameraGuideActivity target) {
    // Uses the window's decor view as the lookup root, so the content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AdditionalCameraGuideActivity_ViewBinding(AdditionalCameraGuideActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view's class does not match. The
    // string argument names the field in that error message.
    target.mAdditionalTipsTv = Utils.findRequiredViewAsType(source, R.id.additional_tips_tv, "field 'mAdditionalTipsTv'", TextView.class);
    target.mAdditionalCloseTv = Utils.findRequiredViewAsType(source, R.id.additional_close_tv, "field 'mAdditionalCloseTv'", Button.class);
    target.mAdditionalPhotoGuide = Utils.findRequiredViewAsType(source, R.id.additional_photo_guide, "field 'mAdditionalPhotoGuide'", TabLayout.class);
    target.mAdditionalPhotoExampleHvp = Utils.findRequiredViewAsType(source, R.id.additional_photo_example_hvp, "field 'mAdditionalPhotoExampleHvp'", TabViewPager.class);
    target.addtion_title = Utils.findRequiredViewAsType(source, R.id.addtion_title, "field 'addtion_title'", RelativeLayout.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The activity is read into a local, and the stored reference is cleared before the fields are
    // reset, so a repeated call fails the null check.
    AdditionalCameraGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdditionalTipsTv = null;
    target.mAdditionalCloseTv = null;
    target.mAdditionalPhotoGuide = null;
    target.mAdditionalPhotoExampleHvp = null;
    target.addtion_title = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
