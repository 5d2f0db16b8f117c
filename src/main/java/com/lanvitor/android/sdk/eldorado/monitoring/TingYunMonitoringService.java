/*
 * Adapts MonitoringService to the NBSAppAgent library.
 */
package com.lanvitor.android.sdk.eldorado.monitoring;

import com.networkbench.agent.impl.NBSAppAgent;

import java.util.Map;

public class TingYunMonitoringService implements MonitoringService {

    @Override
    public void captureError(String extra, Throwable throwable, Map<String, Object> customAttributes) {
        // extra is dropped; the message is empty and the throwable becomes the cause of a new
        // Exception.
        NBSAppAgent.reportError("", new Exception(throwable), customAttributes);
    }

    @Override
    public void debugLog(String extra, String msg) {
        // NBSAppAgent gets msg first and extra second, as in all four log methods.
        NBSAppAgent.debugLog(msg, extra);
    }

    @Override
    public void infoLog(String extra, String msg) {
        NBSAppAgent.infoLog(msg, extra);
    }

    @Override
    public void warningLog(String extra, String msg) {
        NBSAppAgent.warningLog(msg, extra);
    }

    @Override
    public void errorLog(String extra, String msg) {
        NBSAppAgent.errorLog(msg, extra);
    }
}
