/*
 * Wraps the login user's data in the nested DataBean; the outer class itself holds no fields. Both
 * are Serializable, so a DataBean can travel in a Bundle.
 */
package com.velvimex.core.base.bean;

import java.io.Serializable;

public class LoginUserBean implements Serializable {

    /**
     * Static, so it can be created and serialized without an outer instance.
     */
    public static class DataBean implements Serializable {
        private String uid;
        private String mbCode;
        private String uname;
        private String uMobile;
        private String spMbCode;
        private String shopId;
        /**
         * Like shopId, busId and businessId, this has a getter but no setter here, so it is null
         * unless filled from outside.
         */
        private String ssionId;
        private String busId;
        private String businessId;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMbCode() {
            return mbCode;
        }

        public void setMbCode(String mbCode) {
            this.mbCode = mbCode;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        /**
         * The getter's name capitalises the u, while the field keeps the lower-case u.
         */
        public String getUMobile() {
            return uMobile;
        }

        public void setUMobile(String uMobile) {
            this.uMobile = uMobile;
        }

        public String getSpMbCode() {
            return spMbCode;
        }

        public void setSpMbCode(String spMbCode) {
            this.spMbCode = spMbCode;
        }

        public String getShopId() {
            return shopId;
        }

        public String getSsionId() {
            return ssionId;
        }

        public String getBusId() {
            return busId;
        }

        public String getBusinessId() {
            return businessId;
        }
    }
}
