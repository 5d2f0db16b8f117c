/*
 * Pairs two public, mutable strings, shareUrl and shareFile, both null initially.
 */
package com.lanvitor.android.sdk.niushare.poster.bean;

public class SharePosterBean {
    public String shareUrl;
    public String shareFile;

    public SharePosterBean() {
    }
}
