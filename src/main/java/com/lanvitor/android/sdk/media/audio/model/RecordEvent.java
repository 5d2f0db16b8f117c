/*
 * Carries the result of one recording to JS as event "RecordEvent". The constructor fixes the view
 * tag, file path, URL, code and message. dispatch copies them into a map and hands it to the
 * emitter for that tag.
 */
package com.lanvitor.android.sdk.media.audio.model;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The end of a recording, for the onRecordFinish prop of the JS view with the tag: the file and
 * its address, or the error's code and message.
 */
public class RecordEvent extends Event<RecordEvent> {

    private final String filePath;
    private final String url;
    private final String code;
    private final String msg;

    public RecordEvent(int viewTag, String filePath, String url, String code, String msg) {
        super(viewTag);
        this.filePath = filePath;
        this.url = url;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getEventName() {
        return "RecordEvent";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());
        // Each field is put into the map exactly as it was given to the constructor, whether or
        // not it was set.
        eventData.putString("filePath", filePath);
        eventData.putString("url", url);
        eventData.putString("code", code);
        eventData.putString("msg", msg);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
