/*
 * When processed, registers a Jockey handler for the bridge. Each page call is converted and
 * handed to the callback in a Tower together with the completion listener, through which the
 * callback answers.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;
import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * javascript的bridgeState, 用于javascript 发送给 native: the page's data reaches the callback
 * as the callback's type.
 */
public class SubscribeState<T> implements State {

    private final String bridge;
    private final Callback<T> callback;

    public SubscribeState(String bridge, Callback<T> callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void process(Jockey jockey) {
        jockey.on(bridge, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                callback.call(new Tower<T, Object>(convert(payload), listener));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T convert(Map<Object, Object> payload) {
        Type type = callback.getClassType();
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        // Object and Map get the payload map as it is, and Void gets null, so these skip the Gson
        // round trip.
        if (raw == Object.class || raw == Map.class || raw == Void.class) {
            return raw == Void.class ? null : (T) payload;
        }
        // Any other type goes through Gson: the map is written to JSON and read back as the target
        // type, so fields match payload keys by name.
        return InternalUtil.getGson().fromJson(InternalUtil.getGson().toJson(payload), type);
    }
}
