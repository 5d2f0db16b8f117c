/*
 * Holds one picture url, null until setUrl is called.
 */
package com.lanvitor.support.marketvideo.bean;

/**
 * One car picture of the video share.
 */
public class CarImgsBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
