/*
 * Butter Knife view binder for InteriorFragment: the constructor finds each required view in the
 * inflated layout, casts it to the declared type and stores it in the fragment's package-private
 * field. unbind() nulls them all. InteriorFragment creates this binder twice on the same view, in
 * init and again in onCreateView, and unbinds only the one from init in onDestroyView.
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

public class InteriorFragment_ViewBinding implements Unbinder {
  private InteriorFragment target;

  public InteriorFragment_ViewBinding(InteriorFragment target, View source) {
    this.target = target;

    // The CloudScrollView bound here is the one sendNextStep scrolls back to the top;
    // FireFragment's binder has no such field.
    target.cloud_detection_entry_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_entry_sv, "field 'cloud_detection_entry_sv'", CloudScrollView.class);
    target.defect_detection_item_xr = Utils.findRequiredViewAsType(source, R.id.defect_detection_item_xr, "field 'defect_detection_item_xr'", XRecyclerView.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    // Field names match the ids here, unlike FireFragment's fire_ prefixed fields bound to the
    // same defect_reject_* ids.
    target.defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'defect_reject_message_layout'", RelativeLayout.class);
    target.defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'defect_reject_suggest'", TextView.class);
    target.defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'defect_reject_remark'", TextView.class);
    target.cancelrl = Utils.findRequiredViewAsType(source, R.id.cancelrl, "field 'cancelrl'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InteriorFragment target = this.target;
    // Calling unbind twice on the same binder reaches this throw, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them, such as reCover or
    // a click handler, would fail with NullPointerException.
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
  }
}
