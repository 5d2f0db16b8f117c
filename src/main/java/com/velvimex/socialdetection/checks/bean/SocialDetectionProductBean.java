/*
 * Reads a list of products, each an id with its name, under the inherited code and message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class SocialDetectionProductBean extends NewBaseBean implements Serializable {
    /**
     * The list and the fields of every entry have setters, so the list can be built or edited
     * locally as well as read.
     */
    private List<SocialDetectionProductBean.DataBean> data;

    public List<SocialDetectionProductBean.DataBean> getData() {
        return data;
    }

    public void setData(List<SocialDetectionProductBean.DataBean> data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {
        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        private String productId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

    }
}
