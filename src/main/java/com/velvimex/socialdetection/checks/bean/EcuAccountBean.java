/*
 * Wraps a code and a data part, and keeps the code itself rather than inheriting it from
 * NewBaseBean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class EcuAccountBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private EcuAccountBean.DataBean data;

    public EcuAccountBean.DataBean getData() {
        return data;
    }

    public void setData(EcuAccountBean.DataBean data) {
        this.data = data;
    }


    /**
     * Declares no fields, so a data instance holds nothing of its own.
     */
    public static class DataBean implements Serializable {
    }
}
