/*
 * Read-only holder for a picture-browsing request, with getters only.
 */
package com.lanvitor.android.webview.bean;

import java.util.List;

/** The page's BrowsePicBridge data: the pictures, the one to show first and whether it may be deleted. */
public class BrowseImageItem {

    private List<String> pics;
    /**
     * Position in pics of the first picture shown.
     */
    private int index;
    private boolean deleteEnable;

    public List<String> getPics() {
        return pics;
    }

    public int getIndex() {
        return index;
    }

    public boolean isDeleteEnable() {
        return deleteEnable;
    }
}
