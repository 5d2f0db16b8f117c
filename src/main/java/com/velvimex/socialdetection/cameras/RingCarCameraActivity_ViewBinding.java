/*
 * Fills the view fields of a RingCarCameraActivity from a root view and clears them again on
 * unbind. The constructor looks up each required id under the given root, checks the view's type
 * and stores it in the matching activity field. A missing id or a wrong view type throws
 * IllegalStateException at that lookup, which stops binding partway. unbind may be called once: it
 * drops the link to the activity and sets every bound field back to null. The activity has to keep
 * this object so it can call unbind when its views are torn down.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.view.DraggableParentView;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.otaliastudios.cameraview.CameraView;

/**
 * ButterKnife Unbinder for the activity's camera, defect-marking and measure-entry views. It
 * writes straight into the activity's fields, so each field must be accessible from this package.
 */
public class RingCarCameraActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until the first unbind, and unbind uses
   * that null state to refuse a second call.
   */
  private RingCarCameraActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * before this runs, or the lookups will fail.
   */
  public RingCarCameraActivity_ViewBinding(RingCarCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches under source. Any view source that holds all these ids can be
   * used, not only the decor view.
   */
  public RingCarCameraActivity_ViewBinding(RingCarCameraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and checks its class. The quoted text is used
    // only in the error message when the view is missing or has the wrong type.
    target.camera_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_img_back_iv, "field 'camera_img_back_iv'", ImageView.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
    target.camera_impl_gallery_icon = Utils.findRequiredViewAsType(source, R.id.camera_impl_gallery_icon, "field 'camera_impl_gallery_icon'", ImageView.class);
    target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
    target.camera_impl_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_take_photo_layout, "field 'camera_impl_take_photo_layout'", RelativeLayout.class);
    target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_take_picture_iv_tip = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv_tip, "field 'camera_take_picture_iv_tip'", ImageView.class);
    target.camera_take_picture_tip = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_tip, "field 'camera_take_picture_tip'", TextView.class);
    target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
    target.camera_impl_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_tv, "field 'camera_impl_back_tv'", TextView.class);
    target.camera_impl_image_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_layout, "field 'camera_impl_image_layout'", RelativeLayout.class);
    target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
    target.camera_right_bottom_tip = Utils.findRequiredViewAsType(source, R.id.camera_right_bottom_tip, "field 'camera_right_bottom_tip'", RelativeLayout.class);
    // Here the field name differs from the id. The camera_preview field holds the view whose id is
    // camera_preview_layout.
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'camera_preview'", FrameLayout.class);
    // The camera_preview_new field holds the CameraView with id camera_preview_view, a different
    // view from the FrameLayout bound just above.
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
    // findRequiredView makes no type check and returns a plain View, so this field is used only as
    // a View.
    target.camera_impl_guide_iv = Utils.findRequiredView(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'");
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.ring_car_big_img_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_layout, "field 'ring_car_big_img_defect_layout'", RelativeLayout.class);
    target.ring_car_big_img_defect_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_icon, "field 'ring_car_big_img_defect_icon'", ImageView.class);
    target.ring_car_big_img_defect_text = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_text, "field 'ring_car_big_img_defect_text'", TextView.class);
    target.ring_car_left_tip_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_left_tip_layout, "field 'ring_car_left_tip_layout'", RelativeLayout.class);
    // The tip panel's web content is held as a BridgeWebView, so the layout must declare that
    // exact class for the type check to pass.
    target.ring_car_left_tip_webView = Utils.findRequiredViewAsType(source, R.id.ring_car_left_tip_webView, "field 'ring_car_left_tip_webView'", BridgeWebView.class);
    target.ring_car_left_tip_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_left_tip_dialog_close, "field 'ring_car_left_tip_dialog_close'", ImageView.class);
    target.ring_car_mark_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_layout, "field 'ring_car_mark_defect_layout'", RelativeLayout.class);
    target.ring_car_add_defect_title = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_title, "field 'ring_car_add_defect_title'", TextView.class);
    target.ring_car_add_defect_unEnable = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_unEnable, "field 'ring_car_add_defect_unEnable'", LinearLayout.class);
    target.ring_car_add_defect_unEnable_text = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_unEnable_text, "field 'ring_car_add_defect_unEnable_text'", TextView.class);
    target.ring_car_mark_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_dialog_close, "field 'ring_car_mark_defect_dialog_close'", ImageView.class);
    // The RecyclerView for the defect list. Its adapter and layout manager are set by the
    // activity, not here.
    target.ring_car_mark_defect_list = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_list, "field 'ring_car_mark_defect_list'", RecyclerView.class);
    target.ring_car_mark_defect_submit = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_submit, "field 'ring_car_mark_defect_submit'", RelativeLayout.class);
    target.ring_car_mark_defect_submit_text = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_submit_text, "field 'ring_car_mark_defect_submit_text'", TextView.class);
    // The label container must be the custom DraggableParentView. A plain layout with the same id
    // fails the type check.
    target.ring_car_mark_defect_label_container = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_label_container, "field 'ring_car_mark_defect_label_container'", DraggableParentView.class);
    target.ring_car_mark_defect_reset_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_reset_layout, "field 'ring_car_mark_defect_reset_layout'", RelativeLayout.class);
    target.ring_car_mark_defect_measure_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_layout, "field 'ring_car_mark_defect_measure_layout'", LinearLayout.class);
    target.ring_car_mark_defect_measure_title = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_title, "field 'ring_car_mark_defect_measure_title'", TextView.class);
    // A second RecyclerView, for the measurement list, separate from the defect list bound above.
    target.ring_car_mark_defect_measure_list = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_list, "field 'ring_car_mark_defect_measure_list'", RecyclerView.class);
    target.ring_car_measure_edit_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_layout, "field 'ring_car_measure_edit_layout'", RelativeLayout.class);
    target.ring_car_measure_edit_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_dialog_close, "field 'ring_car_measure_edit_dialog_close'", ImageView.class);
    target.ring_car_measure_edit_title = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_title, "field 'ring_car_measure_edit_title'", TextView.class);
    target.ring_car_measure_edit_defect_name = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_defect_name, "field 'ring_car_measure_edit_defect_name'", TextView.class);
    target.ring_car_measure_edit_defect_dimension = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_defect_dimension, "field 'ring_car_measure_edit_defect_dimension'", TextView.class);
    target.ring_car_measure_edit_right_one_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_layout, "field 'ring_car_measure_edit_right_one_layout'", RelativeLayout.class);
    // The field name differs from the id. measure_one_edit holds the first measurement input, and
    // measure_two_edit below holds the second.
    target.measure_one_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_edit, "field 'measure_one_edit'", EditText.class);
    target.ring_car_measure_edit_right_one_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_unit, "field 'ring_car_measure_edit_right_one_unit'", TextView.class);
    target.ring_car_measure_edit_right_symbol = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_symbol, "field 'ring_car_measure_edit_right_symbol'", TextView.class);
    target.ring_car_measure_edit_right_two_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_layout, "field 'ring_car_measure_edit_right_two_layout'", RelativeLayout.class);
    target.measure_two_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_edit, "field 'measure_two_edit'", EditText.class);
    target.ring_car_measure_edit_right_two_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_unit, "field 'ring_car_measure_edit_right_two_unit'", TextView.class);
    // The custom KeyboardView and the three buttons after it are bound like any other view. Their
    // click handling is left to the activity.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btnPre, "field 'btnPre'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    RingCarCameraActivity target = this.target;
    // Guards against a second call, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is cleared before the fields, so this binder no longer refers to the activity after
    // unbind returns.
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity stops holding its views
    // after unbind. A view added to the constructor needs a matching line in this list.
    target.camera_img_back_iv = null;
    target.camera_impl_up_iv = null;
    target.camera_switch_iv = null;
    target.camera_impl_down_iv = null;
    target.camera_impl_gallery_icon = null;
    target.camera_impl_fv = null;
    target.camera_impl_take_photo_layout = null;
    target.camera_impl_album_fl = null;
    target.camera_take_picture_iv = null;
    target.camera_take_picture_iv_tip = null;
    target.camera_take_picture_tip = null;
    target.camera_impl_back_fl = null;
    target.camera_impl_back_tv = null;
    target.camera_impl_image_layout = null;
    target.camera_impl_image_lv = null;
    target.camera_right_bottom_tip = null;
    target.camera_preview = null;
    target.camera_preview_new = null;
    target.camera_impl_guide_iv = null;
    target.camera_see_big_img_layout = null;
    target.camera_see_big_img_pv = null;
    target.ring_car_big_img_defect_layout = null;
    target.ring_car_big_img_defect_icon = null;
    target.ring_car_big_img_defect_text = null;
    target.ring_car_left_tip_layout = null;
    target.ring_car_left_tip_webView = null;
    target.ring_car_left_tip_dialog_close = null;
    target.ring_car_mark_defect_layout = null;
    target.ring_car_add_defect_title = null;
    target.ring_car_add_defect_unEnable = null;
    target.ring_car_add_defect_unEnable_text = null;
    target.ring_car_mark_defect_dialog_close = null;
    target.ring_car_mark_defect_list = null;
    target.ring_car_mark_defect_submit = null;
    target.ring_car_mark_defect_submit_text = null;
    target.ring_car_mark_defect_label_container = null;
    target.ring_car_mark_defect_reset_layout = null;
    target.ring_car_mark_defect_measure_layout = null;
    target.ring_car_mark_defect_measure_title = null;
    target.ring_car_mark_defect_measure_list = null;
    target.ring_car_measure_edit_layout = null;
    target.ring_car_measure_edit_dialog_close = null;
    target.ring_car_measure_edit_title = null;
    target.ring_car_measure_edit_defect_name = null;
    target.ring_car_measure_edit_defect_dimension = null;
    target.ring_car_measure_edit_right_one_layout = null;
    target.measure_one_edit = null;
    target.ring_car_measure_edit_right_one_unit = null;
    target.ring_car_measure_edit_right_symbol = null;
    target.ring_car_measure_edit_right_two_layout = null;
    target.measure_two_edit = null;
    target.ring_car_measure_edit_right_two_unit = null;
    target.keyboardView = null;
    target.btnPre = null;
    target.btnNext = null;
    target.btnComplete = null;
  }
}
