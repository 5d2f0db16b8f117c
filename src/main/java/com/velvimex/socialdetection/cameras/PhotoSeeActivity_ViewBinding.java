/*
 * Binds the views of PhotoSeeActivity's layout to that activity's fields with Butter Knife, and
 * clears those fields again on unbind. Both constructors end in the two-argument one, which looks
 * up each id under the given root view, casts it to the field's declared type and stores it on the
 * target. After the constructor returns, every listed field on the activity refers to a live view.
 * unbind() then drops the binding's own reference and nulls each of those fields. unbind() may run
 * only once per binding.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;

/**
 * Holds the activity between binding and unbinding; a null target means the bindings are already
 * cleared.
 */
public class PhotoSeeActivity_ViewBinding implements Unbinder {
  private PhotoSeeActivity target;

  /**
   * Convenience entry point that takes the root from the activity's window decor view. The window
   * must already have its content set, or the required lookups below fail.
   */
  public PhotoSeeActivity_ViewBinding(PhotoSeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call searches source for the id and casts the result to the given
   * class. If a view is missing or has another type, Butter Knife throws, and the quoted
   * description names the field in that error. One missing id therefore stops the whole binding.
   */
  public PhotoSeeActivity_ViewBinding(PhotoSeeActivity target, View source) {
    this.target = target;

    target.photo_see_hvp = Utils.findRequiredViewAsType(source, R.id.photo_see_hvp, "field 'photo_see_hvp'", HackyViewPager.class);
    target.photo_see_voice_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_voice_iv, "field 'photo_see_voice_iv'", ImageView.class);
    target.photo_see_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_input_edt, "field 'photo_see_input_edt'", EditText.class);
    target.photo_see_upload_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_upload_tv, "field 'photo_see_upload_tv'", TextView.class);
    target.photo_see_bottom_layout = Utils.findRequiredViewAsType(source, R.id.photo_see_bottom_layout, "field 'photo_see_bottom_layout'", RelativeLayout.class);
    target.photo_see_input_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_ll, "field 'photo_see_input_ll'", LinearLayout.class);
    target.photo_see_input_single_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_single_ll, "field 'photo_see_input_single_ll'", LinearLayout.class);
    target.photo_see_input_close_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_close_iv, "field 'photo_see_input_close_iv'", ImageView.class);
    target.photo_see_input_complete_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_complete_iv, "field 'photo_see_input_complete_iv'", TextView.class);
    target.photo_see_edit_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_edit_input_edt, "field 'photo_see_edit_input_edt'", EditText.class);
    target.photo_see_input_complete_btn = Utils.findRequiredViewAsType(source, R.id.photo_see_input_complete_btn, "field 'photo_see_input_complete_btn'", Button.class);
    target.photo_see_input_content_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_ll, "field 'photo_see_input_content_ll'", LinearLayout.class);
    target.photo_see_input_content_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_tv, "field 'photo_see_input_content_tv'", TextView.class);
    target.photo_see_reject_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_ll, "field 'photo_see_reject_ll'", LinearLayout.class);
    target.photo_see_reject_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_tv, "field 'photo_see_reject_tv'", TextView.class);
    target.photo_see_unEnable_layout = Utils.findRequiredViewAsType(source, R.id.photo_see_unEnable_layout, "field 'photo_see_unEnable_layout'", LinearLayout.class);
    target.photo_see_unEnable_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_unEnable_tv, "field 'photo_see_unEnable_tv'", TextView.class);
    target.photo_see_current_page_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_current_page_tv, "field 'photo_see_current_page_tv'", TextView.class);
    // The field name and the layout id differ here (add_defect_btn), so renaming one does not
    // rename the other.
    target.photo_see_add_defect_btn = Utils.findRequiredViewAsType(source, R.id.add_defect_btn, "field 'photo_see_add_defect_btn'", TextView.class);
    // From here on, field names use an m prefix or other forms that do not match their ids, so
    // edits to the layout must be checked against this list by id.
    target.mBrowseImgGuide = Utils.findRequiredViewAsType(source, R.id.browse_img_guide, "field 'mBrowseImgGuide'", ImageView.class);
    target.mGuideFragmentLayout = Utils.findRequiredViewAsType(source, R.id.guide_fragment_layout, "field 'mGuideFragmentLayout'", FrameLayout.class);
    target.mBrowseImgGuideSecond = Utils.findRequiredViewAsType(source, R.id.browse_img_guide_second, "field 'mBrowseImgGuideSecond'", ImageView.class);
    target.mFollowPeopleNextTv = Utils.findRequiredViewAsType(source, R.id.follow_people_next_tv, "field 'mFollowPeopleNextTv'", TextView.class);
    target.mCheckPhotoseeParentLayout = Utils.findRequiredViewAsType(source, R.id.check_photo_see_parent_layout, "field 'mCheckPhotoseeParentLayout'", RelativeLayout.class);
    target.check_search_defect = Utils.findRequiredViewAsType(source, R.id.check_search_defect, "field 'check_search_defect'", FrameLayout.class);
    target.photo_add_defect_img_btn = Utils.findRequiredViewAsType(source, R.id.photo_add_defect_img_btn, "field 'photo_add_defect_img_btn'", ImageView.class);
    target.check_defect_container = Utils.findRequiredViewAsType(source, R.id.check_defect_container, "field 'check_defect_container'", LinearLayout.class);
    target.check_photo_see_bottom_scroll = Utils.findRequiredViewAsType(source, R.id.check_photo_see_bottom_scroll, "field 'check_photo_see_bottom_scroll'", ScrollView.class);
    target.check_voice_normal_input_rl = Utils.findRequiredViewAsType(source, R.id.check_voice_normal_input_rl, "field 'check_voice_normal_input_rl'", RelativeLayout.class);
    target.keyboardView_layout = Utils.findRequiredViewAsType(source, R.id.keyboardView_layout, "field 'keyboardView_layout'", LinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", TextView.class);
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btnPre, "field 'btnPre'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
    // KeyboardView is the project's own class, so the layout must declare that exact view type for
    // the cast to succeed.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing views, so a second call
    // sees null and throws instead of clearing twice.
    PhotoSeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The clear list mirrors the bind list one-to-one; a field added above but not here would keep
    // its view reachable after unbind.
    target.photo_see_hvp = null;
    target.photo_see_voice_iv = null;
    target.photo_see_input_edt = null;
    target.photo_see_upload_tv = null;
    target.photo_see_bottom_layout = null;
    target.photo_see_input_ll = null;
    target.photo_see_input_single_ll = null;
    target.photo_see_input_close_iv = null;
    target.photo_see_input_complete_iv = null;
    target.photo_see_edit_input_edt = null;
    target.photo_see_input_complete_btn = null;
    target.photo_see_input_content_ll = null;
    target.photo_see_input_content_tv = null;
    target.photo_see_reject_ll = null;
    target.photo_see_reject_tv = null;
    target.photo_see_unEnable_layout = null;
    target.photo_see_unEnable_tv = null;
    target.photo_see_current_page_tv = null;
    target.photo_see_add_defect_btn = null;
    target.mBrowseImgGuide = null;
    target.mGuideFragmentLayout = null;
    target.mBrowseImgGuideSecond = null;
    target.mFollowPeopleNextTv = null;
    target.mCheckPhotoseeParentLayout = null;
    target.check_search_defect = null;
    target.photo_add_defect_img_btn = null;
    target.check_defect_container = null;
    target.check_photo_see_bottom_scroll = null;
    target.check_voice_normal_input_rl = null;
    target.keyboardView_layout = null;
    target.btnComplete = null;
    target.btnPre = null;
    target.btnNext = null;
    target.keyboardView = null;
  }
}
