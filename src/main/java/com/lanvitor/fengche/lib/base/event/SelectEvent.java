/*
 * Carries the brand, series and model chosen in the picker, each held as a Brand; any of them not
 * set stays null.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

import java.io.Serializable;

/**
 * The choice of the brand picker, handed back as the screen's result.
 */
public class SelectEvent implements Serializable {
    /**
     * Serializing this object works only because Brand is Serializable too; a field of a
     * non-serializable type would make writing it fail.
     */
    private Brand brand;
    private Brand series;
    private Brand model;

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public Brand getSeries() {
        return series;
    }

    public void setSeries(Brand series) {
        this.series = series;
    }

    public Brand getModel() {
        return model;
    }

    public void setModel(Brand model) {
        this.model = model;
    }
}
