/*
 * Fills an AppearanceFragment's view fields from its inflated layout and clears them on request.
 * The constructor finds each of the ten views by id under the root view and assigns it, cast to
 * the field's type, to the fragment. unbind() releases the fragment and nulls each field, and the
 * binding may be unbound only once.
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

public class AppearanceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is what makes a second unbind throw.
   */
  private AppearanceFragment target;

  public AppearanceFragment_ViewBinding(AppearanceFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail at once, so the layout must
    // hold every id below.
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
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields means a repeat call throws "Bindings already
    // cleared." and leaves the fragment untouched.
    AppearanceFragment target = this.target;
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
  }
}
