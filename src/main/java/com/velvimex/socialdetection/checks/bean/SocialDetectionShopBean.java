package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class SocialDetectionShopBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
