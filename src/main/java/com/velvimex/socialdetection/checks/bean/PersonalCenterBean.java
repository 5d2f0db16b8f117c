/*
 * Wraps a code, a message and a data part, all with getters and setters, without inheriting
 * NewBaseBean. Its text field is called message rather than msg.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class PersonalCenterBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private PersonalCenterBean.DataBean data;

    public PersonalCenterBean.DataBean getData() {
        return data;
    }

    public void setData(PersonalCenterBean.DataBean data) {
        this.data = data;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Declares no fields, so a data instance carries nothing.
     */
    public static class DataBean implements Serializable {
    }
}
