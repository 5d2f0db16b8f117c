/*
 * ButterKnife binding that finds fill_rl in the given view tree, assigns it to the activity and
 * clears it again on unbind.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class MultiEditActivity_ViewBinding implements Unbinder {
  private MultiEditActivity target;

  public MultiEditActivity_ViewBinding(MultiEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiEditActivity_ViewBinding(MultiEditActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed fill_rl view makes this lookup throw, naming the field.
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MultiEditActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fill_rl = null;
  }
}
