/*
 * Connects CarPhotoInfoActivity's five annotated view fields to views in its layout. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup by resource id fails if the view is missing or of another type. Note
 * that car_info_big_layout fills ll_social_info_views. unbind clears the target reference and all
 * five fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CarPhotoInfoActivity_ViewBinding implements Unbinder {
    private CarPhotoInfoActivity target;

    @UiThread
    public CarPhotoInfoActivity_ViewBinding(CarPhotoInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarPhotoInfoActivity_ViewBinding(CarPhotoInfoActivity target, View source) {
        this.target = target;

        target.cloud_detection_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_sv, "field 'cloud_detection_sv'", ScrollView.class);
        target.car_info_submit = Utils.findRequiredViewAsType(source, R.id.car_info_submit, "field 'car_info_submit'", Button.class);
        target.ll_social_info_views = Utils.findRequiredViewAsType(source, R.id.car_info_big_layout, "field 'll_social_info_views'", LinearLayout.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind detectable, and that second call throws.
        CarPhotoInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cloud_detection_sv = null;
        target.car_info_submit = null;
        target.ll_social_info_views = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
    }
}
