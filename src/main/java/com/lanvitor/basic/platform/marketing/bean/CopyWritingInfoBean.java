/*
 * Mutable template record. status is a primitive int, so a template that has none reads as 0 and
 * is not shown.
 */
package com.lanvitor.basic.platform.marketing.bean;

/**
 * One copywriting template; only status 1 shows as a tab.
 */
public class CopyWritingInfoBean {
    private String id;
    private String title;
    /**
     * Template text as received; no placeholder filling happens here.
     */
    private String content;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
