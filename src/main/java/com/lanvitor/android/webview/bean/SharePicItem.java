/*
 * Carries the shared picture; fullImage has no setter, so only reflective deserialization fills
 * it.
 */
package com.lanvitor.android.webview.bean;

/** The picture a page shares through H5SingleShareBridge. */
public class SharePicItem {

    private String fullImage;

    public String getFullImage() {
        return fullImage;
    }
}
