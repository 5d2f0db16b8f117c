/*
 * Immutable record of the host app, built once and handed to Sdk.init. BaseUrlSelector reads its
 * build type to pick a server, so a null buildType makes select throw there.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;

/**
 * What the SDKs know of the host app.
 */
public class HostInfo {
    private final Application application;
    private final String appName;
    private final String scheme;
    private final String versionName;
    private final int versionCode;
    private final BuildType buildType;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public HostInfo(Application application, String appName, String scheme, String versionName, int versionCode, BuildType buildType) {
        this.application = application;
        this.appName = appName;
        this.scheme = scheme;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.buildType = buildType;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppName() {
        return appName;
    }

    public String getScheme() {
        return scheme;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public BuildType getBuildType() {
        return buildType;
    }
}
