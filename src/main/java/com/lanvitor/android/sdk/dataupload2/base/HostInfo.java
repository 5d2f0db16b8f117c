/*
 * An immutable pair fixed at Sdk.init: the host app and the base address data is posted to.
 * Posters append their paths to uploadHost.
 */
package com.lanvitor.android.sdk.dataupload2.base;

import android.app.Application;

/**
 * What the host app hands the upload SDK: itself and the host that receives the data.
 */
public class HostInfo {

    private final Application application;
    private final String uploadHost;

    public HostInfo(Application application, String uploadHost) {
        this.application = application;
        this.uploadHost = uploadHost;
    }

    public Application getApplication() {
        return application;
    }

    public String getUploadHost() {
        return uploadHost;
    }
}
