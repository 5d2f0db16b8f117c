/*
 * Public fields with no accessors; both are null until assigned.
 */
package com.lanvitor.support.marketposter.bean;

/**
 * A rendered poster ready to share: its local file path and the share url.
 */
public class SharePosterBean {
    public String shareFile;
    public String shareUrl;
}
