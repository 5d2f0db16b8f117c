/*
 * Looks up the views of a ReferenceGalleryActivity's inflated layout, stores them in the
 * activity's fields, and clears those fields later. The two-argument constructor does every
 * lookup. The one-argument form uses the activity's window decor view as the search root, so the
 * content view must already be set when it runs. Each lookup goes through ButterKnife's Utils and
 * fails at once if a view is missing. unbind undoes the binding one time only and then drops the
 * activity reference.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.HackyViewPager;

public class ReferenceGalleryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null means the bindings were already
   * cleared, and unbind relies on that to reject a second call.
   */
  private ReferenceGalleryActivity target;

  public ReferenceGalleryActivity_ViewBinding(ReferenceGalleryActivity target) {
    // The decor view is the root of the whole window, so the search covers the set content view;
    // if no layout was set yet, the first required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public ReferenceGalleryActivity_ViewBinding(ReferenceGalleryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class; a
    // missing id or a view of another type raises IllegalStateException, and the quoted field text
    // is used only in that error message.
    target.car_model_text = Utils.findRequiredViewAsType(source, R.id.gallery_car_model_text, "field 'car_model_text'", TextView.class);
    target.top_right_close = Utils.findRequiredViewAsType(source, R.id.gallery_top_right_close, "field 'top_right_close'", ImageView.class);
    target.left_recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_left_recyclerView, "field 'left_recyclerView'", RecyclerView.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.gallery_right_layout, "field 'right_layout'", LinearLayout.class);
    target.normal_tab_layout = Utils.findRequiredViewAsType(source, R.id.gallery_right_normal_tab_layout, "field 'normal_tab_layout'", LinearLayout.class);
    target.normal_tab_text = Utils.findRequiredViewAsType(source, R.id.gallery_right_normal_tab_text, "field 'normal_tab_text'", TextView.class);
    // This uses findRequiredView, which returns a plain View with no cast, so only the view's
    // presence is checked; defect_tab_line below is bound the same way.
    target.normal_tab_line = Utils.findRequiredView(source, R.id.gallery_right_normal_tab_line, "field 'normal_tab_line'");
    target.defect_tab_layout = Utils.findRequiredViewAsType(source, R.id.gallery_right_defect_tab_layout, "field 'defect_tab_layout'", LinearLayout.class);
    target.defect_tab_text = Utils.findRequiredViewAsType(source, R.id.gallery_right_defect_tab_text, "field 'defect_tab_text'", TextView.class);
    target.defect_tab_line = Utils.findRequiredView(source, R.id.gallery_right_defect_tab_line, "field 'defect_tab_line'");
    target.right_middle_defect_layout = Utils.findRequiredViewAsType(source, R.id.gallery_right_middle_defect_layout, "field 'right_middle_defect_layout'", RelativeLayout.class);
    target.right_middle_defect_recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_right_middle_defect_recyclerView, "field 'right_middle_defect_recyclerView'", RecyclerView.class);
    target.right_middle_defect_filter = Utils.findRequiredViewAsType(source, R.id.gallery_right_middle_defect_filter, "field 'right_middle_defect_filter'", LinearLayout.class);
    target.normal_photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_right_normal_photo_recyclerView, "field 'normal_photo_recyclerView'", RecyclerView.class);
    target.defect_photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_right_defect_photo_recyclerView, "field 'defect_photo_recyclerView'", RecyclerView.class);
    target.no_photo_layout = Utils.findRequiredViewAsType(source, R.id.gallery_right_no_photo_layout, "field 'no_photo_layout'", LinearLayout.class);
    target.defect_filter_layout = Utils.findRequiredViewAsType(source, R.id.gallery_defect_filter_layout, "field 'defect_filter_layout'", RelativeLayout.class);
    target.defect_filter_dialog_close = Utils.findRequiredViewAsType(source, R.id.gallery_defect_filter_dialog_close, "field 'defect_filter_dialog_close'", ImageView.class);
    target.defect_filter_list = Utils.findRequiredViewAsType(source, R.id.gallery_defect_filter_list, "field 'defect_filter_list'", RecyclerView.class);
    target.defect_filter_reset = Utils.findRequiredViewAsType(source, R.id.gallery_defect_filter_reset, "field 'defect_filter_reset'", TextView.class);
    target.defect_filter_submit = Utils.findRequiredViewAsType(source, R.id.gallery_defect_filter_submit, "field 'defect_filter_submit'", TextView.class);
    target.big_photo_layout = Utils.findRequiredViewAsType(source, R.id.gallery_big_photo_layout, "field 'big_photo_layout'", RelativeLayout.class);
    // The view under this id must be a HackyViewPager or a subclass of it, or the cast check
    // throws and the constructor fails.
    target.big_photo_viewPager = Utils.findRequiredViewAsType(source, R.id.gallery_big_photo_viewPager, "field 'big_photo_viewPager'", HackyViewPager.class);
    target.big_photo_name = Utils.findRequiredViewAsType(source, R.id.gallery_big_photo_name, "field 'big_photo_name'", TextView.class);
    target.big_photo_back = Utils.findRequiredViewAsType(source, R.id.gallery_big_photo_back, "field 'big_photo_back'", TextView.class);
    target.big_photo_data = Utils.findRequiredViewAsType(source, R.id.gallery_big_photo_data, "field 'big_photo_data'", TextView.class);
    target.big_photo_number = Utils.findRequiredViewAsType(source, R.id.gallery_big_photo_number, "field 'big_photo_number'", TextView.class);
    target.big_photo_defect_recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_big_photo_defect_recyclerView, "field 'big_photo_defect_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReferenceGalleryActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first and the fields are then cleared through the local copy, so
    // this binding no longer holds the activity.
    this.target = null;

    // After unbind, every bound field reads null, so any activity code that runs later must not
    // touch these views.
    target.car_model_text = null;
    target.top_right_close = null;
    target.left_recyclerView = null;
    target.right_layout = null;
    target.normal_tab_layout = null;
    target.normal_tab_text = null;
    target.normal_tab_line = null;
    target.defect_tab_layout = null;
    target.defect_tab_text = null;
    target.defect_tab_line = null;
    target.right_middle_defect_layout = null;
    target.right_middle_defect_recyclerView = null;
    target.right_middle_defect_filter = null;
    target.normal_photo_recyclerView = null;
    target.defect_photo_recyclerView = null;
    target.no_photo_layout = null;
    target.defect_filter_layout = null;
    target.defect_filter_dialog_close = null;
    target.defect_filter_list = null;
    target.defect_filter_reset = null;
    target.defect_filter_submit = null;
    target.big_photo_layout = null;
    target.big_photo_viewPager = null;
    target.big_photo_name = null;
    target.big_photo_back = null;
    target.big_photo_data = null;
    target.big_photo_number = null;
    target.big_photo_defect_recyclerView = null;
  }
}
