/*
 * Carries a login response: an integer status code, a message, and a DataBean that describes the
 * signed-in user and their shop, including identifiers, role, action mode and display names.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * code is a primitive int, so it reads 0 when never set, while msg and data read null instead.
 */
public class CheckLoginUserBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields keep capitalized names while the accessors follow bean style; for example, field
     * UName is read through getUName and UID through getUID.
     */
    public static class DataBean implements Serializable {

        private String ShopMemberCode;
        /**
         * UID, RoleId, ShopId and ActionMode are ints and read 0 when unset.
         */
        private int UID;
        private String MemberCode;
        private String UName;
        private String UMobile;
        private int RoleId;
        private int ShopId;
        private int ActionMode;
        private String UserName;
        /**
         * ShopName is typed as Object rather than String, so callers must check its runtime type
         * before treating it as text.
         */
        private Object ShopName;

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getMemberCode() {
            return MemberCode;
        }

        public void setMemberCode(String MemberCode) {
            this.MemberCode = MemberCode;
        }

        public String getShopMemberCode() {
            return ShopMemberCode;
        }

        public void setShopMemberCode(String ShopMemberCode) {
            this.ShopMemberCode = ShopMemberCode;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public int getRoleId() {
            return RoleId;
        }

        public void setRoleId(int RoleId) {
            this.RoleId = RoleId;
        }

        public int getActionMode() {
            return ActionMode;
        }

        public void setActionMode(int ActionMode) {
            this.ActionMode = ActionMode;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getUMobile() {
            return UMobile;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public Object getShopName() {
            return ShopName;
        }

        public void setShopName(Object ShopName) {
            this.ShopName = ShopName;
        }
    }
}
