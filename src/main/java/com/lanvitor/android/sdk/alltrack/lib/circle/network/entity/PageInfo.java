/*
 * Read-only page statistics: the saved event's name and id and a list of page-view counts per
 * date. The list is null when the reply carries none.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network.entity;

import java.util.List;

/**
 * Page statistics: the saved event and its daily page views.
 */
public class PageInfo {

    private String eventName;
    private int eventId;
    private List<IndicatorBean> indicator;

    public String getEventName() {
        return eventName;
    }

    public int getEventId() {
        return eventId;
    }

    public List<IndicatorBean> getIndicator() {
        return indicator;
    }

    public static class IndicatorBean {

        private int pv;
        private String dateStr;

        public int getPv() {
            return pv;
        }

        public String getDateStr() {
            return dateStr;
        }
    }
}
