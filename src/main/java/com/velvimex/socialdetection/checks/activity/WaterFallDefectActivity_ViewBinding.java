/*
 * Binds the view fields of WaterFallDefectActivity (a BaseGridView, the done and fill layouts, the
 * empty-state image, reload text and layout, and three reject-message views) to its layout, and
 * clears them on unbind. Built with only the activity, it searches the window decor view. Each
 * lookup goes through Utils.findRequiredViewAsType, which is given the field name for its error
 * message.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class WaterFallDefectActivity_ViewBinding  implements Unbinder {
    /**
     * Held until unbind; its null state is what makes a repeated unbind detectable.
     */
    private WaterFallDefectActivity target;

    public WaterFallDefectActivity_ViewBinding(WaterFallDefectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaterFallDefectActivity_ViewBinding(WaterFallDefectActivity target, View source) {
        this.target = target;
        target.social_defect_water_bgv=Utils.findRequiredViewAsType(source, R.id.social_defect_water_bgv, "field 'social_defect_water_bgv'", BaseGridView.class);
        target.social_defect_waterz_doneBtn=Utils.findRequiredViewAsType(source, R.id.social_defect_waterz_doneBtn, "field 'social_defect_waterz_doneBtn'", RelativeLayout.class);
        target.fill_rl=Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
        target.checkEmptyViewImg=Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload=Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout=Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);

        // The three fire_defect_reject_* fields are bound to the defect_reject_* ids.
        target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
        target.fire_defect_reject_suggest=Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
        target.fire_defect_reject_remark=Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);

    }

    @Override
    public void unbind() {
        WaterFallDefectActivity target = this.target;
        // A second unbind throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is set back to null here, so the two lists must stay
        // in step when a view is added or removed.
        target.social_defect_water_bgv=null;
        target.social_defect_waterz_doneBtn=null;
        target.fill_rl=null;
        target.checkEmptyViewImg=null;
        target.checkEmptyReload=null;
        target.checkEmptyViewLayout=null;
        target.fire_defect_reject_message_layout=null;
        target.fire_defect_reject_suggest=null;
        target.fire_defect_reject_remark=null;
    }
}
