/*
 * Mutable bag of the facts gathered about one failed share.
 */
package com.lanvitor.android.sdk.shareaction.log;

/**
 * The fields ShareSendLogger collects about one failed share.
 */
class ShareFollowField {
    String imageUrl;
    String imageLocalPath;
    String cacheFileFolderSize;
    String availableMemorySize;
    Exception e;

    /**
     * Resets every field, including e, so the same instance starts clean for the next failure.
     */
    void clearContent() {
        imageUrl = null;
        imageLocalPath = null;
        cacheFileFolderSize = null;
        availableMemorySize = null;
        e = null;
    }

    @Override
    public String toString() {
        // Joins the four text fields one per line; e is left out and kept apart.
        return "imageUrl=" + imageUrl + "\nimageLocalPath=" + imageLocalPath + "\ncacheFileFolderSize=" + cacheFileFolderSize
                + "\navailableMemorySize=" + availableMemorySize;
    }
}
