/*
 * Connects the eight view fields of TracePhotoActivity to views in its layout and later clears
 * them. The one-argument constructor searches the activity's window decor view; the two-argument
 * one searches the given root, and each lookup goes through Utils.findRequiredViewAsType with a
 * description naming the field. unbind clears the stored target first, so a second call throws
 * IllegalStateException, and then sets every view field to null.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

@SuppressWarnings("all")
public class TracePhotoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks bindings that have already been
     * cleared.
     */
    private TracePhotoActivity target;

    public TracePhotoActivity_ViewBinding(TracePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TracePhotoActivity_ViewBinding(TracePhotoActivity target, View source) {
        this.target = target;

        // This empty-state id, check_empty_view_layout, is also bound by
        // WaterFallDefectActivity_ViewBinding to checkEmptyViewLayout.
        target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
        target.car_photo_submit_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_submit_layout, "field 'car_photo_submit_layout'", LinearLayout.class);
        target.car_photo_list = Utils.findRequiredViewAsType(source, R.id.trace_photo_list, "field 'car_photo_list'", RecyclerView.class);
        target.car_photo_submit = Utils.findRequiredViewAsType(source, R.id.trace_photo_submit, "field 'car_photo_submit'", Button.class);
        target.car_photo_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_reject_message_layout, "field 'car_photo_reject_message_layout'", RelativeLayout.class);
        target.car_photo_reject_suggest = Utils.findRequiredViewAsType(source, R.id.trace_photo_reject_suggest, "field 'car_photo_reject_suggest'", TextView.class);
        target.car_photo_reject_remark = Utils.findRequiredViewAsType(source, R.id.trace_photo_reject_remark, "field 'car_photo_reject_remark'", TextView.class);
    }

    @Override
    public void unbind() {
        TracePhotoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting the fields to null means the activity no longer holds these views after unbind.
        target.have_data_layout = null;
        target.no_data_layout = null;
        target.car_photo_submit_layout = null;
        target.car_photo_list = null;
        target.car_photo_submit = null;
        target.car_photo_reject_message_layout = null;
        target.car_photo_reject_suggest = null;
        target.car_photo_reject_remark = null;
    }
}
