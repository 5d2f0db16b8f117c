/*
 * Binds the activity's eight annotated view fields by id and clears them again on unbind. The
 * constructor looks up each view under a root and casts it to the field's type, and unbind nulls
 * every field so the activity no longer holds the views. Unbind works once: a second call throws.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.utils.ScrollViewWrapper;

public class NewRejectModeActivity_ViewBinding implements Unbinder {
  private NewRejectModeActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id is searched in the whole activity
   * layout.
   */
  public NewRejectModeActivity_ViewBinding(NewRejectModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist and to have the expected type, otherwise it throws; the
   * quoted field name appears in that error.
   */
  public NewRejectModeActivity_ViewBinding(NewRejectModeActivity target, View source) {
    this.target = target;

    target.new_reject_mode_scroll = Utils.findRequiredViewAsType(source, R.id.new_reject_mode_scroll, "field 'new_reject_mode_scroll'", ScrollViewWrapper.class);
    target.new_reject_mode_head = Utils.findRequiredViewAsType(source, R.id.new_reject_mode_head, "field 'new_reject_mode_head'", RelativeLayout.class);
    target.big_recyclerView = Utils.findRequiredViewAsType(source, R.id.big_recyclerView, "field 'big_recyclerView'", RecyclerView.class);
    target.new_reject_bottom_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_bottom_layout, "field 'new_reject_bottom_layout'", LinearLayout.class);
    target.new_reject_submit_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_submit_layout, "field 'new_reject_submit_layout'", RelativeLayout.class);
    target.new_reject_submit = Utils.findRequiredViewAsType(source, R.id.new_reject_submit, "field 'new_reject_submit'", TextView.class);
    target.new_reject_video_tip_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_video_tip_layout, "field 'new_reject_video_tip_layout'", LinearLayout.class);
    target.new_reject_video_tip_text = Utils.findRequiredViewAsType(source, R.id.new_reject_video_tip_text, "field 'new_reject_video_tip_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewRejectModeActivity target = this.target;
    // target is cleared below, so reaching here with null means unbind was already called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_reject_mode_scroll = null;
    target.new_reject_mode_head = null;
    target.big_recyclerView = null;
    target.new_reject_bottom_layout = null;
    target.new_reject_submit_layout = null;
    target.new_reject_submit = null;
    target.new_reject_video_tip_layout = null;
    target.new_reject_video_tip_text = null;
  }
}
