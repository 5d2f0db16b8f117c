/*
 * Shape of the template list response: shop base info, an effect resource with its version, a
 * popularity flag and a page of TemplateBean items. All of these are public fields with no logic.
 */
package com.lanvitor.android.marketing.shortvideoshare.bean;

import java.util.List;

public class TemplateListBean {

    public TemplateListBaseInfo baseInfo;
    public EffectInfo effectInfo;
    public boolean isShowPopularity;
    public PicPage picPage;

    public static class PicPage {
        public List<TemplateBean> items;
    }


    public static class EffectInfo {
        public String resourceUrl;
        public String version;
    }


    public static class TemplateListBaseInfo {
        public String headImg;
        public String phone;
        public String shopName;
        public String userName;
    }
}
