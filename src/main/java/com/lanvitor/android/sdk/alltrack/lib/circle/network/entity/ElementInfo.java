/*
 * Element statistics read back from the server; there are no setters. IndicatorBean implements
 * ColumnarChartView.Column, so the indicator list can be fed straight into the chart: val sets the
 * bar height and name its label. clickCount and dateStr carry the daily figures.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network.entity;

import com.lanvitor.android.sdk.alltrack.lib.circle.widget.ColumnarChartView;

import java.util.List;

/**
 * Element statistics: the saved event and its daily clicks, or one value per same element.
 */
public class ElementInfo {

    private String eventName;
    private int eventId;
    private List<IndicatorBean> indicator;

    public String getEventName() {
        return eventName;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * This list is null when the reply has no indicator data.
     */
    public List<IndicatorBean> getIndicator() {
        return indicator;
    }

    public static class IndicatorBean implements ColumnarChartView.Column {

        private int clickCount;
        private int val;
        private String dateStr;
        private String name;

        public int getClickCount() {
            return clickCount;
        }

        @Override
        public int getVal() {
            return val;
        }

        public String getDateStr() {
            return dateStr;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
