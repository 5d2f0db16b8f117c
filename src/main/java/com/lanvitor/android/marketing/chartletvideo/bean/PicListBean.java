/*
 * Pairs a page of picture templates with the basic user and shop info.
 */
package com.lanvitor.android.marketing.chartletvideo.bean;

@SuppressWarnings("unused")
public class PicListBean {

    public PicPageBean picPage;
    public PicInfoBean baseInfo;

}
