/*
 * A plain holder pairing a date string with an int count; value is 0 and date is null until set.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.entry;

/**
 * One point of the line chart: a day and its count.
 */
public class ChartBean {

    private int value;
    private String date;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
