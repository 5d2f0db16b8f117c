/*
 * Serializable holder for a time string and a content string, exposed only through getters.
 */
package com.velvimex.socialdetection.checks.aliplayer.bean;

import java.io.Serializable;

public class DotBean implements Serializable {

    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
