/*
 * Connects each view field of DefectAppearanceFragment to its view in the layout and later clears
 * them. The constructor looks up every id under the given root and casts it to the field's type.
 * unbind drops the fragment reference and nulls the same fourteen fields, and it may run only once
 * per instance.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;

public class DefectAppearanceFragment_ViewBinding implements Unbinder {
  private DefectAppearanceFragment target;

  /**
   * Each lookup throws if the id is missing or the view has a different class; the quoted field
   * name appears in that error. The car-top field is read from tv1.
   */
  public DefectAppearanceFragment_ViewBinding(DefectAppearanceFragment target, View source) {
    this.target = target;

    target.mFrontWindow = Utils.findRequiredViewAsType(source, R.id.front_window, "field 'mFrontWindow'", ImageView.class);
    target.mFrontProtect = Utils.findRequiredViewAsType(source, R.id.car_front_protect, "field 'mFrontProtect'", ImageView.class);
    target.mCarFront = Utils.findRequiredViewAsType(source, R.id.car_front, "field 'mCarFront'", ImageView.class);
    target.mCarFrontRight = Utils.findRequiredViewAsType(source, R.id.car_front_right, "field 'mCarFrontRight'", ImageView.class);
    target.mCarFrontLeft = Utils.findRequiredViewAsType(source, R.id.car_front_left, "field 'mCarFrontLeft'", ImageView.class);
    target.mCarDoorLeft = Utils.findRequiredViewAsType(source, R.id.car_door_left_1, "field 'mCarDoorLeft'", TransNotClickImageView.class);
    target.mCarLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_left_2, "field 'mCarLeftBackDoor'", TransNotClickImageView.class);
    target.mCarDoorRight = Utils.findRequiredViewAsType(source, R.id.car_door_right_1, "field 'mCarDoorRight'", TransNotClickImageView.class);
    target.mCarRightBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_right_2, "field 'mCarRightBackDoor'", TransNotClickImageView.class);
    target.mCarBackLeft = Utils.findRequiredViewAsType(source, R.id.car_back_left, "field 'mCarBackLeft'", ImageView.class);
    target.mCarBackRight = Utils.findRequiredViewAsType(source, R.id.car_back_right, "field 'mCarBackRight'", ImageView.class);
    target.mCarBottom = Utils.findRequiredViewAsType(source, R.id.car_bottom, "field 'mCarBottom'", ImageView.class);
    target.mBackProtect = Utils.findRequiredViewAsType(source, R.id.car_back_protect, "field 'mBackProtect'", ImageView.class);
    target.mCarTop = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mCarTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    DefectAppearanceFragment target = this.target;
    // A second unbind throws because target is set to null on the first call, before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the fragment; any later use of them in the
    // fragment would meet null.
    target.mFrontWindow = null;
    target.mFrontProtect = null;
    target.mCarFront = null;
    target.mCarFrontRight = null;
    target.mCarFrontLeft = null;
    target.mCarDoorLeft = null;
    target.mCarLeftBackDoor = null;
    target.mCarDoorRight = null;
    target.mCarRightBackDoor = null;
    target.mCarBackLeft = null;
    target.mCarBackRight = null;
    target.mCarBottom = null;
    target.mBackProtect = null;
    target.mCarTop = null;
  }
}
