/*
 * Brand list response: it inherits the fields of NewBaseBean and adds data holding brand groups
 * and history brands.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandListInfo extends NewBaseBean implements Serializable {

    private BrandData data;

    public BrandData getData() {
        return data;
    }

    public void setData(BrandData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each BrandData keeps a reference to its BrandListInfo and must be
     * created through one; serializing it also writes that outer object.
     */
    public class BrandData implements Serializable {
        private ArrayList<BrandInfo> brandGroups;
        private ArrayList<BrandBean> historyBrands;

        /**
         * When the field is null, returns a fresh empty list that is not stored, so adding to it
         * does not change the bean; getHistoryBrands works the same way.
         */
        public ArrayList<BrandInfo> getBrandGroups() {
            if(brandGroups==null){
                return new ArrayList<>();
            }else {
                return brandGroups;
            }
        }

        public void setBrandGroups(ArrayList<BrandInfo> brandGroups) {
            this.brandGroups = brandGroups;
        }

        public ArrayList<BrandBean> getHistoryBrands() {
            if(historyBrands==null){
                return new ArrayList<>();
            }else {
                return historyBrands;
            }
        }

        public void setHistoryBrands(ArrayList<BrandBean> historyBrands) {
            this.historyBrands = historyBrands;
        }
    }
}
