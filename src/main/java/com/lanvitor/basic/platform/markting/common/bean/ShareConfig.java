/*
 * Mutable share settings: app type "mars" and both flags true by default.
 */
package com.lanvitor.basic.platform.markting.common.bean;

public class ShareConfig {
    public String appType = "mars";
    public boolean unLock = true;
    public boolean vip = true;

    public ShareConfig() {
    }
}
