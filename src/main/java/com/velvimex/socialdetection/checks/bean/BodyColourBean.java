/*
 * Holds one settable code value and nothing else.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class BodyColourBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
