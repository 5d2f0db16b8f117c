/*
 * Wraps its own code, message and data part, each of which can be set, instead of inheriting
 * NewBaseBean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ReportURLBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private ReportURLBean.DataBean data;

    public ReportURLBean.DataBean getData() {
        return data;
    }

    public void setData(ReportURLBean.DataBean data) {
        this.data = data;
    }


    /**
     * Declares no fields, so getData returns either null or an instance that holds nothing.
     */
    public static class DataBean implements Serializable {
    }
}
