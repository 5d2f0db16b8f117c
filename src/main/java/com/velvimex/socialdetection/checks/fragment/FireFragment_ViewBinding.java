/*
 * Butter Knife view binder for FireFragment: the constructor finds each required view in the
 * inflated source layout, casts it to the declared type and stores it in the matching fragment
 * field. unbind() nulls those fields again. The binder keeps the fragment until unbind, and unbind
 * may run only once.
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

public class FireFragment_ViewBinding implements Unbinder {
  private FireFragment target;

  public FireFragment_ViewBinding(FireFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name only labels that error.
    target.defect_detection_item_xr = Utils.findRequiredViewAsType(source, R.id.defect_detection_item_xr, "field 'defect_detection_item_xr'", XRecyclerView.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    target.cancelrl = Utils.findRequiredViewAsType(source, R.id.cancelrl, "field 'cancelrl'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
    // These three fields carry a fire_ prefix but bind the shared defect_reject_* ids, so the
    // layout must declare those ids.
    target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
    target.fire_defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
    target.fire_defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    FireFragment target = this.target;
    // A second unbind finds target already null and throws. The binder's own reference is cleared
    // before the fields, so any later call fails at this check.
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
