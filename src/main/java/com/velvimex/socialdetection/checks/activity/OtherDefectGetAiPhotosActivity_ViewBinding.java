/*
 * Binds the four view fields of OtherDefectGetAiPhotosActivity to views looked up by id, and
 * clears them again on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class OtherDefectGetAiPhotosActivity_ViewBinding implements Unbinder {
  private OtherDefectGetAiPhotosActivity target;

  /**
   * Looks views up from the window's decor view, so the content layout must already be set.
   */
  public OtherDefectGetAiPhotosActivity_ViewBinding(OtherDefectGetAiPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherDefectGetAiPhotosActivity_ViewBinding(OtherDefectGetAiPhotosActivity target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.other_get_ai_all = Utils.findRequiredViewAsType(source, R.id.other_get_ai_toolbar_all, "field 'other_get_ai_all'", TextView.class);
    target.other_get_ai_cancle = Utils.findRequiredViewAsType(source, R.id.other_get_ai_toolbar_cancle, "field 'other_get_ai_cancle'", TextView.class);
    target.other_defect_get_ai_list = Utils.findRequiredViewAsType(source, R.id.other_defect_get_ai_list, "field 'other_defect_get_ai_list'", RecyclerView.class);
    target.other_defect_get_ai_import = Utils.findRequiredViewAsType(source, R.id.other_defect_get_ai_import, "field 'other_defect_get_ai_import'", Button.class);
  }

  @Override
  public void unbind() {
    OtherDefectGetAiPhotosActivity target = this.target;
    // A second unbind is rejected; the target is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.other_get_ai_all = null;
    target.other_get_ai_cancle = null;
    target.other_defect_get_ai_list = null;
    target.other_defect_get_ai_import = null;
  }
}
