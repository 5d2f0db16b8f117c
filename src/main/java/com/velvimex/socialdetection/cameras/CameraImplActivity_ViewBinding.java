/*
 * Butterknife unbinder that fills CameraImplActivity's view fields and later clears them. The
 * constructor looks up each field's view by resource id under a source view, the window's decor
 * view by default, and casts it to the declared type. findRequiredViewAsType throws if a view is
 * missing or has another type, so construction must happen after the activity's content view is
 * set. unbind nulls every field and can run only once. The field list here must match the fields
 * declared in the activity, in both directions.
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
 * CameraImplActivity 代码绑定
 */
public class CameraImplActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound flag; null means unbind has already run.
     */
    private CameraImplActivity target;

    public CameraImplActivity_ViewBinding(CameraImplActivity target) {
        // Defaults the lookup root to the window's decor view, so every id is searched in the
        // whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public CameraImplActivity_ViewBinding(CameraImplActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message when the lookup fails.
        target.camera_impl_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_layout, "field 'camera_impl_photo_layout'", RelativeLayout.class);
        target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
        target.camera_impl_up_iv_type = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type, "field 'camera_impl_up_iv_type'", LinearLayout.class);
        target.camera_impl_up_iv_type_close = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_close, "field 'camera_impl_up_iv_type_close'", Button.class);
        target.camera_impl_up_iv_type_open = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_open, "field 'camera_impl_up_iv_type_open'", Button.class);
        target.camera_impl_up_iv_type_long = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_long, "field 'camera_impl_up_iv_type_long'", Button.class);
        target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
        target.camera_impl_gallery_icon = Utils.findRequiredViewAsType(source, R.id.camera_impl_gallery_icon, "field 'camera_impl_gallery_icon'", ImageView.class);
        target.camera_edit_iv = Utils.findRequiredViewAsType(source, R.id.camera_edit_iv, "field 'camera_edit_iv'", ImageView.class);
        target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
        target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
        target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
        target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
        target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
        // This list is the one the base class's scroll helpers select rows in.
        target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
        target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
        // This field is bound from the id camera_preview_view, not from an id matching its own
        // name, so renaming the field or the id must keep this pair in step.
        target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
        target.camera_impl_guide_layout_trace = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_layout_trace, "field 'camera_impl_guide_layout_trace'", LinearLayout.class);
        target.camera_impl_guide_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'", ImageView.class);
        // The back-key handling in the base class checks this panel's visibility.
        target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
        // showExampleDiagram sets its adapter and page listener on this pager.
        target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
        target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
        // Receives each example page's description text.
        target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
        target.camera_impl_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_tv, "field 'camera_impl_back_tv'", TextView.class);
        target.camera_impl_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_info_tv, "field 'camera_impl_guide_info_tv'", TextView.class);
        // The arrow that the base class fades out on each page change.
        target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
        target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
        target.camera_see_big_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_back_iv, "field 'camera_see_big_img_back_iv'", ImageView.class);
        target.camera_edit_change180 = Utils.findRequiredViewAsType(source, R.id.camera_edit_change180, "field 'camera_edit_change180'", ImageView.class);
        target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
        target.camera_impl_not_see_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_not_see_iv, "field 'camera_impl_not_see_iv'", ImageView.class);
        target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
        target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
        target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
        target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CameraImplActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding is marked unbound even if a later step throws.
        this.target = null;

        // After these assignments the activity holds no references to the bound views, and any
        // field access afterwards sees null.
        target.camera_impl_photo_layout = null;
        target.camera_impl_up_iv = null;
        target.camera_impl_up_iv_type = null;
        target.camera_impl_up_iv_type_close = null;
        target.camera_impl_up_iv_type_open = null;
        target.camera_impl_up_iv_type_long = null;
        target.camera_switch_iv = null;
        target.camera_impl_gallery_icon = null;
        target.camera_edit_iv = null;
        target.camera_impl_down_iv = null;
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
        target.camera_impl_not_see_iv = null;
        target.film_detection_flayout = null;
        target.film_detection_one_iv = null;
        target.film_detection_two_iv = null;
        target.film_detection_three_iv = null;
    }
}
