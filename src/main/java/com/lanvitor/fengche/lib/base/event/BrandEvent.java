/*
 * Carries the chosen Brand from the picker to a listener; the field stays null until setBrand is
 * called.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * A brand was chosen; its series are to be listed.
 */
public class BrandEvent {
    private Brand brand;

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }
}
