/*
 * Renders a sectioned brand list in which header rows and content rows use separate layouts:
 * header rows show the section bean's header text, and content rows show the name of the item the
 * bean wraps.
 */
package com.velvimex.socialdetection.checks.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandChooseSectionBean;

import java.util.List;

/**
 * 品牌列表展示适配器
 */
public class BrandChooseAdapter extends BaseSectionQuickAdapter<BrandChooseSectionBean, BaseViewHolder> {

    public BrandChooseAdapter(List<BrandChooseSectionBean> data) {
        super(R.layout.brand_choose_item, R.layout.brand_choose_item_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BrandChooseSectionBean item) {
        helper.setText(R.id.brand_choose_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandChooseSectionBean item) {
        helper.setText(R.id.brand_choose_item, item.t.getName());
        // Registers the text view as a child click target, so taps reach the child-click listener
        // the host sets on the adapter rather than a listener set here.
        helper.addOnClickListener(R.id.brand_choose_item);
    }
}
