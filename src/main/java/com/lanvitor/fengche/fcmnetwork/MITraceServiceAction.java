package com.lanvitor.fengche.fcmnetwork;

public interface MITraceServiceAction {

    /**
     * Gets the request URL and the raw response body as a JSON string.
     */
    void parseServerTraceInfo(String currentRequestUrl, String srcBodyJSONString);

    //If need to modify the json and notify by myself then return true. this is for initiative.
    boolean needMsgConverter();
}
