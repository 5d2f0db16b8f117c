/*
 * Contract for one monitoring backend: error capture with custom attributes, plus four log levels
 * that each carry an extra string.
 */
package com.lanvitor.android.sdk.eldorado.monitoring;

import java.util.Map;

public interface MonitoringService {
    void captureError(String extra, Throwable throwable, Map<String, Object> customAttributes);

    void debugLog(String extra, String msg);

    void infoLog(String extra, String msg);

    void warningLog(String extra, String msg);

    void errorLog(String extra, String msg);
}
