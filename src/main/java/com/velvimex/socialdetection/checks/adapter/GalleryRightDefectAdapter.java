/*
 * Lists defect values beside a gallery as labels. The check flag of each bean picks a highlighted
 * or plain style every time BaseQuickAdapter binds the item.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckItemSampleBean;

import java.util.List;

public class GalleryRightDefectAdapter extends BaseQuickAdapter<CheckItemSampleBean.CheckItemSampleDefectValueBean, BaseViewHolder> {

    public GalleryRightDefectAdapter(int layoutResId, List<CheckItemSampleBean.CheckItemSampleDefectValueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItemSampleBean.CheckItemSampleDefectValueBean item) {
        TextView textView = helper.getView(R.id.gallery_right_defect_item_text);
        textView.setText(item.getDefectValueName());
        //设置文字背景
        boolean isCheck = item.isCheck();
        // The three properties are set in both branches, so a reused view never carries bold text
        // or the light background over from a checked item.
        if (isCheck) {
            textView.setBackgroundResource(R.drawable.gallery_right_defect_item_light);
            textView.setTextColor(Color.parseColor("#FF571A"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setBackgroundResource(R.drawable.gallery_right_defect_item_dark);
            textView.setTextColor(Color.parseColor("#131212"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
