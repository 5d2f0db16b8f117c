/*
 * Carries one Brand, fixed at construction and read through the public final field.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * The brand now chosen, which the picker's result carries.
 */
public class RefreshCurBrandEvent {
    public final Brand mBrand;

    public RefreshCurBrandEvent(Brand brand) {
        mBrand = brand;
    }
}
