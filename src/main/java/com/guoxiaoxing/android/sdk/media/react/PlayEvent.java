/*
 * A React Native view event, named PlayEvent, that tells script which playback change (start,
 * pause or stop) happened on a given view.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

class PlayEvent extends Event<PlayEvent> {

    /**
     * State strings carried in the event; script sees these exact values.
     */
    public final static String PLAY_EVENT_START = "play_event_start";
    public final static String PLAY_EVENT_PAUSE = "play_event_pause";
    public final static String PLAY_EVENT_STOP = "play_event_stop";
    public static final String EVENT_NAME = "PlayEvent";
    private String playEvent;

    public PlayEvent(int viewTag, String playEvent) {
        super(viewTag);
        this.playEvent = playEvent;
    }

    public String getPlayEvent() {
        return playEvent;
    }

    public void setPlayEvent(String playEvent) {
        this.playEvent = playEvent;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // Sends to the view's tag a map holding the target tag and the state string, for example
        // {target: 12, playEvent: "play_event_pause"} after a pause.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());
        eventData.putString("playEvent",getPlayEvent());
        return eventData;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
