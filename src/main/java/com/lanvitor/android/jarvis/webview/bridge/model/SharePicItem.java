/*
 * Holds one shared picture as two strings, a full image and a thumbnail, set only through the
 * setters.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class SharePicItem {
    private String fullImage;
    private String thumbnailImage;

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
}
