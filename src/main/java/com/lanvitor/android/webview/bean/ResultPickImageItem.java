/*
 * Immutable pair of a count and a list of addresses. The count is passed in on its own, so nothing
 * here ties it to the size of pics.
 */
package com.lanvitor.android.webview.bean;

import java.util.List;

/** Answer to CapturePicBridge: the number of pictures and their uploaded addresses. */
public class ResultPickImageItem {

    private final int count;
    private final List<String> pics;

    public ResultPickImageItem(int count, List<String> pics) {
        this.count = count;
        this.pics = pics;
    }
}
