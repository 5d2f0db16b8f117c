/*
 * Mutable public fields: a full-display flag, a status code and a jump link.
 */
package com.lanvitor.marketing.share.link.bean;

/**
 * Douyin authorisation state of the account (DaVinCi dyStatus).
 */
public class DouYinStatusBean {
    public boolean isFullShow;
    public int dyStatusCode;
    public String jumpLink;
}
