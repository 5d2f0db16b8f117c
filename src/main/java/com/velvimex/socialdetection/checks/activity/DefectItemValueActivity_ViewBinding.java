/*
 * Binds DefectItemValueActivity's list and confirm button to its fields, and nulls them on
 * unbind(), which throws if called twice.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class DefectItemValueActivity_ViewBinding implements Unbinder {
  private DefectItemValueActivity target;

  public DefectItemValueActivity_ViewBinding(DefectItemValueActivity target) {
    // Searches the whole window from its decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DefectItemValueActivity_ViewBinding(DefectItemValueActivity target, View source) {
    this.target = target;

    // Uses the same defect_item_value and iv_ensure ids as DefectItemActivity's binding, and each
    // activity finds them in its own window.
    target.mDefectItemValueLV = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'mDefectItemValueLV'", RecyclerView.class);
    target.mIvEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'mIvEnsure'", Button.class);
  }

  @Override
  public void unbind() {
    DefectItemValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefectItemValueLV = null;
    target.mIvEnsure = null;
  }
}
