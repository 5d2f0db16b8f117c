/*
 * Carries the chosen series as a Brand; its code is what getModelList takes to list the series'
 * models.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * A series was chosen; its models are to be listed.
 */
public class SeriesEvent {
    private Brand series;

    public Brand getSeries() {
        return series;
    }

    public void setSeries(Brand series) {
        this.series = series;
    }
}
