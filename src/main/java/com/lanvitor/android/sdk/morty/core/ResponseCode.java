/*
 * Integer codes put in reply maps; DataUtil marks only SUCCESS as a success.
 */
package com.lanvitor.android.sdk.morty.core;

/** Codes of the su_* routes' answers. */
public final class ResponseCode {
    public static final int SUCCESS = 200;
    public static final int FAILURE = 500;
    public static final int NO_PROTOCOL_ERROR = 2102;

    private ResponseCode() {
    }
}
