/*
 * Connects the camera activity's view fields to the views in its layout and later disconnects
 * them. Construction looks up each resource id under a root view and stores the typed result in
 * the matching field of the activity. unbind() reverses this by clearing the same fields and
 * dropping the stored activity, so the object supports one bind followed by at most one unbind.
 * The activity's fields must exist with these names and types.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.otaliastudios.cameraview.CameraView;

/**
 * Holds the activity between binding and unbinding; the field doubles as the marker of whether
 * unbinding has already happened.
 */
public class NewLicenceCameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), then null for good.
   */
  private NewLicenceCameraActivity target;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's content
   * hierarchy can be found; the window must already have its content set, or the required lookups
   * fail.
   */
  public NewLicenceCameraActivity_ViewBinding(NewLicenceCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's Utils throws if a view with the id is missing or not of
   * the given class, and uses the quoted field description in its message, so a layout change
   * surfaces here at construction time.
   */
  public NewLicenceCameraActivity_ViewBinding(NewLicenceCameraActivity target, View source) {
    this.target = target;

    target.camera_impl_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_layout, "field 'camera_impl_photo_layout'", RelativeLayout.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_impl_up_iv_type = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type, "field 'camera_impl_up_iv_type'", LinearLayout.class);
    target.camera_impl_up_iv_type_close = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_close, "field 'camera_impl_up_iv_type_close'", Button.class);
    target.camera_impl_up_iv_type_open = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_open, "field 'camera_impl_up_iv_type_open'", Button.class);
    target.camera_impl_up_iv_type_long = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_long, "field 'camera_impl_up_iv_type_long'", Button.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
    target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
    target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    // The field name and the resource id differ here, so renaming either one needs this line
    // changed by hand.
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
    target.camera_impl_guide_layout_trace = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_layout_trace, "field 'camera_impl_guide_layout_trace'", LinearLayout.class);
    target.camera_impl_guide_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'", ImageView.class);
    target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
    target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
    target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
    target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
    target.camera_impl_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_tv, "field 'camera_impl_back_tv'", TextView.class);
    target.camera_impl_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_info_tv, "field 'camera_impl_guide_info_tv'", TextView.class);
    target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    target.camera_see_big_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_back_iv, "field 'camera_see_big_img_back_iv'", ImageView.class);
    target.camera_edit_change180 = Utils.findRequiredViewAsType(source, R.id.camera_edit_change180, "field 'camera_edit_change180'", ImageView.class);
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
  }

  /**
   * Releases the activity's view references so that nothing keeps these views reachable through
   * the activity after it is torn down.
   */
  @Override
  public void unbind() {
    NewLicenceCameraActivity target = this.target;
    // A second call fails fast instead of silently doing nothing, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, from this point on, any further unbind() call hits the
    // guard above.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list must be added
    // to the other.
    target.camera_impl_photo_layout = null;
    target.camera_impl_up_iv = null;
    target.camera_impl_up_iv_type = null;
    target.camera_impl_up_iv_type_close = null;
    target.camera_impl_up_iv_type_open = null;
    target.camera_impl_up_iv_type_long = null;
    target.camera_switch_iv = null;
    target.camera_impl_fv = null;
    target.camera_impl_album_fl = null;
    target.camera_take_picture_iv = null;
    target.camera_impl_back_fl = null;
    target.camera_impl_image_lv = null;
    target.camera_preview = null;
    target.camera_preview_new = null;
    target.camera_impl_guide_layout_trace = null;
    target.camera_impl_guide_iv = null;
    target.camera_impl_example_ll = null;
    target.camera_impl_example_hvp = null;
    target.camera_impl_example_close_iv = null;
    target.camera_impl_example_explain_tv = null;
    target.camera_impl_back_tv = null;
    target.camera_impl_guide_info_tv = null;
    target.example_diagram_right_arrow_iv = null;
    target.camera_see_big_img_layout = null;
    target.camera_see_big_img_back_iv = null;
    target.camera_edit_change180 = null;
    target.camera_see_big_img_pv = null;
  }
}
