/*
 * Binds the views of the reject-mode photo screen to fields of NewRejectModeSeePhotoActivity, and
 * clears them again. A constructor looks up each view by resource ID inside a source view tree and
 * casts it to the field's type. unbind later sets the same fields to null. Build the binding only
 * after the activity's layout is in place, and call unbind only once per instance, because unbind
 * drops the stored target.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;

public class NewRejectModeSeePhotoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private NewRejectModeSeePhotoActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the first lookup fails.
   */
  public NewRejectModeSeePhotoActivity_ViewBinding(NewRejectModeSeePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required. If no view with the ID exists under source, or the view is not
   * of the named class, the ButterKnife helper throws IllegalStateException with the quoted field
   * name in its message. A layout change that removes or retypes one of these views therefore
   * fails here, at construction.
   */
  public NewRejectModeSeePhotoActivity_ViewBinding(NewRejectModeSeePhotoActivity target,
      View source) {
    this.target = target;

    target.new_reject_see_photo_toolbar = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_toolbar, "field 'new_reject_see_photo_toolbar'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.photo_reject_text = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_reject_text, "field 'photo_reject_text'", TextView.class);
    target.photo_remark_text = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_remark_text, "field 'photo_remark_text'", TextView.class);
    target.photo_viewPager = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_viewPager, "field 'photo_viewPager'", HackyViewPager.class);
    target.photo_labels = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_labels, "field 'photo_labels'", LabelsView.class);
    target.photo_number = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_photo_number, "field 'photo_number'", TextView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.bottom_change_defect = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_bottom_change_defect, "field 'bottom_change_defect'", LinearLayout.class);
    // These IDs use a shorter see_photo_ prefix than the rest, while the activity code uses the
    // field names. The ID, the layout and this line must change together.
    target.bottom_change_defect_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_icon, "field 'bottom_change_defect_icon'", ImageView.class);
    target.bottom_change_defect_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_text, "field 'bottom_change_defect_text'", TextView.class);
    target.bottom_take_photo = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_bottom_take_photo, "field 'bottom_take_photo'", LinearLayout.class);
    target.bottom_take_photo_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_icon, "field 'bottom_take_photo_icon'", ImageView.class);
    target.bottom_take_photo_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_text, "field 'bottom_take_photo_text'", TextView.class);
    // Lookup does not depend on visibility, so the change-defect panel's views must exist in the
    // layout even when the panel is not shown.
    target.change_defect_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_change_defect_layout, "field 'change_defect_layout'", RelativeLayout.class);
    target.change_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_close, "field 'change_defect_dialog_close'", ImageView.class);
    target.change_defect_title = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_title, "field 'change_defect_title'", TextView.class);
    target.change_defect_dialog_list = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_list, "field 'change_defect_dialog_list'", RecyclerView.class);
    target.change_defect_dialog_submit = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_submit, "field 'change_defect_dialog_submit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewRejectModeSeePhotoActivity target = this.target;
    // A second call finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected while the activity object may still be
    // referenced. Activity code that touches these fields after unbind sees null.
    target.new_reject_see_photo_toolbar = null;
    target.toolbar_title = null;
    target.toolbar_back = null;
    target.photo_reject_text = null;
    target.photo_remark_text = null;
    target.photo_viewPager = null;
    target.photo_labels = null;
    target.photo_number = null;
    target.bottom_layout = null;
    target.bottom_change_defect = null;
    target.bottom_change_defect_icon = null;
    target.bottom_change_defect_text = null;
    target.bottom_take_photo = null;
    target.bottom_take_photo_icon = null;
    target.bottom_take_photo_text = null;
    target.change_defect_layout = null;
    target.change_defect_dialog_close = null;
    target.change_defect_title = null;
    target.change_defect_dialog_list = null;
    target.change_defect_dialog_submit = null;
  }
}
