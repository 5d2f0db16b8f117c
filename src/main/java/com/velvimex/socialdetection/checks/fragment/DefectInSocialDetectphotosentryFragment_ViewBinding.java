/*
 * Connects the view fields of DefectInSocialDetectphotosentryFragment to its layout and clears
 * them on unbind. The fire, water and other groups each bind two text views, an icon, a relative
 * layout and a linear layout. Alongside them sit the accident, appearance and interior sections,
 * which use AccidentTagLayout, and a power row. The constructor resolves every id under the given
 * root; unbind nulls its reference first and then all twenty-five fields.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.AccidentTagLayout;

public class DefectInSocialDetectphotosentryFragment_ViewBinding implements Unbinder {
  private DefectInSocialDetectphotosentryFragment target;

  /**
   * Every lookup is required: a missing id or a view of another class throws, naming the field
   * from the quoted string. The target must declare each field with a compatible type and at least
   * package access, since they are assigned directly.
   */
  public DefectInSocialDetectphotosentryFragment_ViewBinding(DefectInSocialDetectphotosentryFragment target,
      View source) {
    this.target = target;

    target.socialDefectAccedentText = Utils.findRequiredViewAsType(source, R.id.social_defect_accedent_text, "field 'socialDefectAccedentText'", TextView.class);
    target.socialDefectFireText = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_text, "field 'socialDefectFireText'", TextView.class);
    target.socialDefectFireTv = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_tv, "field 'socialDefectFireTv'", TextView.class);
    target.socialDefectFireIv = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_iv, "field 'socialDefectFireIv'", ImageView.class);
    target.socialDefectFireLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_layout, "field 'socialDefectFireLayout'", RelativeLayout.class);
    target.socialDefectWaterText = Utils.findRequiredViewAsType(source, R.id.social_defect_water_text, "field 'socialDefectWaterText'", TextView.class);
    target.socialDefectWaterTv = Utils.findRequiredViewAsType(source, R.id.social_defect_water_tv, "field 'socialDefectWaterTv'", TextView.class);
    target.socialDefectWaterIv = Utils.findRequiredViewAsType(source, R.id.social_defect_water_iv, "field 'socialDefectWaterIv'", ImageView.class);
    target.socialDefectWaterLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_water_layout, "field 'socialDefectWaterLayout'", RelativeLayout.class);
    target.socialDefectOtherText = Utils.findRequiredViewAsType(source, R.id.social_defect_other_text, "field 'socialDefectOtherText'", TextView.class);
    // Lookup order does not matter, because each lookup is independent, so this field can sit
    // between the other-group views.
    target.defect_accident_tip_num = Utils.findRequiredViewAsType(source, R.id.defect_accident_tip_num, "field 'defect_accident_tip_num'", TextView.class);
    target.socialDefectOtherTv = Utils.findRequiredViewAsType(source, R.id.social_defect_other_tv, "field 'socialDefectOtherTv'", TextView.class);
    target.socialDefectOtherIv = Utils.findRequiredViewAsType(source, R.id.social_defect_other_iv, "field 'socialDefectOtherIv'", ImageView.class);
    target.socialDefectOtherLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_other_layout, "field 'socialDefectOtherLayout'", RelativeLayout.class);
    target.social_defect_fire_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_ll, "field 'social_defect_fire_ll'", LinearLayout.class);
    target.social_defect_water_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_water_ll, "field 'social_defect_water_ll'", LinearLayout.class);
    target.social_defect_other_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_other_ll, "field 'social_defect_other_ll'", LinearLayout.class);
    target.accident_defect_ll = Utils.findRequiredViewAsType(source, R.id.accident_defect_ll, "field 'accident_defect_ll'", LinearLayout.class);
    // Some field names differ from their ids: film_detection_ftl comes from
    // social_defect_accedent_fl, power_layout from defect_power_layout and power_status from
    // defect_power_status, so search by id when editing the layout.
    target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.social_defect_accedent_fl, "field 'film_detection_ftl'", AccidentTagLayout.class);
    target.appearance_layout = Utils.findRequiredViewAsType(source, R.id.appearance_layout, "field 'appearance_layout'", LinearLayout.class);
    // Both point layouts are AccidentTagLayout, like the accident tag field, so the layout must
    // declare those ids with that class.
    target.appearance_point_layout = Utils.findRequiredViewAsType(source, R.id.appearance_point_layout, "field 'appearance_point_layout'", AccidentTagLayout.class);
    target.interior_layout = Utils.findRequiredViewAsType(source, R.id.interior_layout, "field 'interior_layout'", LinearLayout.class);
    target.interior_point_layout = Utils.findRequiredViewAsType(source, R.id.interior_point_layout, "field 'interior_point_layout'", AccidentTagLayout.class);
    target.power_layout = Utils.findRequiredViewAsType(source, R.id.defect_power_layout, "field 'power_layout'", RelativeLayout.class);
    target.power_status = Utils.findRequiredViewAsType(source, R.id.defect_power_status, "field 'power_status'", TextView.class);
  }

  @Override
  public void unbind() {
    DefectInSocialDetectphotosentryFragment target = this.target;
    // A repeated unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list of cleared fields must match the constructor's list so that no view stays
    // referenced after unbind.
    target.socialDefectAccedentText = null;
    target.socialDefectFireText = null;
    target.socialDefectFireTv = null;
    target.socialDefectFireIv = null;
    target.socialDefectFireLayout = null;
    target.socialDefectWaterText = null;
    target.socialDefectWaterTv = null;
    target.socialDefectWaterIv = null;
    target.socialDefectWaterLayout = null;
    target.socialDefectOtherText = null;
    target.defect_accident_tip_num = null;
    target.socialDefectOtherTv = null;
    target.socialDefectOtherIv = null;
    target.socialDefectOtherLayout = null;
    target.social_defect_fire_ll = null;
    target.social_defect_water_ll = null;
    target.social_defect_other_ll = null;
    target.accident_defect_ll = null;
    target.film_detection_ftl = null;
    target.appearance_layout = null;
    target.appearance_point_layout = null;
    target.interior_layout = null;
    target.interior_point_layout = null;
    target.power_layout = null;
    target.power_status = null;
  }
}
