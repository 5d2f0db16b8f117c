/*
 * Carries a login state change as status: 1 for login, 2 for logout; no other value is rejected.
 */
package com.velvimex.cheyipaicommon.eventbeans;

/**
 * RxBus event of a login state change.
 */
public class RxBusLoginEvent {
    public static final int STATUS_LOGIN = 1;
    public static final int STATUS_LOGOUT = 2;
    private final int status;

    public RxBusLoginEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
