/*
 * Gson-filled payload of the upgrade answer; it has no setters.
 */
package com.lanvitor.android.sdk.prome.model;

/**
 * A version offered by the upgrade server. upgradeStrategy: 0 no upgrade, 1 optional, 2 forced.
 */
public class UpgradeInfo {
    private int versionCode;
    private String versionName;
    /**
     * A missing field reads as 0, which Prome treats as "no upgrade" and deletes the stored info.
     */
    private int upgradeStrategy;
    private String downloadUrl;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getUpgradeStrategy() {
        return upgradeStrategy;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }
}
