/*
 * Holds a list of check-item sample areas, each a CheckItemSampleAreaBean with an area code, an
 * area name and its own list of CheckItemSampleBean. The area type extends the adapter library's
 * AbstractExpandableItem and implements MultiItemEntity, so an adapter from that library can show
 * it as an expandable row.
 */
package com.velvimex.socialdetection.checks.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ReferenceGalleryAllDataBean extends NewBaseBean implements Serializable {

    private List<CheckItemSampleAreaBean> data;

    public List<CheckItemSampleAreaBean> getData() {
        return data;
    }

    public void setData(List<CheckItemSampleAreaBean> data) {
        this.data = data;
    }

    public static class CheckItemSampleAreaBean extends AbstractExpandableItem<CheckItemSampleBean> implements Serializable, MultiItemEntity {

        private String areaCode;

        private String areaName;

        /**
         * Kept apart from the sub-item list held by the AbstractExpandableItem base; this class
         * never copies between the two.
         */
        private List<CheckItemSampleBean> checkItemList;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<CheckItemSampleBean> getCheckItemList() {
            return checkItemList;
        }

        public void setCheckItemList(List<CheckItemSampleBean> checkItemList) {
            this.checkItemList = checkItemList;
        }

        /**
         * Every area reports item type 0 and level 0, so all areas share one row type and sit at
         * the top level of the expansion tree.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }
}
