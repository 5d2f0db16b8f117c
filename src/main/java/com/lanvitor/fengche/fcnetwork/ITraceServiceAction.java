/*
 * Receives server trace info and decides whether the message converter is turned on.
 */
package com.lanvitor.fengche.fcnetwork;

public interface ITraceServiceAction {
    void parseServerTraceInfo(String traceId, String serverTime);

    boolean needMsgConverter();
}
