/*
 * Displays brand search results, one title per row, in a caller-supplied layout that must contain
 * the brand_search_item_title text view.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;

/**
 * 品牌搜索结果适配器
 */
public class BrandSearchAdapter extends BaseQuickAdapter<BrandSearchBean.BrandSearchData, BaseViewHolder> {


    public BrandSearchAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final BrandSearchBean.BrandSearchData data) {
        TextView textView = helper.getView(R.id.brand_search_item_title);
        // A result with a series name shows that name; when the series name is null or empty, the
        // row shows the brand name instead.
        if (TextUtils.isEmpty(data.getSeriesName())) {
            textView.setText(data.getBrandName());
        } else {
            textView.setText(data.getSeriesName());
        }
    }
}
