/*
 * Binds BrandChooseActivity's list and submit button under the decor view or a given root, and
 * sets them back to null on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class BrandChooseActivity_ViewBinding implements Unbinder {
  private BrandChooseActivity target;

  public BrandChooseActivity_ViewBinding(BrandChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandChooseActivity_ViewBinding(BrandChooseActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or a view of the wrong type makes the lookup throw.
    target.brand_choose_list = Utils.findRequiredViewAsType(source, R.id.brand_choose_list, "field 'brand_choose_list'", RecyclerView.class);
    target.brand_choose_submit = Utils.findRequiredViewAsType(source, R.id.brand_choose_submit, "field 'brand_choose_submit'", Button.class);
  }

  @Override
  public void unbind() {
    BrandChooseActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand_choose_list = null;
    target.brand_choose_submit = null;
  }
}
