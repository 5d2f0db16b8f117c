/*
 * Holds an answer listing products: a NewBaseBean head and a list of ProductBean entries, each
 * holding only a product name.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class AuthGetProduct extends NewBaseBean implements Serializable {
    private List<AuthGetProduct.ProductBean> data;

    public List<AuthGetProduct.ProductBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference, so any holder of the old list keeps seeing the old
     * entries.
     */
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
