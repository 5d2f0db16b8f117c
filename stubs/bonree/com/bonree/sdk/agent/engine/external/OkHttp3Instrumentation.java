// Stand-in for the Bonree APM agent (not served by any registry): the woven calls build the client, make the call and send the message.
package com.bonree.sdk.agent.engine.external;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public class OkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }

    public static boolean newSend(WebSocket webSocket, String text) {
        return webSocket.send(text);
    }
}
