/*
 * Fills and clears the three view fields of a DefectItemViewHolder. The constructor looks each one
 * up by id in the row's source view, and Utils fails at once if a view is missing or has the wrong
 * type. unbind nulls those fields and drops the holder reference, so the holder no longer keeps
 * the views.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class PowerDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding implements Unbinder {
  private PowerDefectItemRecyclerViewAdapter.DefectItemViewHolder target;

  public PowerDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(PowerDefectItemRecyclerViewAdapter.DefectItemViewHolder target, View source) {
    this.target = target;

    // Each field gets the view under the id named in its @BindView, so the layout given to the
    // holder must contain all three ids.
    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    PowerDefectItemRecyclerViewAdapter.DefectItemViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valuationConfigurationTitleTv = null;
    target.defectDetectionQuestionItemAnswerBg = null;
    target.defectDetectionQuestionItemAnswerPicBg = null;
  }
}
