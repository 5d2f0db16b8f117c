/*
 * Binds the views of an AccentFragment's layout to that fragment's fields and clears them again.
 * The constructor finds each view by id in the given root view and stores it in the matching
 * target field, including accentTabContainer. unbind() nulls those same fields. The binding is
 * single-use: once unbind() has run, the target is gone and a second call throws.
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
import com.velvimex.socialdetection.checks.view.CloudScrollView;

public class AccentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind() sets it to null, which is how a second unbind
   * is detected.
   */
  private AccentFragment target;

  public AccentFragment_ViewBinding(AccentFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view has another type, so
    // the layout must hold all eleven ids.
    target.cloud_detection_entry_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_entry_sv, "field 'cloud_detection_entry_sv'", CloudScrollView.class);
    target.defect_detection_item_xr = Utils.findRequiredViewAsType(source, R.id.defect_detection_item_xr, "field 'defect_detection_item_xr'", XRecyclerView.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    target.defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'defect_reject_message_layout'", RelativeLayout.class);
    target.defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'defect_reject_suggest'", TextView.class);
    target.defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'defect_reject_remark'", TextView.class);
    target.cancelrl = Utils.findRequiredViewAsType(source, R.id.cancelrl, "field 'cancelrl'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
    target.accentTabContainer = Utils.findRequiredViewAsType(source, R.id.accent_tab_container, "field 'accentTabContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is cleared before the fields are nulled, so
    // a repeat call throws rather than clearing twice.
    AccentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloud_detection_entry_sv = null;
    target.defect_detection_item_xr = null;
    target.llMyProgressBar = null;
    target.defect_reject_message_layout = null;
    target.defect_reject_suggest = null;
    target.defect_reject_remark = null;
    target.cancelrl = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;
    target.accentTabContainer = null;
  }
}
