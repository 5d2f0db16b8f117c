/*
 * Converts the template list's base info into the chartlet video's PicInfoBean, so the inherited
 * placeholder manager can be fed from either source.
 */
package com.lanvitor.android.marketing.shortvideoshare.util;

import com.lanvitor.android.marketing.chartletvideo.bean.PicInfoBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateListBean;

/**
 * The chartlet video's placeholder manager, fed with the template list's shop and sales details.
 */
public class StandardPlaceholderManager extends com.lanvitor.android.marketing.chartletvideo.util.StandardPlaceholderManager {
    public void injectNetworkData(TemplateListBean.TemplateListBaseInfo baseInfo, boolean isTemplate) {
        // Only the head image, phone, shop name and user name are copied; every other PicInfoBean
        // field keeps its default.
        PicInfoBean info = new PicInfoBean();
        info.headImg = baseInfo.headImg;
        info.phone = baseInfo.phone;
        info.shopName = baseInfo.shopName;
        info.userName = baseInfo.userName;
        // isTemplate passes unchanged to the inherited overload.
        injectNetworkData(info, isTemplate);
    }
}
