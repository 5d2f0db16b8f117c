/*
 * Connects the views of RingCarSeePhotoActivity's layout to that activity's fields, and later
 * disconnects them. The constructor looks up each view by resource id under a root view and stores
 * it straight into a field of the target activity. unbind sets those same fields back to null and
 * forgets the target. Both methods must list the same fields, and unbind may run only once, after
 * construction.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.view.DraggableParentView;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;

public class RingCarSeePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled, kept only so unbind can reach them; unbind sets it to null
   * to mark the binding as spent, which is what makes a second unbind fail.
   */
  private RingCarSeePhotoActivity target;

  /**
   * Searches from the window's decor view, so every id below is looked up across the whole window;
   * the layout must already be in the window, or the required lookups throw.
   */
  public RingCarSeePhotoActivity_ViewBinding(RingCarSeePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so a caller can bind against a specific subtree. Each
   * Utils.findRequiredViewAsType call finds the id under source and casts the view to the given
   * class. A missing id or a view of another type stops construction with an IllegalStateException
   * whose message uses the quoted field description. A layout edit that drops or retypes one of
   * these views therefore fails here at bind time, not later as a null or cast error.
   */
  public RingCarSeePhotoActivity_ViewBinding(RingCarSeePhotoActivity target, View source) {
    this.target = target;

    // Field and id names differ in places, e.g. toolbar_title is read from
    // ring_car_see_photo_toolbar_title, so renaming a field changes the assignment and description
    // but not the id.
    target.ring_car_see_photo_toolbar = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar, "field 'ring_car_see_photo_toolbar'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_delete = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar_delete, "field 'toolbar_delete'", TextView.class);
    target.photo_reject_text = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_reject_text, "field 'photo_reject_text'", TextView.class);
    // photo_viewPager and photo_labels are cast to the project's HackyViewPager and LabelsView, so
    // the layout must declare those classes, or subclasses, at these ids for the cast to pass.
    target.photo_viewPager = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_viewPager, "field 'photo_viewPager'", HackyViewPager.class);
    target.photo_labels_reject_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_labels_reject_layout, "field 'photo_labels_reject_layout'", LinearLayout.class);
    target.photo_labels = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_labels, "field 'photo_labels'", LabelsView.class);
    target.photo_number = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_photo_number, "field 'photo_number'", TextView.class);
    // The bottom bar holds two LinearLayout buttons, each with an icon and a text. The inner ids
    // use the see_photo_ prefix without ring_car_, unlike their parents, so a search by the
    // parent's prefix will not find them.
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.bottom_change_defect = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_bottom_change_defect, "field 'bottom_change_defect'", LinearLayout.class);
    target.bottom_change_defect_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_icon, "field 'bottom_change_defect_icon'", ImageView.class);
    target.bottom_change_defect_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_text, "field 'bottom_change_defect_text'", TextView.class);
    target.bottom_take_photo = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_bottom_take_photo, "field 'bottom_take_photo'", LinearLayout.class);
    target.bottom_take_photo_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_icon, "field 'bottom_take_photo_icon'", ImageView.class);
    target.bottom_take_photo_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_text, "field 'bottom_take_photo_text'", TextView.class);
    // change_defect_title and the two unEnable views are bound from ring_car_add_defect ids, so
    // this layout must contain views under those add-defect names.
    target.change_defect_title = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_title, "field 'change_defect_title'", TextView.class);
    target.ring_car_add_defect_unEnable = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_unEnable, "field 'ring_car_add_defect_unEnable'", LinearLayout.class);
    target.ring_car_add_defect_unEnable_text = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_unEnable_text, "field 'ring_car_add_defect_unEnable_text'", TextView.class);
    // Mark-defect overlay with dialog, close icon, list, submit button and reset layout. Only the
    // RecyclerView reference is stored here; no adapter or layout manager is set.
    target.ring_car_see_photo_mark_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_layout, "field 'ring_car_see_photo_mark_defect_layout'", RelativeLayout.class);
    target.ring_car_see_photo_mark_defect_dialog = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_dialog, "field 'ring_car_see_photo_mark_defect_dialog'", RelativeLayout.class);
    target.ring_car_see_photo_mark_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_dialog_close, "field 'ring_car_see_photo_mark_defect_dialog_close'", ImageView.class);
    target.ring_car_see_photo_mark_defect_list = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_list, "field 'ring_car_see_photo_mark_defect_list'", RecyclerView.class);
    target.ring_car_see_photo_mark_defect_submit = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_submit, "field 'ring_car_see_photo_mark_defect_submit'", RelativeLayout.class);
    target.ring_car_see_photo_mark_defect_submit_text = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_submit_text, "field 'ring_car_see_photo_mark_defect_submit_text'", TextView.class);
    target.ring_car_see_photo_mark_defect_reset_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_reset_layout, "field 'ring_car_see_photo_mark_defect_reset_layout'", RelativeLayout.class);
    target.ring_car_see_photo_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_see_big_img_layout, "field 'ring_car_see_photo_see_big_img_layout'", RelativeLayout.class);
    // The PhotoView and the DraggableParentView label container are cast to project view classes,
    // so the XML must use those classes at these ids.
    target.ring_car_see_photo_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_see_big_img_pv, "field 'ring_car_see_photo_see_big_img_pv'", PhotoView.class);
    target.ring_car_see_photo_mark_defect_label_container = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_mark_defect_label_container, "field 'ring_car_see_photo_mark_defect_label_container'", DraggableParentView.class);
    target.ring_car_mark_defect_measure_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_layout, "field 'ring_car_mark_defect_measure_layout'", LinearLayout.class);
    target.ring_car_mark_defect_measure_title = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_title, "field 'ring_car_mark_defect_measure_title'", TextView.class);
    // This measure list is a second RecyclerView, separate from the mark-defect list above.
    target.ring_car_mark_defect_measure_list = Utils.findRequiredViewAsType(source, R.id.ring_car_mark_defect_measure_list, "field 'ring_car_mark_defect_measure_list'", RecyclerView.class);
    // Measure-edit dialog: close icon, title, and defect name and dimension texts, then two input
    // rows. Each row is a RelativeLayout with an EditText and a unit text, with the symbol text
    // bound on its own between them. The EditTexts are exposed as measure_one_edit and
    // measure_two_edit rather than under their id names.
    target.ring_car_measure_edit_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_layout, "field 'ring_car_measure_edit_layout'", RelativeLayout.class);
    target.ring_car_measure_edit_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_dialog_close, "field 'ring_car_measure_edit_dialog_close'", ImageView.class);
    target.ring_car_measure_edit_title = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_title, "field 'ring_car_measure_edit_title'", TextView.class);
    target.ring_car_measure_edit_defect_name = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_defect_name, "field 'ring_car_measure_edit_defect_name'", TextView.class);
    target.ring_car_measure_edit_defect_dimension = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_defect_dimension, "field 'ring_car_measure_edit_defect_dimension'", TextView.class);
    target.ring_car_measure_edit_right_one_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_layout, "field 'ring_car_measure_edit_right_one_layout'", RelativeLayout.class);
    target.measure_one_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_edit, "field 'measure_one_edit'", EditText.class);
    target.ring_car_measure_edit_right_one_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_one_unit, "field 'ring_car_measure_edit_right_one_unit'", TextView.class);
    target.ring_car_measure_edit_right_symbol = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_symbol, "field 'ring_car_measure_edit_right_symbol'", TextView.class);
    target.ring_car_measure_edit_right_two_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_layout, "field 'ring_car_measure_edit_right_two_layout'", RelativeLayout.class);
    target.measure_two_edit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_edit, "field 'measure_two_edit'", EditText.class);
    target.ring_car_measure_edit_right_two_unit = Utils.findRequiredViewAsType(source, R.id.ring_car_measure_edit_right_two_unit, "field 'ring_car_measure_edit_right_two_unit'", TextView.class);
    // keyboardView is the project's KeyboardView, btnPre and btnNext are ImageViews and
    // btnComplete is a TextView; changing any of these tags in XML requires the class here to
    // match.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btnPre, "field 'btnPre'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", TextView.class);
  }

  /**
   * Clears every field the constructor set, so the activity stops holding view references once
   * unbound.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field writes below after this.target is
    // nulled.
    RingCarSeePhotoActivity target = this.target;
    // After the first call target is null, so a second call throws; callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. Any field added to the constructor must
    // also be nulled here, or it keeps its view after unbind.
    target.ring_car_see_photo_toolbar = null;
    target.toolbar_title = null;
    target.toolbar_back = null;
    target.toolbar_delete = null;
    target.photo_reject_text = null;
    target.photo_viewPager = null;
    target.photo_labels_reject_layout = null;
    target.photo_labels = null;
    target.photo_number = null;
    target.bottom_layout = null;
    target.bottom_change_defect = null;
    target.bottom_change_defect_icon = null;
    target.bottom_change_defect_text = null;
    target.bottom_take_photo = null;
    target.bottom_take_photo_icon = null;
    target.bottom_take_photo_text = null;
    target.change_defect_title = null;
    target.ring_car_add_defect_unEnable = null;
    target.ring_car_add_defect_unEnable_text = null;
    target.ring_car_see_photo_mark_defect_layout = null;
    target.ring_car_see_photo_mark_defect_dialog = null;
    target.ring_car_see_photo_mark_defect_dialog_close = null;
    target.ring_car_see_photo_mark_defect_list = null;
    target.ring_car_see_photo_mark_defect_submit = null;
    target.ring_car_see_photo_mark_defect_submit_text = null;
    target.ring_car_see_photo_mark_defect_reset_layout = null;
    target.ring_car_see_photo_see_big_img_layout = null;
    target.ring_car_see_photo_see_big_img_pv = null;
    target.ring_car_see_photo_mark_defect_label_container = null;
    target.ring_car_mark_defect_measure_layout = null;
    target.ring_car_mark_defect_measure_title = null;
    target.ring_car_mark_defect_measure_list = null;
    target.ring_car_measure_edit_layout = null;
    target.ring_car_measure_edit_dialog_close = null;
    target.ring_car_measure_edit_title = null;
    target.ring_car_measure_edit_defect_name = null;
    target.ring_car_measure_edit_defect_dimension = null;
    target.ring_car_measure_edit_right_one_layout = null;
    target.measure_one_edit = null;
    target.ring_car_measure_edit_right_one_unit = null;
    target.ring_car_measure_edit_right_symbol = null;
    target.ring_car_measure_edit_right_two_layout = null;
    target.measure_two_edit = null;
    target.ring_car_measure_edit_right_two_unit = null;
    target.keyboardView = null;
    target.btnPre = null;
    target.btnNext = null;
    target.btnComplete = null;
  }
}
