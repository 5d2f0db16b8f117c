/*
 * Holds an ack frame's type, which is the only field read, to pick the target processor.
 */
package com.lanvitor.android.sdk.proxy.model.message;

/**
 * An "ack" frame from the proxy server, addressed to the processor of its type.
 */
public class AckMessage {

    private String type;

    public String getType() {
        return type;
    }
}
