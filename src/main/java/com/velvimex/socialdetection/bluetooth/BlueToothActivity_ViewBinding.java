/*
 * Assigns the activity's three view fields from the inflated layout and sets them back to null on
 * unbind.
 */
package com.velvimex.socialdetection.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class BlueToothActivity_ViewBinding implements Unbinder {
  private BlueToothActivity target;

  public BlueToothActivity_ViewBinding(BlueToothActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BlueToothActivity_ViewBinding(BlueToothActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.blue_tooth_connect_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_connect_btn, "field 'blue_tooth_connect_btn'", Button.class);
    target.blue_tooth_get_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_get_btn, "field 'blue_tooth_get_btn'", Button.class);
    target.blue_tooth_show_tv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_show_tv, "field 'blue_tooth_show_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BlueToothActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blue_tooth_connect_btn = null;
    target.blue_tooth_get_btn = null;
    target.blue_tooth_show_tv = null;
  }
}
