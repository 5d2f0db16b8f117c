/*
 * Wraps a list of picture templates under a single items field.
 */
package com.lanvitor.android.marketing.chartletvideo.bean;

import java.util.List;

@SuppressWarnings("unused")
public class PicPageBean {

    public List<PicBean> items;

}
