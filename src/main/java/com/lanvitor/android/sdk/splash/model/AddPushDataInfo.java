/*
 * Request body for a splash statistic, filled through setters only. Boxed Integers let an unset
 * field stay null rather than becoming 0.
 */
package com.lanvitor.android.sdk.splash.model;

/**
 * Body of addPushDataCount: which splash (sourceId, range, type) was reached (source 1), clicked (2) or skipped (3).
 */
public class AddPushDataInfo {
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
