package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class AuthGetProduct implements Serializable {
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

    private List<AuthGetProduct.ProductBean> data;

    public List<AuthGetProduct.ProductBean> getData() {
        return data;
    }

    public void setData(List<AuthGetProduct.ProductBean> data) {
        this.data = data;
    }


    public static class ProductBean implements Serializable {
        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }
}
