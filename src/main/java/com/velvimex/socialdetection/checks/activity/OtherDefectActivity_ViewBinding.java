/*
 * Binds twelve views of OtherDefectActivity and nulls them in unbind: a grid, an empty-state
 * block, a reject-message block, an AI message block and two submit controls. Lookups run once, in
 * the constructor, against a source tree. A missing or mistyped view stops construction with
 * IllegalStateException. unbind can run only once per instance.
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

public class OtherDefectActivity_ViewBinding implements Unbinder {
  private OtherDefectActivity target;

  /**
   * Defaults the search root to the decor view, so call this after the activity's layout is set.
   */
  public OtherDefectActivity_ViewBinding(OtherDefectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherDefectActivity_ViewBinding(OtherDefectActivity target, View source) {
    this.target = target;

    // The field name and the ID differ entirely here. The activity code refers to the field and
    // the layout to cloud_detection_additional_photo_belv, so both must change together with this
    // line.
    target.expand_lv_item_open_plat_form_child_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_additional_photo_belv, "field 'expand_lv_item_open_plat_form_child_bgv'", BaseGridView.class);
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    // The three fire_ fields map to IDs without that prefix, so the layout must use the plain
    // defect_reject_ IDs.
    target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
    target.fire_defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
    target.fire_defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
    target.ai_message_layout = Utils.findRequiredViewAsType(source, R.id.ai_message_layout, "field 'ai_message_layout'", RelativeLayout.class);
    target.ai_message_layout_content = Utils.findRequiredViewAsType(source, R.id.ai_message_layout_content, "field 'ai_message_layout_content'", TextView.class);
    target.ai_message_layout_button = Utils.findRequiredViewAsType(source, R.id.ai_message_layout_button, "field 'ai_message_layout_button'", TextView.class);
    target.other_submit = Utils.findRequiredViewAsType(source, R.id.other_submit, "field 'other_submit'", TextView.class);
    // Bound as a RelativeLayout, so the view with this ID must be a RelativeLayout or a subclass,
    // despite the Btn in its name.
    target.social_defect_waterz_doneBtn = Utils.findRequiredViewAsType(source, R.id.social_defect_waterz_doneBtn, "field 'social_defect_waterz_doneBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OtherDefectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a repeated call throw at the null
    // check above.
    this.target = null;

    // Clearing the fields releases the view hierarchy from the activity. Code that runs after
    // unbind and uses these fields will get null.
    target.expand_lv_item_open_plat_form_child_bgv = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.fire_defect_reject_message_layout = null;
    target.fire_defect_reject_suggest = null;
    target.fire_defect_reject_remark = null;
    target.ai_message_layout = null;
    target.ai_message_layout_content = null;
    target.ai_message_layout_button = null;
    target.other_submit = null;
    target.social_defect_waterz_doneBtn = null;
  }
}
