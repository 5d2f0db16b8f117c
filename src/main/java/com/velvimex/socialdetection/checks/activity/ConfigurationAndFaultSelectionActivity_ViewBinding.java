/*
 * Binds twelve views of ConfigurationAndFaultSelectionActivity's layout to that activity's fields,
 * and later clears them. A constructor looks up each view by id under a root view, casts it to the
 * field's type and stores it on the target. unbind() then nulls the same fields and the stored
 * target. Bind once after the activity's content view exists, and unbind at most once, because a
 * second unbind throws.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ConfigurationAndFaultSelectionActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ConfigurationAndFaultSelectionActivity target;

  public ConfigurationAndFaultSelectionActivity_ViewBinding(
      ConfigurationAndFaultSelectionActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found. If the content view is not yet set, the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigurationAndFaultSelectionActivity_ViewBinding(
      ConfigurationAndFaultSelectionActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is absent under source or the view is
    // not of the given class. The quoted text names the field in that error, so a layout change
    // shows up at bind time rather than later as a null field.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.configuration_have_data, "field 'have_data_layout'", RelativeLayout.class);
    // The no-data panel uses the shared empty-view layout id, so this activity's layout must
    // contain a RelativeLayout with that id.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.configuration_basic_layout = Utils.findRequiredViewAsType(source, R.id.configuration_basic_layout, "field 'configuration_basic_layout'", RelativeLayout.class);
    target.configuration_high_layout = Utils.findRequiredViewAsType(source, R.id.configuration_high_layout, "field 'configuration_high_layout'", RelativeLayout.class);
    target.configuration_fault_layout = Utils.findRequiredViewAsType(source, R.id.configuration_fault_layout, "field 'configuration_fault_layout'", RelativeLayout.class);
    target.configuration_basic_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_basic_arrow, "field 'configuration_basic_arrow'", ImageView.class);
    target.configuration_high_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_high_arrow, "field 'configuration_high_arrow'", ImageView.class);
    target.configuration_fault_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_fault_arrow, "field 'configuration_fault_arrow'", ImageView.class);
    target.configuration_basic_list = Utils.findRequiredViewAsType(source, R.id.configuration_basic_list, "field 'configuration_basic_list'", RecyclerView.class);
    target.configuration_high_list = Utils.findRequiredViewAsType(source, R.id.configuration_high_list, "field 'configuration_high_list'", RecyclerView.class);
    target.configuration_fault_list = Utils.findRequiredViewAsType(source, R.id.configuration_fault_list, "field 'configuration_fault_list'", RecyclerView.class);
    target.configuration_submit = Utils.findRequiredViewAsType(source, R.id.configuration_submit, "field 'configuration_submit'", Button.class);
  }

  @Override
  public void unbind() {
    ConfigurationAndFaultSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() hit the check above and throw
    // instead of running twice.
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on. Code that
    // reads them after unbind sees null.
    target.have_data_layout = null;
    target.no_data_layout = null;
    target.configuration_basic_layout = null;
    target.configuration_high_layout = null;
    target.configuration_fault_layout = null;
    target.configuration_basic_arrow = null;
    target.configuration_high_arrow = null;
    target.configuration_fault_arrow = null;
    target.configuration_basic_list = null;
    target.configuration_high_list = null;
    target.configuration_fault_list = null;
    target.configuration_submit = null;
  }
}
