/*
 * Holds a share link, a second share link and a string-to-string map of template info. Plain
 * getters and setters store values as given, with no checks, so each field stays null until it is
 * set.
 */
package com.lanvitor.android.marketing.shortvideoshare.bean;

import java.util.Map;

public class CarTempInfo {
    private String shareUrl;
    private String blurShareUrl;
    private Map<String, String> shortEditAvTemplateInfos;


    public Map<String, String> getShortEditAvTemplateInfos() {
        return shortEditAvTemplateInfos;
    }

    public void setShortEditAvTemplateInfos(Map<String, String> shortEditAvTemplateInfos) {
        this.shortEditAvTemplateInfos = shortEditAvTemplateInfos;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.blurShareUrl = blurShareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
