package com.lanvitor.sdk.webv.capture.tower;

import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The web container as the capture plugin sees it: it subscribes page events and answers them.
 * T is the container's call object, kept by bridge name until it is answered.
 */
public abstract class AbsTowerEmulation<T> {

    /**
     * Holds one pending call per bridge name, and a second addCall under the same name replaces
     * the first.
     */
    private final Map<String, T> mCalls = new HashMap<>();

    /**
     * CaptureTowerPlugin answers each event by calling setResult with the same bridge name it
     * subscribed under.
     */
    public abstract void subscribe(String bridge, SubscribeCallback subscribeCallback);

    public abstract void setResult(String bridge, Map<String, Object> result);

    protected void addCall(String bridge, T t) {
        mCalls.put(bridge, t);
    }

    /**
     * Returns null when no call has been recorded for that bridge.
     */
    protected T getCall(String bridge) {
        return mCalls.get(bridge);
    }
}
