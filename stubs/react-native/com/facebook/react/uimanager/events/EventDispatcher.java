package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

/**
 * Stand-in for React Native's EventDispatcher: each event goes at once to the JS side of the
 * context, under the event's name, with its data.
 */
public class EventDispatcher {

    private final ReactContext mReactContext;

    public EventDispatcher(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public void dispatchEvent(Event event) {
        // The target tag is ignored and the event goes out at once; React Native queues events and
        // delivers each to the view with that tag.
        event.dispatch((targetTag, eventName, data) -> mReactContext.emit(eventName, data));
    }
}
