/*
 * Binds ProcessPhotoActivity's views by id: the data and no-data containers, the photo grid, the
 * not-found and submit areas with checkbox and submit button, and the reject message layout with
 * its suggestion and remark texts. unbind releases the activity and nulls every one of these
 * fields again.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class ProcessPhotoActivity_ViewBinding implements Unbinder {
  private ProcessPhotoActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be inflated.
   */
  public ProcessPhotoActivity_ViewBinding(ProcessPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProcessPhotoActivity_ViewBinding(ProcessPhotoActivity target, View source) {
    this.target = target;

    // Every required lookup fails with an exception naming the field if the id is absent or the
    // view type differs.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
    // The empty-state container is found under the shared check_empty_view_layout id, the same id
    // PowerActivity binds as checkEmptyViewLayout.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    // The grid is the project's BaseGridView type, so the layout must declare that class for this
    // id.
    target.process_photo_list = Utils.findRequiredViewAsType(source, R.id.process_photo_list, "field 'process_photo_list'", BaseGridView.class);
    target.process_photo_not_found_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_not_found_layout, "field 'process_photo_not_found_layout'", RelativeLayout.class);
    target.process_photo_submit_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_submit_layout, "field 'process_photo_submit_layout'", LinearLayout.class);
    target.process_photo_checkbox = Utils.findRequiredViewAsType(source, R.id.process_photo_checkbox, "field 'process_photo_checkbox'", CheckBox.class);
    target.process_photo_submit = Utils.findRequiredViewAsType(source, R.id.process_photo_submit, "field 'process_photo_submit'", Button.class);
    target.process_photo_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_reject_message_layout, "field 'process_photo_reject_message_layout'", RelativeLayout.class);
    target.process_photo_reject_suggest = Utils.findRequiredViewAsType(source, R.id.process_photo_reject_suggest, "field 'process_photo_reject_suggest'", TextView.class);
    target.process_photo_reject_remark = Utils.findRequiredViewAsType(source, R.id.process_photo_reject_remark, "field 'process_photo_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    ProcessPhotoActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.have_data_layout = null;
    target.no_data_layout = null;
    target.process_photo_list = null;
    target.process_photo_not_found_layout = null;
    target.process_photo_submit_layout = null;
    target.process_photo_checkbox = null;
    target.process_photo_submit = null;
    target.process_photo_reject_message_layout = null;
    target.process_photo_reject_suggest = null;
    target.process_photo_reject_remark = null;
  }
}
