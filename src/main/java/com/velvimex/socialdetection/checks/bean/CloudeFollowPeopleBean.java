/*
 * Holds a DataBean with a person's userName and realName, both read-only; the outer class declares
 * no fields.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CloudeFollowPeopleBean implements Serializable {

    public static class DataBean implements Serializable {
        private String userName;
        private String realName;

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }
    }
}
