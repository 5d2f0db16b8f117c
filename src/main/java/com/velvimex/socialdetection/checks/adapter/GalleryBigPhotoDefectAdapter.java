/*
 * Renders each defect value of a check sample as a label whose background and text colour follow
 * the defect's level code. BaseQuickAdapter calls convert once per bound item, and convert sets
 * the text, the background and the colour together.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckItemSampleBean;

import java.util.List;

public class GalleryBigPhotoDefectAdapter extends BaseQuickAdapter<CheckItemSampleBean.CheckItemSampleDefectValueBean, BaseViewHolder> {

    public GalleryBigPhotoDefectAdapter(int layoutResId, List<CheckItemSampleBean.CheckItemSampleDefectValueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItemSampleBean.CheckItemSampleDefectValueBean item) {
        TextView textView = helper.getView(R.id.gallery_big_photo_defect_item_text);
        textView.setText(item.getDefectValueName());
        //设置文字背景
        String defectLevel = item.getDefectLevelCode();
        // Level code L002 gets the red style and L001 the orange one; any other value, including
        // null, falls through to grey. Calling equals on the constant keeps a null code from
        // throwing.
        if ("L002".equals(defectLevel)) {
            textView.setBackgroundResource(R.drawable.gallery_big_photo_defect_item_red);
            textView.setTextColor(Color.parseColor("#EE0A24"));
        } else if ("L001".equals(defectLevel)) {
            textView.setBackgroundResource(R.drawable.gallery_big_photo_defect_item_orange);
            textView.setTextColor(Color.parseColor("#FF4B0A"));
        } else {
            textView.setBackgroundResource(R.drawable.gallery_big_photo_defect_item_grey);
            textView.setTextColor(Color.parseColor("#5E5E66"));
        }
    }
}
