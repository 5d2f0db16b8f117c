/*
 * Binds the five views that the activity's annotated fields name, looking each one up by id under
 * a given root view and casting it, and clears them again in unbind().
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class OtherDefectEditPhotoActivity_ViewBinding implements Unbinder {

    private OtherDefectEditPhotoActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public OtherDefectEditPhotoActivity_ViewBinding(OtherDefectEditPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OtherDefectEditPhotoActivity_ViewBinding(OtherDefectEditPhotoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.other_edit_cancle = Utils.findRequiredViewAsType(source, R.id.other_edit_cancle, "field 'other_edit_cancle'", TextView.class);
        target.other_edit_delete = Utils.findRequiredViewAsType(source, R.id.other_edit_delete, "field 'other_edit_delete'", TextView.class);
        target.other_edit_all = Utils.findRequiredViewAsType(source, R.id.other_edit_all, "field 'other_edit_all'", TextView.class);
        target.other_edit_no_data_tip = Utils.findRequiredViewAsType(source, R.id.other_edit_no_data_tip, "field 'other_edit_no_data_tip'", TextView.class);
        target.other_edit_list = Utils.findRequiredViewAsType(source, R.id.other_edit_list, "field 'other_edit_list'", BaseGridView.class);
    }

    @Override
    public void unbind() {
        OtherDefectEditPhotoActivity target = this.target;
        // A second unbind() call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.other_edit_cancle = null;
        target.other_edit_delete = null;
        target.other_edit_all = null;
        target.other_edit_no_data_tip = null;
        target.other_edit_list = null;
    }
}
