/*
 * Wraps either one ItemListBean or a header string as a row of a sectioned list from the
 * BaseRecyclerViewAdapterHelper library, and adds a hide flag and a title of its own.
 */
package com.velvimex.socialdetection.checks.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RingCarSectionBean extends SectionEntity<RingCarDataBean.DataBean.ItemListBean> {
    public RingCarSectionBean(RingCarDataBean.DataBean.ItemListBean itemListBean) {
        super(itemListBean);
    }

    public RingCarSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public boolean isHideItem() {
        return isHideItem;
    }

    public void setHideItem(boolean hideItem) {
        isHideItem = hideItem;
    }

    /**
     * Defaults to false; neither constructor sets it.
     */
    private boolean isHideItem = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
