/*
 * Holds an answer with an int code, a msg and a list of DataBean entries; DataBean declares no
 * fields. Unlike the String codes of the other answers, code here is an int and compares
 * numerically.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CarSourceBean implements Serializable {
    /**
     * Defaults to 0 when never set.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private List<CarSourceBean.DataBean> data;

    public List<CarSourceBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CarSourceBean.DataBean> data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {
    }
}
