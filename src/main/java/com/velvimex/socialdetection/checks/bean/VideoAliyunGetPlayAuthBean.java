/*
 * Answer of a play-credential request; its payload is a single string in data, next to whatever
 * NewBaseBean holds.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class VideoAliyunGetPlayAuthBean extends NewBaseBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
