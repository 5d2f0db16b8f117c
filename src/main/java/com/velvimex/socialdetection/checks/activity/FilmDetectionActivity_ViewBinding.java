/*
 * Binds thirty-seven views of FilmDetectionActivity's screen to its fields. They include a tag
 * layout and grid, a drop-down list, car type and model entry rows, navigation and upload buttons,
 * a film_two list with a submit button, connect-before and connect-after panels, tip layouts and a
 * film_all_car block. The constructor looks up each view by id under a root view and stores it.
 * unbind() nulls exactly the same fields and drops the target. Construct once after the content
 * view exists, and unbind at most once.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.FilmTagLayout;
import com.velvimex.socialdetection.checks.view.XCDropDownListView;

public class FilmDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private FilmDetectionActivity target;

  public FilmDetectionActivity_ViewBinding(FilmDetectionActivity target) {
    // Defaults the search root to the window's decor view. The two-argument constructor takes any
    // other root view instead.
    this(target, target.getWindow().getDecorView());
  }

  public FilmDetectionActivity_ViewBinding(FilmDetectionActivity target, View source) {
    // A missing id or a mismatched class throws during this constructor, so one stale id fails the
    // whole binding before the activity uses any field.
    this.target = target;

    target.film_detection_layout = Utils.findRequiredViewAsType(source, R.id.film_detection_layout, "field 'film_detection_layout'", LinearLayout.class);
    // FilmTagLayout, BaseGridView and XCDropDownListView are app classes, and the layout must
    // declare these classes or subclasses of them for the casts to succeed.
    target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.film_detection_ftl, "field 'film_detection_ftl'", FilmTagLayout.class);
    target.film_detection_bgv = Utils.findRequiredViewAsType(source, R.id.film_detection_bgv, "field 'film_detection_bgv'", BaseGridView.class);
    target.drop_down_list_view = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'drop_down_list_view'", XCDropDownListView.class);
    // Field names do not always follow the id: car_type feeds mCarType and car_type_layout feeds
    // mCarTypeLayout. Search by id when tracing a view from the layout.
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'mCarType'", TextView.class);
    target.mCarTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_type_layout, "field 'mCarTypeLayout'", RelativeLayout.class);
    target.mDetectTips = Utils.findRequiredViewAsType(source, R.id.detect_tips, "field 'mDetectTips'", TextView.class);
    // These are the same empty-state ids that DefecterActivity binds, so this layout must include
    // that block as well.
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.film_detect_prelayout = Utils.findRequiredViewAsType(source, R.id.film_detect_prelayout, "field 'film_detect_prelayout'", RelativeLayout.class);
    // The car type and model rows each bind a container, a label and an entry view, six fields in
    // all.
    target.social_filmdetect_cartype_cl = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_cl, "field 'social_filmdetect_cartype_cl'", RelativeLayout.class);
    target.social_filmdetect_carmodel_cl = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_cl, "field 'social_filmdetect_carmodel_cl'", RelativeLayout.class);
    target.social_filmdetect_cartype_tv = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_tv, "field 'social_filmdetect_cartype_tv'", TextView.class);
    target.social_filmdetect_carmodel_tv = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_tv, "field 'social_filmdetect_carmodel_tv'", TextView.class);
    // The entry views are typed TextView, so an EditText in the layout also passes, since it
    // extends TextView. Through these fields, the code sees only TextView methods.
    target.social_filmdetect_cartype_et = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_et, "field 'social_filmdetect_cartype_et'", TextView.class);
    target.social_filmdetect_carmodel_et = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_et, "field 'social_filmdetect_carmodel_et'", TextView.class);
    // film_pre_btn and film_upload_btn must be Button elements; a plain TextView here makes the
    // lookup throw.
    target.film_pre_btn = Utils.findRequiredViewAsType(source, R.id.film_pre_btn, "field 'film_pre_btn'", Button.class);
    target.film_upload_btn = Utils.findRequiredViewAsType(source, R.id.film_upload_btn, "field 'film_upload_btn'", Button.class);
    // The film_two_* views are bound as a group: a container, a tip layout, a list, a submit
    // button and a readData text.
    target.film_two_on_line_layout = Utils.findRequiredViewAsType(source, R.id.film_two_on_line_layout, "field 'film_two_on_line_layout'", RelativeLayout.class);
    target.film_two_top_tip_layout = Utils.findRequiredViewAsType(source, R.id.film_two_top_tip_layout, "field 'film_two_top_tip_layout'", RelativeLayout.class);
    target.film_two_recyclerView = Utils.findRequiredViewAsType(source, R.id.film_two_recyclerView, "field 'film_two_recyclerView'", RecyclerView.class);
    target.film_two_submit_btn = Utils.findRequiredViewAsType(source, R.id.film_two_submit_btn, "field 'film_two_submit_btn'", Button.class);
    target.film_two_readData = Utils.findRequiredViewAsType(source, R.id.film_two_readData, "field 'film_two_readData'", TextView.class);
    // Both connect panels are bound at once, so each must exist in the layout whatever its
    // visibility.
    target.film_connect_before = Utils.findRequiredViewAsType(source, R.id.film_connect_before, "field 'film_connect_before'", RelativeLayout.class);
    // btn_film_connect is required to be a TextView, not a Button, even though the field name
    // starts with mBtn.
    target.mBtnFilmConnect = Utils.findRequiredViewAsType(source, R.id.btn_film_connect, "field 'mBtnFilmConnect'", TextView.class);
    target.film_connect_after = Utils.findRequiredViewAsType(source, R.id.film_connect_after, "field 'film_connect_after'", RelativeLayout.class);
    target.film_connect_cut = Utils.findRequiredViewAsType(source, R.id.film_connect_cut, "field 'film_connect_cut'", TextView.class);
    target.film_connect_name = Utils.findRequiredViewAsType(source, R.id.film_connect_name, "field 'film_connect_name'", TextView.class);
    target.film_connect_tips = Utils.findRequiredViewAsType(source, R.id.film_connect_tips, "field 'film_connect_tips'", TextView.class);
    target.film_connect_import_data = Utils.findRequiredViewAsType(source, R.id.film_connect_import_data, "field 'film_connect_import_data'", TextView.class);
    // The id ring_car_paint_tip_view is stored in film_top_tip_view, so renaming either one means
    // checking the other.
    target.film_top_tip_view = Utils.findRequiredViewAsType(source, R.id.ring_car_paint_tip_view, "field 'film_top_tip_view'", LinearLayout.class);
    target.film_detect_layout = Utils.findRequiredViewAsType(source, R.id.film_detect_layout, "field 'film_detect_layout'", LinearLayout.class);
    // The film_all_car_* views are the container, button row, icon and button text of one block.
    target.film_all_car_layout = Utils.findRequiredViewAsType(source, R.id.film_all_car_layout, "field 'film_all_car_layout'", RelativeLayout.class);
    target.film_all_car_btn_layout = Utils.findRequiredViewAsType(source, R.id.film_all_car_btn_layout, "field 'film_all_car_btn_layout'", LinearLayout.class);
    target.film_all_car_icon = Utils.findRequiredViewAsType(source, R.id.film_all_car_icon, "field 'film_all_car_icon'", ImageView.class);
    target.film_all_car_btn = Utils.findRequiredViewAsType(source, R.id.film_all_car_btn, "field 'film_all_car_btn'", TextView.class);
    // The last lookup. A new field must be added here and also cleared in unbind().
    target.film_tip_three_layout = Utils.findRequiredViewAsType(source, R.id.film_tip_three_layout, "field 'film_tip_three_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FilmDetectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated call throws at the check above instead of
    // nulling again.
    this.target = null;

    // Nulling all thirty-seven fields lets the views be released while the activity object stays
    // reachable. Reading a field after this gives null.
    target.film_detection_layout = null;
    target.film_detection_ftl = null;
    target.film_detection_bgv = null;
    target.drop_down_list_view = null;
    target.mCarType = null;
    target.mCarTypeLayout = null;
    target.mDetectTips = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.film_detect_prelayout = null;
    target.social_filmdetect_cartype_cl = null;
    target.social_filmdetect_carmodel_cl = null;
    target.social_filmdetect_cartype_tv = null;
    target.social_filmdetect_carmodel_tv = null;
    target.social_filmdetect_cartype_et = null;
    target.social_filmdetect_carmodel_et = null;
    target.film_pre_btn = null;
    target.film_upload_btn = null;
    target.film_two_on_line_layout = null;
    target.film_two_top_tip_layout = null;
    target.film_two_recyclerView = null;
    target.film_two_submit_btn = null;
    target.film_two_readData = null;
    target.film_connect_before = null;
    target.mBtnFilmConnect = null;
    target.film_connect_after = null;
    target.film_connect_cut = null;
    target.film_connect_name = null;
    target.film_connect_tips = null;
    target.film_connect_import_data = null;
    target.film_top_tip_view = null;
    target.film_detect_layout = null;
    target.film_all_car_layout = null;
    target.film_all_car_btn_layout = null;
    target.film_all_car_icon = null;
    target.film_all_car_btn = null;
    target.film_tip_three_layout = null;
  }
}
