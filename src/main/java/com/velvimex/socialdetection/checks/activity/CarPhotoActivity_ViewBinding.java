/*
 * Binds eight views of CarPhotoActivity under a root view, the decor view by default: the layouts
 * shown with and without data, the submit row and button, the photo grid, and the reject-message
 * block with its suggestion and remark texts. unbind() clears every field and the target, and it
 * may run only once.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class CarPhotoActivity_ViewBinding implements Unbinder {
  private CarPhotoActivity target;

  public CarPhotoActivity_ViewBinding(CarPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarPhotoActivity_ViewBinding(CarPhotoActivity target, View source) {
    this.target = target;

    // Field names do not all match their ids: have_data_layout reads car_photo_have_data and
    // no_data_layout reads check_empty_view_layout, so renaming an id means editing the matching
    // lookup here.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.car_photo_submit_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_submit_layout, "field 'car_photo_submit_layout'", LinearLayout.class);
    // The grid is looked up as BaseGridView, so the layout must declare that type or a subclass of
    // it, or the lookup throws.
    target.car_photo_list = Utils.findRequiredViewAsType(source, R.id.car_photo_list, "field 'car_photo_list'", BaseGridView.class);
    target.car_photo_submit = Utils.findRequiredViewAsType(source, R.id.car_photo_submit, "field 'car_photo_submit'", Button.class);
    // The reject layout and its two texts are required like the other views, so the layout must
    // always contain them, even on screens where they stay hidden.
    target.car_photo_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_message_layout, "field 'car_photo_reject_message_layout'", RelativeLayout.class);
    target.car_photo_reject_suggest = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_suggest, "field 'car_photo_reject_suggest'", TextView.class);
    target.car_photo_reject_remark = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_remark, "field 'car_photo_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    CarPhotoActivity target = this.target;
    // Throws on a second call, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.have_data_layout = null;
    target.no_data_layout = null;
    target.car_photo_submit_layout = null;
    target.car_photo_list = null;
    target.car_photo_submit = null;
    target.car_photo_reject_message_layout = null;
    target.car_photo_reject_suggest = null;
    target.car_photo_reject_remark = null;
  }
}
