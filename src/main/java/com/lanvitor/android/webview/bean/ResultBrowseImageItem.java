/*
 * Immutable; the index is set once in the constructor and has no getter.
 */
package com.lanvitor.android.webview.bean;

/** Answer to BrowsePicBridge: the index of the deleted picture. */
public class ResultBrowseImageItem {

    private final int index;

    public ResultBrowseImageItem(int index) {
        this.index = index;
    }
}
