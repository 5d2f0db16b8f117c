/*
 * Fills eight view fields of NewVideoActivity from its layout and nulls them in unbind.
 * Construction must come after the content view is set, and unbind works only once.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class NewVideoActivity_ViewBinding implements Unbinder {
  private NewVideoActivity target;

  /**
   * Searches from the window's decor view, so every ID below must be present in the activity's
   * current layout.
   */
  public NewVideoActivity_ViewBinding(NewVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVideoActivity_ViewBinding(NewVideoActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type makes the helper throw IllegalStateException naming the
    // quoted field.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.new_video_have_data, "field 'have_data_layout'", RelativeLayout.class);
    // This empty-state layout uses a shared ID without the new_video_ prefix.
    // OtherDefectActivity_ViewBinding binds the same ID, so renaming it touches both bindings.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.new_video_submit_layout = Utils.findRequiredViewAsType(source, R.id.new_video_submit_layout, "field 'new_video_submit_layout'", LinearLayout.class);
    target.new_video_list = Utils.findRequiredViewAsType(source, R.id.new_video_list, "field 'new_video_list'", RecyclerView.class);
    target.new_video_submit = Utils.findRequiredViewAsType(source, R.id.new_video_submit, "field 'new_video_submit'", Button.class);
    target.new_video_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.new_video_reject_message_layout, "field 'new_video_reject_message_layout'", RelativeLayout.class);
    target.new_video_reject_suggest = Utils.findRequiredViewAsType(source, R.id.new_video_reject_suggest, "field 'new_video_reject_suggest'", TextView.class);
    target.new_video_reject_remark = Utils.findRequiredViewAsType(source, R.id.new_video_reject_remark, "field 'new_video_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    NewVideoActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the activity's fields read as null, so its code must not use them.
    target.have_data_layout = null;
    target.no_data_layout = null;
    target.new_video_submit_layout = null;
    target.new_video_list = null;
    target.new_video_submit = null;
    target.new_video_reject_message_layout = null;
    target.new_video_reject_suggest = null;
    target.new_video_reject_remark = null;
  }
}
