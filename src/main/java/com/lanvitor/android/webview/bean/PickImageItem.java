/*
 * Carries a page's picture request. The three data fields have no setters, so only reflective
 * filling sets them, such as the Gson conversion in SubscribeState.
 */
package com.lanvitor.android.webview.bean;

import java.util.Map;

/** The page's CapturePicBridge data: how many pictures, from where ("album", "camera" or ask). */
public class PickImageItem {

    private int maxPicCount;
    private int startNum;
    private String pickerType;
    /**
     * Transient, so Gson skips it both ways; it holds only what setRawPayload is given.
     */
    private transient Map<Object, Object> rawPayload;

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public int getStartNum() {
        return startNum;
    }

    public String getPickerType() {
        return pickerType;
    }

    public Map<Object, Object> getRawPayload() {
        return rawPayload;
    }

    public void setRawPayload(Map<Object, Object> rawPayload) {
        this.rawPayload = rawPayload;
    }
}
