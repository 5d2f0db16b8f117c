/*
 * Holds an answer with a String code, a message and a DataBean block, all three settable. DataBean
 * declares no fields, so only the head carries values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CloudDetectionConfigBean implements Serializable {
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

    /**
     * Always an empty DataBean when present, so callers can test only whether it is null.
     */
    private CloudDetectionConfigBean.DataBean data;

    public CloudDetectionConfigBean.DataBean getData() {
        return data;
    }

    public void setData(CloudDetectionConfigBean.DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {
    }
}
