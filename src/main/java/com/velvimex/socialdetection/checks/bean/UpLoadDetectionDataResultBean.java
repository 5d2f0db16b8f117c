/*
 * Holds only a code and a message, both of which can be set, and declares them itself instead of
 * inheriting NewBaseBean. It has no data part.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class UpLoadDetectionDataResultBean implements Serializable {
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

}
