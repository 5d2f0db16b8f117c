/*
 * Callbacks a registered processor implements: connection success or failure, ack and request
 * messages, and a close carrying a type and a list of processor ids.
 */
package com.lanvitor.android.sdk.proxy;

import com.lanvitor.android.sdk.proxy.model.message.AckMessage;
import com.lanvitor.android.sdk.proxy.model.message.RequestMessage;
import com.lanvitor.android.sdk.proxy.model.message.SuccessMessage;

import java.util.List;

/**
 * A processor's side of the proxy socket: ProxyClient hands it the connection state and the
 * messages of its type.
 */
public interface ProcessorListener {

    void onConnectSuccess(SuccessMessage msg);

    void onConectFailed(String msg);

    void onAck(AckMessage msg);

    void onRequest(RequestMessage msg);

    void onClose(String type, List<String> processorId);
}
