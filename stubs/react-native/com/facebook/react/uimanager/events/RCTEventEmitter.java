package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/** Stand-in for React Native's RCTEventEmitter: hands a view's event to JS. */
public interface RCTEventEmitter {
    /**
     * React Native's interface also declares receiveTouches, which this one lacks.
     */
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
