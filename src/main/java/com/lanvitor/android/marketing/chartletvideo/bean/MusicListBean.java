/*
 * Wraps a list of music entries under a single items field.
 */
package com.lanvitor.android.marketing.chartletvideo.bean;

import java.util.List;

@SuppressWarnings("unused")
public class MusicListBean {

    public List<MusicBean> items;

}
