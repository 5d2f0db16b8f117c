/*
 * Has only a setter: code fills in the access id, then passes the whole object on.
 */
package com.lanvitor.android.sdk.proxy.model.message;

/**
 * Told to every processor when the socket opens, with the access id the server gave.
 */
public class SuccessMessage {

    private String accessId;

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }
}
