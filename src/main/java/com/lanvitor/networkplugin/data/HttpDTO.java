/*
 * Plain public fields filled by NetWorkPlugin's interceptor: headers as text, bodies decoded as
 * UTF-8, times in epoch milliseconds, and the tracked activity's class name.
 */
package com.lanvitor.networkplugin.data;

/**
 * One captured HTTP exchange, with the screen that was showing when it went out.
 */
public class HttpDTO {
    public String url;
    public String method;
    public String requestHeader;
    public String requestBody;
    public String responseHeader;
    public String responseBody;
    public long requestTime;
    public long responseTime;
    public String activityName;
}
