/*
 * Mutable holder for one Brand used as a series, null until setSeries is called.
 */
package com.lanvitor.mars.sdk.webview.event;

import com.lanvitor.mars.sdk.webview.model.Brand;

public class SeriesEvent {
    private Brand series;
    public Brand getSeries() {
        return series;
    }
    public void setSeries(Brand series) {
        this.series = series;
    }
}
