/*
 * Discards every error and log call, so Monitoring can hand it out instead of null when no backend
 * is injected, and callers never need a null check.
 */
package com.lanvitor.android.sdk.eldorado.monitoring;

import java.util.Map;

public class NoOpMonitoringService implements MonitoringService {
    @Override
    public void captureError(String extra, Throwable throwable, Map<String, Object> customAttributes) {

    }

    @Override
    public void debugLog(String extra, String msg) {

    }

    @Override
    public void infoLog(String extra, String msg) {

    }

    @Override
    public void warningLog(String extra, String msg) {

    }

    @Override
    public void errorLog(String extra, String msg) {

    }
}
