/*
 * Mutable holder for a single Brand, null until setBrand is called.
 */
package com.lanvitor.mars.sdk.webview.event;

import com.lanvitor.mars.sdk.webview.model.Brand;

public class BrandEvent {

    private Brand mBrand;

    public Brand getBrand(){
        return mBrand;
    }

    public void setBrand(Brand mBrand) {
        this.mBrand = mBrand;
    }
}
