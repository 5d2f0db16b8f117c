/*
 * Binds the activity's view fields to views looked up by resource id, and clears them again. One
 * constructor uses the window's decor view as the root. The other does the lookups under a given
 * root view and writes each result straight into a field of the target activity, so those fields
 * must be visible to this class. Binding happens once, in the constructor. unbind() then nulls the
 * same fields and drops the target, a second unbind() fails, and any field read after unbind() is
 * null.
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
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.otaliastudios.cameraview.CameraView;

/**
 * Implements the Butter Knife Unbinder, so the owner can keep one handle and release every bound
 * view through unbind().
 */
public class FreeCheckCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is set once in the constructor and reset to null by
   * unbind(), which uses that null as its "already cleared" marker.
   */
  private FreeCheckCameraActivity target;

  /**
   * Convenience path for an activity that binds against the whole window, so every id below must
   * already be present in the content view the activity has set.
   */
  public FreeCheckCameraActivity_ViewBinding(FreeCheckCameraActivity target) {
    // getWindow().getDecorView() is the root of the window, so the lookups cover the full
    // hierarchy rather than one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the actual lookups under source. Each findRequiredViewAsType call finds the id, casts the
   * view to the given class and stores it. Butter Knife throws an IllegalStateException naming the
   * quoted field if an id is missing or the view has another type, so a layout change that drops
   * or retypes one of these views fails here, at bind time.
   */
  public FreeCheckCameraActivity_ViewBinding(FreeCheckCameraActivity target, View source) {
    // The target is stored before any lookup so that unbind() has it to clear.
    this.target = target;

    // The class argument is the expected runtime type; for example, camera_impl_fv below must be a
    // FocusView, not just any View.
    target.camera_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_img_back_iv, "field 'camera_img_back_iv'", ImageView.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_impl_gallery_icon = Utils.findRequiredViewAsType(source, R.id.camera_impl_gallery_icon, "field 'camera_impl_gallery_icon'", ImageView.class);
    target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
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
    // The field name differs from the id here: camera_preview takes the view with id
    // camera_preview_layout, which must be a FrameLayout. Keep this pairing when renaming either
    // one.
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'camera_preview'", FrameLayout.class);
    // Likewise, camera_preview_new takes id camera_preview_view and must be a CameraView from the
    // cameraview library.
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
    // Unlike the others, this lookup uses findRequiredView with no type, so the field holds a
    // plain View and any view class in the layout passes. It still throws if the id is absent.
    target.camera_impl_guide_iv = Utils.findRequiredView(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'");
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.ring_car_big_img_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_layout, "field 'ring_car_big_img_defect_layout'", RelativeLayout.class);
    target.ring_car_big_img_defect_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_icon, "field 'ring_car_big_img_defect_icon'", ImageView.class);
    target.ring_car_big_img_defect_text = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_text, "field 'ring_car_big_img_defect_text'", TextView.class);
    target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
    // HackyViewPager is bound by its own class, so the layout must declare that subclass and not a
    // plain ViewPager.
    target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
    target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
    target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
    target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
    target.ring_car_mark_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_layout, "field 'ring_car_mark_defect_layout'", RelativeLayout.class);
    target.ring_car_add_defect_title = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_title, "field 'ring_car_add_defect_title'", TextView.class);
    target.ring_car_add_defect_unEnable = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_unEnable, "field 'ring_car_add_defect_unEnable'", LinearLayout.class);
    target.ring_car_add_defect_unEnable_text = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_unEnable_text, "field 'ring_car_add_defect_unEnable_text'", TextView.class);
    target.ring_car_mark_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_dialog_close, "field 'ring_car_mark_defect_dialog_close'", ImageView.class);
    // Both RecyclerView lookups use the androidx class, so the layout must declare androidx
    // RecyclerViews under these ids.
    target.ring_car_mark_defect_list = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_list, "field 'ring_car_mark_defect_list'", RecyclerView.class);
    target.ring_car_mark_defect_submit = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_submit, "field 'ring_car_mark_defect_submit'", RelativeLayout.class);
    target.ring_car_mark_defect_submit_text = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_submit_text, "field 'ring_car_mark_defect_submit_text'", TextView.class);
    // The cast fails if the layout declares a plain layout instead of a DraggableParentView under
    // this id.
    target.ring_car_mark_defect_label_container = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_label_container, "field 'ring_car_mark_defect_label_container'", DraggableParentView.class);
    target.ring_car_mark_defect_reset_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_reset_layout, "field 'ring_car_mark_defect_reset_layout'", RelativeLayout.class);
    target.ring_car_mark_defect_measure_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_layout, "field 'ring_car_mark_defect_measure_layout'", LinearLayout.class);
    target.ring_car_mark_defect_measure_title = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_title, "field 'ring_car_mark_defect_measure_title'", TextView.class);
    target.ring_car_mark_defect_measure_list = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_list, "field 'ring_car_mark_defect_measure_list'", RecyclerView.class);
    target.ring_car_measure_edit_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_layout, "field 'ring_car_measure_edit_layout'", RelativeLayout.class);
    target.ring_car_measure_edit_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_dialog_close, "field 'ring_car_measure_edit_dialog_close'", ImageView.class);
    target.ring_car_measure_edit_title = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_title, "field 'ring_car_measure_edit_title'", TextView.class);
    target.ring_car_measure_edit_defect_name = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_defect_name, "field 'ring_car_measure_edit_defect_name'", TextView.class);
    target.ring_car_measure_edit_defect_dimension = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_defect_dimension, "field 'ring_car_measure_edit_defect_dimension'", TextView.class);
    target.ring_car_measure_edit_right_one_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_layout, "field 'ring_car_measure_edit_right_one_layout'", RelativeLayout.class);
    // The two measure inputs are bound under shorter field names: measure_one_edit takes id
    // ring_car_measure_edit_right_one_edit, and measure_two_edit below takes the right_two_edit
    // id. Both must be EditText.
    target.measure_one_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_edit, "field 'measure_one_edit'", EditText.class);
    target.ring_car_measure_edit_right_one_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_unit, "field 'ring_car_measure_edit_right_one_unit'", TextView.class);
    target.ring_car_measure_edit_right_symbol = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_symbol, "field 'ring_car_measure_edit_right_symbol'", TextView.class);
    target.ring_car_measure_edit_right_two_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_layout, "field 'ring_car_measure_edit_right_two_layout'", RelativeLayout.class);
    target.measure_two_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_edit, "field 'measure_two_edit'", EditText.class);
    target.ring_car_measure_edit_right_two_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_unit, "field 'ring_car_measure_edit_right_two_unit'", TextView.class);
    // keyboardView and the three buttons after it use ids equal to their field names. btnComplete
    // is a TextView, while btnPre and btnNext are ImageViews.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btnPre, "field 'btnPre'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local, checked, and then the field is cleared before the view
    // fields are nulled.
    FreeCheckCameraActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first so that the check above trips on any later call; the local copy is
    // still used below.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, so the activity stops
    // holding the views. Any field added to the constructor needs a matching line here.
    target.camera_img_back_iv = null;
    target.camera_impl_up_iv = null;
    target.camera_switch_iv = null;
    target.camera_impl_gallery_icon = null;
    target.camera_impl_down_iv = null;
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
    target.camera_preview = null;
    target.camera_preview_new = null;
    target.camera_impl_guide_iv = null;
    target.camera_see_big_img_layout = null;
    target.camera_see_big_img_pv = null;
    target.ring_car_big_img_defect_layout = null;
    target.ring_car_big_img_defect_icon = null;
    target.ring_car_big_img_defect_text = null;
    target.camera_impl_example_ll = null;
    target.camera_impl_example_hvp = null;
    target.camera_impl_example_close_iv = null;
    target.camera_impl_example_explain_tv = null;
    target.example_diagram_right_arrow_iv = null;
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
