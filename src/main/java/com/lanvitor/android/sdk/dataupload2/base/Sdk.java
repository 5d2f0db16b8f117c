/*
 * Holds the host info every uploader reads; until init runs, getHostInfo returns null.
 */
package com.lanvitor.android.sdk.dataupload2.base;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload2.upload.UploadManager;

/**
 * Set-up of the data upload SDK, shared by all-track and MobStat.
 */
public final class Sdk {

    private static HostInfo sHostInfo;

    public static void init(Application application, String platform, String uploadHost) {
        // A later init replaces both values for all later uploads.
        sHostInfo = new HostInfo(application, uploadHost);
        // Sent as the platform header of each post.
        UploadManager.mPlatform = platform;
    }

    public static HostInfo getHostInfo() {
        return sHostInfo;
    }
}
