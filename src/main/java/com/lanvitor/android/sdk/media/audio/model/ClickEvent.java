/*
 * Sends one record-button press to JS through the React Native event emitter, as event
 * "ClickEvent" for the view tag.
 */
package com.lanvitor.android.sdk.media.audio.model;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A press on the record button, for the onRecordPress prop of the JS view with the tag.
 */
public class ClickEvent extends Event<ClickEvent> {

    public ClickEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "ClickEvent";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap eventData = Arguments.createMap();
        // target repeats the view tag so the JS handler can tell which view sent the event.
        eventData.putInt("target", getViewTag());
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
