/*
 * Connects a DefectItemViewHolder to the views of one inflated row. The constructor finds three
 * required child views in the source view by resource id, checks their types, and stores them in
 * the holder's fields; unbind() later sets those fields back to null.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class FireDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding implements Unbinder {
    private FireDefectItemRecyclerViewAdapter.DefectItemViewHolder target;

    public FireDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(FireDefectItemRecyclerViewAdapter.DefectItemViewHolder target, View source) {
        // The holder is kept here so that unbind() can clear the same fields. The null check below
        // relies on this field being set to null after the first unbind().
        this.target = target;

        target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
        target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
        target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
    }

    @Override
    public void unbind() {
        FireDefectItemRecyclerViewAdapter.DefectItemViewHolder target = this.target;
        // A second call to unbind() finds the target already null and throws, so each binding can
        // be cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.valuationConfigurationTitleTv = null;
        target.defectDetectionQuestionItemAnswerBg = null;
        target.defectDetectionQuestionItemAnswerPicBg = null;
    }
}
