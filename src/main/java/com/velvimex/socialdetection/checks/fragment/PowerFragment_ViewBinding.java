/*
 * Puts the views from an inflated layout into the matching PowerFragment fields, and nulls them
 * again on unbind. The constructor looks up each view by id and casts it to the field's type.
 * unbind clears the stored target first, so later calls fail rather than running again.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.socialdetection.R;

public class PowerFragment_ViewBinding implements Unbinder {
  private PowerFragment target;

  /**
   * Each lookup fails with an exception whose message carries the given field description if the
   * view is missing or has the wrong type, so the layout must contain all nine ids.
   */
  public PowerFragment_ViewBinding(PowerFragment target, View source) {
    this.target = target;

    target.defect_detection_item_xr = Utils.findRequiredViewAsType(source, R.id.defect_detection_item_xr, "field 'defect_detection_item_xr'", XRecyclerView.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    target.cancelrl = Utils.findRequiredViewAsType(source, R.id.cancelrl, "field 'cancelrl'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
    target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
    target.fire_defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
    target.fire_defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerFragment target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException. This is
    // why setBottomEnable checks for null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defect_detection_item_xr = null;
    target.llMyProgressBar = null;
    target.cancelrl = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;
    target.fire_defect_reject_message_layout = null;
    target.fire_defect_reject_suggest = null;
    target.fire_defect_reject_remark = null;
  }
}
