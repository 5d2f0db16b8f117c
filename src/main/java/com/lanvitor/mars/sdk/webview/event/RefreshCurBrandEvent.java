/*
 * Carries one Brand in a public field, set at construction and still writable afterwards.
 */
package com.lanvitor.mars.sdk.webview.event;

import com.lanvitor.mars.sdk.webview.model.Brand;

public class RefreshCurBrandEvent {
    public Brand mBrand;

    public RefreshCurBrandEvent(Brand brand) {
        this.mBrand = brand;
    }
}
