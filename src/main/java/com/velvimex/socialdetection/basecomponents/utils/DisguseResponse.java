/*
 * The fields have no setters, so they stay null unless something outside the class fills them,
 * such as a JSON parser.
 */
package com.velvimex.socialdetection.basecomponents.utils;

/**
 * A bare answer: code and message only.
 */
public class DisguseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
