/*
 * Routes error capture and leveled logs from static calls to one MonitoringService held in a
 * shared static field, which is read anew on every call. A service is set either by a known name
 * or as an instance. Until then, each call goes to a new NoOpMonitoringService and is dropped.
 */
package com.lanvitor.android.sdk.eldorado.monitoring;

import java.util.Map;

public class Monitoring {

    public static MonitoringService monitoringService = null;

    /**
     * 注入MonitoringService 的实现
     */
    public static void injectService(String serviceName) {
        // Only "ting-yun" is matched. Any other name leaves the current service as it is, and a
        // null name throws NullPointerException from the string switch.
        switch (serviceName) {
            case "ting-yun":
                monitoringService = new TingYunMonitoringService();
                break;
        }
    }

    public static void injectService(MonitoringService monitoringService) {
        // Passing null restores the no-op behaviour.
        Monitoring.monitoringService = monitoringService;
    }

    /**
     * 如果没有注入 MonitoringService  具体实现，则启用 NoOpMonitoringService,可以杜绝 NPE 异常
     * @return MonitoringService
     */
    private static MonitoringService provideService() {
        if (null != monitoringService) {
            return monitoringService;
        }
        return new NoOpMonitoringService();
    }

    public static void captureError(String extra, Throwable throwable, Map<String, Object> customAttributes) {
        provideService().captureError(extra, throwable, customAttributes);
    }

    public static void debugLog(String extra, String msg) {
        provideService().debugLog(extra, msg);
    }

    public static void infoLog(String extra, String msg) {
        provideService().infoLog(extra, msg);
    }

    public static void warningLog(String extra, String msg) {
        provideService().warningLog(extra, msg);
    }

    public static void errorLog(String extra, String msg) {
        provideService().errorLog(extra, msg);
    }
}
