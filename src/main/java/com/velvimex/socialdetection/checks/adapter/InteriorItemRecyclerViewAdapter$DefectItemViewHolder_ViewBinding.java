/*
 * Binds DefectItemViewHolder for ButterKnife. The constructor looks up the title TextView and the
 * two BaseGridView grids in the row view by id and assigns them to the holder's fields. unbind
 * clears those fields again.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class InteriorItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding implements Unbinder {
  private InteriorItemRecyclerViewAdapter.DefectItemViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing or its view has another type, so the row
   * layout must provide all three views.
   */
  public InteriorItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(
      InteriorItemRecyclerViewAdapter.DefectItemViewHolder target, View source) {
    this.target = target;

    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    InteriorItemRecyclerViewAdapter.DefectItemViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valuationConfigurationTitleTv = null;
    target.defectDetectionQuestionItemAnswerBg = null;
    target.defectDetectionQuestionItemAnswerPicBg = null;
  }
}
