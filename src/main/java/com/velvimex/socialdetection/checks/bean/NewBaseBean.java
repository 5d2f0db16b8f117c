/*
 * Holds the two head fields that many answer beans in this package inherit, each with a getter and
 * a setter.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Head of every answer of the inspection service: code ("200" = success) and message.
 */
public class NewBaseBean implements Serializable {
    /**
     * A String, so compare it with equals rather than ==.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
