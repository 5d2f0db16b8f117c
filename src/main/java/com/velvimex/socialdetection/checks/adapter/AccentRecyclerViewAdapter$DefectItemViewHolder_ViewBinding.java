/*
 * Binds the three views of a defect question row into the holder's fields and clears them again on
 * unbind. The constructor looks up each view by id in the inflated row and fails if one is missing
 * or of the wrong type. unbind can run once per binding, because a second call finds the target
 * already cleared and throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class AccentRecyclerViewAdapter$DefectItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind.
   */
  private AccentRecyclerViewAdapter.DefectItemViewHolder target;

  public AccentRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(
      AccentRecyclerViewAdapter.DefectItemViewHolder target, View source) {
    this.target = target;

    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.optimize_defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.optimize_defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.optimize_defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    AccentRecyclerViewAdapter.DefectItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail fast.
    this.target = null;

    target.valuationConfigurationTitleTv = null;
    target.defectDetectionQuestionItemAnswerBg = null;
    target.defectDetectionQuestionItemAnswerPicBg = null;
  }
}
