/*
 * Request body for fetching page statistics by page id.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network.entity;

public class ShowPageBody extends BaseInfoBody {

    private String pageId;

    public ShowPageBody(BaseInfoBody base) {
        super(base);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
