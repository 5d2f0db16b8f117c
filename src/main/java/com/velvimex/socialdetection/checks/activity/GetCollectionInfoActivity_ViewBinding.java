/*
 * Binds twenty-four views of GetCollectionInfoActivity's layout to its fields and nulls the same
 * fields on unbind. They cover three large section containers, a front and a back image group, a
 * form of text inputs and tappable rows, a checkbox with a text view beside it, and a submit
 * button. Each view is found by resource ID under one root and cast to the field's declared type.
 * A missing or mistyped view throws an exception that names the field.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class GetCollectionInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private GetCollectionInfoActivity target;

  public GetCollectionInfoActivity_ViewBinding(GetCollectionInfoActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set as
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public GetCollectionInfoActivity_ViewBinding(GetCollectionInfoActivity target, View source) {
    this.target = target;

    // The three section containers are bound as LinearLayout; a view of any other type under these
    // IDs makes the lookup throw.
    target.body_car_info_top_big_layout = Utils.findRequiredViewAsType(source, R.id.body_car_info_top_big_layout, "field 'body_car_info_top_big_layout'", LinearLayout.class);
    target.body_car_info_middle_big_layout = Utils.findRequiredViewAsType(source, R.id.body_car_info_middle_big_layout, "field 'body_car_info_middle_big_layout'", LinearLayout.class);
    target.body_car_info_bottom_big_layout = Utils.findRequiredViewAsType(source, R.id.body_car_info_bottom_big_layout, "field 'body_car_info_bottom_big_layout'", LinearLayout.class);
    // Front and back are built the same way: a RelativeLayout container followed by two
    // ImageViews, the _image field and then the _photo field.
    target.body_car_front_image_layout = Utils.findRequiredViewAsType(source, R.id.body_car_front_image_layout, "field 'body_car_front_image_layout'", RelativeLayout.class);
    target.body_car_front_image = Utils.findRequiredViewAsType(source, R.id.body_car_front_image, "field 'body_car_front_image'", ImageView.class);
    target.body_car_front_photo = Utils.findRequiredViewAsType(source, R.id.body_car_front_photo, "field 'body_car_front_photo'", ImageView.class);
    target.body_car_back_image_layout = Utils.findRequiredViewAsType(source, R.id.body_car_back_image_layout, "field 'body_car_back_image_layout'", RelativeLayout.class);
    target.body_car_back_image = Utils.findRequiredViewAsType(source, R.id.body_car_back_image, "field 'body_car_back_image'", ImageView.class);
    target.body_car_back_photo = Utils.findRequiredViewAsType(source, R.id.body_car_back_photo, "field 'body_car_back_photo'", ImageView.class);
    // Name, credential number, phone and email are EditText fields. Sex, card start time, card end
    // time and year are each a LinearLayout row paired with a TextView that shows its value.
    target.collection_name_edit = Utils.findRequiredViewAsType(source, R.id.collection_name_edit, "field 'collection_name_edit'", EditText.class);
    // Some field names differ from their IDs: collection_info_sex uses
    // get_collection_info_sex_layout, the two card time rows use IDs prefixed with
    // activity_get_collection_info_, and collection_year_layout uses
    // get_collection_info_year_layout. Renaming a layout ID therefore means editing these lookups.
    target.collection_info_sex = Utils.findRequiredViewAsType(source, R.id.get_collection_info_sex_layout, "field 'collection_info_sex'", LinearLayout.class);
    target.collection_sex_edit = Utils.findRequiredViewAsType(source, R.id.collection_sex_edit, "field 'collection_sex_edit'", TextView.class);
    target.collection_credentials_number_edit = Utils.findRequiredViewAsType(source, R.id.collection_credentials_number_edit, "field 'collection_credentials_number_edit'", EditText.class);
    target.collection_info_card_start_time = Utils.findRequiredViewAsType(source, R.id.activity_get_collection_info_card_start_time, "field 'collection_info_card_start_time'", LinearLayout.class);
    target.collection_card_start_time_edit = Utils.findRequiredViewAsType(source, R.id.collection_card_start_time_edit, "field 'collection_card_start_time_edit'", TextView.class);
    target.collection_info_card_end_time = Utils.findRequiredViewAsType(source, R.id.activity_get_collection_info_card_end_time, "field 'collection_info_card_end_time'", LinearLayout.class);
    target.collection_card_end_time_edit = Utils.findRequiredViewAsType(source, R.id.collection_card_end_time_edit, "field 'collection_card_end_time_edit'", TextView.class);
    target.collection_phone_edit = Utils.findRequiredViewAsType(source, R.id.collection_phone_edit, "field 'collection_phone_edit'", EditText.class);
    target.collection_email_edit = Utils.findRequiredViewAsType(source, R.id.collection_email_edit, "field 'collection_email_edit'", EditText.class);
    target.collection_year_layout = Utils.findRequiredViewAsType(source, R.id.get_collection_info_year_layout, "field 'collection_year_layout'", LinearLayout.class);
    target.collection_year_content = Utils.findRequiredViewAsType(source, R.id.collection_year_content, "field 'collection_year_content'", TextView.class);
    // collection_check is the only CheckBox, and collection_submit the only Button; the remaining
    // fields are layouts, images or text views.
    target.collection_check = Utils.findRequiredViewAsType(source, R.id.collection_check, "field 'collection_check'", CheckBox.class);
    target.collection_check_h5 = Utils.findRequiredViewAsType(source, R.id.collection_check_h5, "field 'collection_check_h5'", TextView.class);
    target.collection_submit = Utils.findRequiredViewAsType(source, R.id.collection_submit, "field 'collection_submit'", Button.class);
  }

  @Override
  public void unbind() {
    GetCollectionInfoActivity target = this.target;
    // Repeating unbind throws before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored activity is cleared first, so a later call fails the check above even though the
    // fields are nulled through the local copy.
    this.target = null;

    // Nulls the same twenty-four fields in the order they were bound; any field added to the
    // constructor needs a matching line here.
    target.body_car_info_top_big_layout = null;
    target.body_car_info_middle_big_layout = null;
    target.body_car_info_bottom_big_layout = null;
    target.body_car_front_image_layout = null;
    target.body_car_front_image = null;
    target.body_car_front_photo = null;
    target.body_car_back_image_layout = null;
    target.body_car_back_image = null;
    target.body_car_back_photo = null;
    target.collection_name_edit = null;
    target.collection_info_sex = null;
    target.collection_sex_edit = null;
    target.collection_credentials_number_edit = null;
    target.collection_info_card_start_time = null;
    target.collection_card_start_time_edit = null;
    target.collection_info_card_end_time = null;
    target.collection_card_end_time_edit = null;
    target.collection_phone_edit = null;
    target.collection_email_edit = null;
    target.collection_year_layout = null;
    target.collection_year_content = null;
    target.collection_check = null;
    target.collection_check_h5 = null;
    target.collection_submit = null;
  }
}
