/*
 * Holds one parsed server answer and is generic over the code's type, so subclasses read the code
 * as a String or an Integer. The class has only getters, so the values come from parsing.
 */
package com.lanvitor.fengche.fcmnetwork.res;

/**
 * The standard answer of the servers: {"success": .., "code": .., "msg": .., "data": .., "traceId": ..}.
 * The msg converter moves msg to rawMsg before parsing.
 *
 * @param <C> type of the code
 * @param <T> type of the data
 */
public class StandResponse<C, T> {
    private boolean success;
    private C code;
    private String msg;
    private String rawMsg;
    private T data;
    private String traceId;

    public boolean isSuccess() {
        return success;
    }

    public C getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * The message, whichever field it came in.
     */
    public String getMsgCompat() {
        // msg wins whenever it is non-null, even when empty; rawMsg is read only when msg is null.
        return msg != null ? msg : rawMsg;
    }
}
