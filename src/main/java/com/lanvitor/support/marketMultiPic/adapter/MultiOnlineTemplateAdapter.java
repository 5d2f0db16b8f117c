/*
 * List adapter for online template previews: the base quick adapter inflates one item layout per
 * PreviewPic, and convert loads that picture's URL into the row's drawee view.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;

import java.util.List;

public class MultiOnlineTemplateAdapter extends BaseQuickAdapter<PreviewPic, BaseViewHolder> {

    public MultiOnlineTemplateAdapter(List<PreviewPic> data) {
        super(R.layout.multi_online_template_item_view,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewPic item) {
        SimpleDraweeView itemImg = helper.getView(R.id.iv_online_template_item);
        // Fresco fetches and shows the image from this URI string; nothing else in the row is
        // bound.
        itemImg.setImageURI(item.getUrl());
    }
}
