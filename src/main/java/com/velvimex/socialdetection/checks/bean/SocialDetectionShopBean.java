/*
 * Reads a list of shops, each an id with its name, under the inherited code and message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class SocialDetectionShopBean extends NewBaseBean implements Serializable {
    /**
     * The list and the fields of every entry have setters, so a caller can build or change the
     * list locally as well as read it.
     */
    private List<SocialDetectionShopBean.DataBean> data;

    public List<SocialDetectionShopBean.DataBean> getData() {
        return data;
    }

    public void setData(List<SocialDetectionShopBean.DataBean> data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {
        private String shopName;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        private String shopId;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

    }
}
