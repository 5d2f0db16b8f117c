/*
 * Request fields that count one pop-up event.
 */
package com.lanvitor.android.sdk.dfc.popwindow.net;

/**
 * Body of addPushDataCount: which pop-up (sourceId, range, type) was reached (source 1) or clicked (2).
 */
public class AddPushDataInfo {
    /**
     * Boxed types let a field stay null when it is not set, rather than defaulting to 0.
     */
    private Integer range;
    private Integer source;
    private Integer sourceId;
    private Integer type;

    public void setRange(Integer range) {
        this.range = range;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
