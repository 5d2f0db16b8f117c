/*
 * Request body for saving a page event. It holds the shared fields, the page path, the original
 * page path and the event name. eventId stays null until setEventId is called.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network.entity;

public class CreatePageBody extends BaseInfoBody {

    private String pagePath;
    private String originalPagePath;
    private String eventName;
    private Integer eventId;

    public CreatePageBody(BaseInfoBody base) {
        super(base);
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setOriginalPagePath(String originalPagePath) {
        this.originalPagePath = originalPagePath;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
