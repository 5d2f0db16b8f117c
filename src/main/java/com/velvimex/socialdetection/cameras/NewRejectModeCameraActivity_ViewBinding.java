/*
 * Connects NewRejectModeCameraActivity's view fields to the views in its layout, and later
 * disconnects them. The constructor looks up each view by resource id under a root view, checks it
 * against the field's class and stores it in the activity's field. unbind then sets every one of
 * those fields to null and drops the reference to the activity. A binding must be created after
 * the activity's content is in place, because every lookup is required. unbind can succeed only
 * once per binding.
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
import com.otaliastudios.cameraview.CameraView;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release the views with a
 * single unbind call.
 */
public class NewRejectModeCameraActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks a binding that has already been cleared.
     */
    private NewRejectModeCameraActivity target;

    /**
     * Searches the activity window's decor view, so setContentView must already have run.
     * Otherwise the first required lookup fails.
     */
    public NewRejectModeCameraActivity_ViewBinding(NewRejectModeCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source can be any view whose subtree contains every id listed below. All lookups happen
     * here, once, and are not repeated later.
     */
    public NewRejectModeCameraActivity_ViewBinding(NewRejectModeCameraActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source. The error names the field
        // using the description string, so a single missing id stops the whole binding. A view of
        // the wrong class fails the same way.
        target.camera_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_img_back_iv, "field 'camera_img_back_iv'", ImageView.class);
        target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
        target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
        // FocusView is this app's class, so the layout must declare that class or a subclass of
        // it.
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
        // The field name and the id differ here (camera_preview comes from camera_preview_layout).
        // The description string names the field, not the id.
        target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'camera_preview'", FrameLayout.class);
        // CameraView comes from the otaliastudios camera library, and its id camera_preview_view
        // differs from the field name camera_preview_new.
        target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
        target.camera_impl_guide_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_layout, "field 'camera_impl_guide_layout'", LinearLayout.class);
        target.camera_impl_guide_text = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_text, "field 'camera_impl_guide_text'", TextView.class);
        // Uses findRequiredView with no class argument, so no class check is made. Any view type
        // with this id passes.
        target.camera_impl_guide_iv = Utils.findRequiredView(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'");
        target.camera_impl_guide_image = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_image, "field 'camera_impl_guide_image'", ImageView.class);
        target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
        target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
        target.ring_car_big_img_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_layout, "field 'ring_car_big_img_defect_layout'", RelativeLayout.class);
        target.ring_car_big_img_defect_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_icon, "field 'ring_car_big_img_defect_icon'", ImageView.class);
        target.ring_car_big_img_defect_text = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_text, "field 'ring_car_big_img_defect_text'", TextView.class);
        target.ring_car_add_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_layout, "field 'ring_car_add_defect_layout'", RelativeLayout.class);
        target.ring_car_add_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_dialog_close, "field 'ring_car_add_defect_dialog_close'", ImageView.class);
        target.ring_car_add_defect_title = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_title, "field 'ring_car_add_defect_title'", TextView.class);
        target.ring_car_add_defect_list = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_list, "field 'ring_car_add_defect_list'", RecyclerView.class);
        target.ring_car_add_defect_submit = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_submit, "field 'ring_car_add_defect_submit'", RelativeLayout.class);
        target.ring_car_add_defect_submit_text = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_submit_text, "field 'ring_car_add_defect_submit_text'", TextView.class);
        // DraggableParentView is this app's class. The layout element with this id must be of that
        // class, or the cast check fails.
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
        // The field measure_one_edit is filled from the id ring_car_measure_edit_right_one_edit.
        // Renaming either one means updating the description string too.
        target.measure_one_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_edit, "field 'measure_one_edit'", EditText.class);
        target.ring_car_measure_edit_right_one_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_unit, "field 'ring_car_measure_edit_right_one_unit'", TextView.class);
        target.ring_car_measure_edit_right_symbol = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_symbol, "field 'ring_car_measure_edit_right_symbol'", TextView.class);
        target.ring_car_measure_edit_right_two_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_layout, "field 'ring_car_measure_edit_right_two_layout'", RelativeLayout.class);
        // Pairs with measure_one_edit: the field measure_two_edit comes from the id
        // ring_car_measure_edit_right_two_edit.
        target.measure_two_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_edit, "field 'measure_two_edit'", EditText.class);
        target.ring_car_measure_edit_right_two_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_unit, "field 'ring_car_measure_edit_right_two_unit'", TextView.class);
        // KeyboardView is the app's own com.velvimex class, chosen by the import, not Android's
        // keyboard view of the same simple name.
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
        // btnPre and btnNext must be ImageViews while btnComplete must be a TextView. The layout
        // has to match each class.
        target.btnPre = Utils.findRequiredViewAsType(source, R.id.btnPre, "field 'btnPre'", ImageView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
        target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the fields still be cleared after this.target is set to null.
        NewRejectModeCameraActivity target = this.target;
        if (target == null) {
            // Thrown on any unbind after the first, because the first call already set target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above fails for every later call.
        this.target = null;

        // Setting each field to null drops the activity's references to the views. Activity code
        // that reads these fields after unbind gets null. This list mirrors the constructor one
        // for one, so a view added there must also be added here.
        target.camera_img_back_iv = null;
        target.camera_impl_up_iv = null;
        target.camera_switch_iv = null;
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
        target.camera_impl_guide_layout = null;
        target.camera_impl_guide_text = null;
        target.camera_impl_guide_iv = null;
        target.camera_impl_guide_image = null;
        target.camera_see_big_img_layout = null;
        target.camera_see_big_img_pv = null;
        target.ring_car_big_img_defect_layout = null;
        target.ring_car_big_img_defect_icon = null;
        target.ring_car_big_img_defect_text = null;
        target.ring_car_add_defect_layout = null;
        target.ring_car_add_defect_dialog_close = null;
        target.ring_car_add_defect_title = null;
        target.ring_car_add_defect_list = null;
        target.ring_car_add_defect_submit = null;
        target.ring_car_add_defect_submit_text = null;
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
