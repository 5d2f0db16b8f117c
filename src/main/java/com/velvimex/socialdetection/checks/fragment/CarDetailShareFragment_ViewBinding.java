/*
 * Finds the share dialog's three choice layouts in a root view and stores them in a
 * CarDetailShareFragment's fields. unbind clears them again and must run once, after the
 * constructor.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CarDetailShareFragment_ViewBinding implements Unbinder {
  private CarDetailShareFragment target;

  /**
   * A missing id, or a view that is not a LinearLayout, makes each lookup throw.
   */
  public CarDetailShareFragment_ViewBinding(CarDetailShareFragment target, View source) {
    this.target = target;

    target.car_detail_share_circle_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_circle_llyt, "field 'car_detail_share_circle_llyt'", LinearLayout.class);
    target.car_detail_share_friend_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_friend_llyt, "field 'car_detail_share_friend_llyt'", LinearLayout.class);
    target.car_detail_share_cancel_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_cancel_llyt, "field 'car_detail_share_cancel_llyt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarDetailShareFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_detail_share_circle_llyt = null;
    target.car_detail_share_friend_llyt = null;
    target.car_detail_share_cancel_llyt = null;
  }
}
