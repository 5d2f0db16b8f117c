/*
 * Holds a proxy frame's type, which is the only field read, to route the frame to its processor.
 */
package com.lanvitor.android.sdk.proxy.model.message;

/**
 * A "proxy" frame from the proxy server, addressed to the processor of its type.
 */
public class RequestMessage {

    private String type;

    public String getType() {
        return type;
    }
}
