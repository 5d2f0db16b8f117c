/*
 * Connects seven views of FollowPeopleCarSourceActivity to its annotated fields and releases them
 * later. Each view is found by resource ID under one root view and checked against the field's
 * type. The description string names the field in the exception thrown when a view is missing or
 * has the wrong type. unbind clears the stored activity first, then nulls all seven fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.LabelsView;

public class FollowPeopleCarSourceActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; null here is how a repeated unbind is detected.
   */
  private FollowPeopleCarSourceActivity target;

  public FollowPeopleCarSourceActivity_ViewBinding(FollowPeopleCarSourceActivity target) {
    // Defaults to the window's decor view as the search root, which finds the views only once the
    // activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public FollowPeopleCarSourceActivity_ViewBinding(FollowPeopleCarSourceActivity target, View source) {
    this.target = target;

    // The field back is bound to the ID iv_mycyp_back; the activity's setlistener depends on this
    // and on edit being set before it runs.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'back'", ImageView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.backLayoutTitle = Utils.findRequiredViewAsType(source, R.id.back_layout_title, "field 'backLayoutTitle'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.people_car_edit, "field 'edit'", EditText.class);
    // historyView must be the app's LabelsView, because the activity calls its label-specific
    // methods.
    target.historyView = Utils.findRequiredViewAsType(source, R.id.people_car_history, "field 'historyView'", LabelsView.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.people_car_history_title, "field 'historyTitle'", TextView.class);
    target.listDataView = Utils.findRequiredViewAsType(source, R.id.people_car_list_data, "field 'listDataView'", ListView.class);
  }

  @Override
  public void unbind() {
    FollowPeopleCarSourceActivity target = this.target;
    // A second unbind throws; the check runs before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.backLayout = null;
    target.backLayoutTitle = null;
    target.edit = null;
    target.historyView = null;
    target.historyTitle = null;
    target.listDataView = null;
  }
}
