/*
 * Holds only a code and a msg text, both read-only.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Head of the answers that BaseRetrofitRequest parses.
 */
public class CYPBaseEntity implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
