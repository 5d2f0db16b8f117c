package com.lanvitor.sysmsglib.entity;

/**
 * A message as a host's own list hands it to MsgClickEventHandler.
 */
public class MsgMapperEntity {
    private String messageId;
    private String userId;
    private String traceId;
    private String title;
    private String bodyLink;
    private String bodyLinkTemporary;
    private boolean click;
    private Footer footer;

    public String getMessageId() {
        return messageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTitle() {
        return title;
    }

    public String getBodyLink() {
        return bodyLink;
    }

    public String getBodyLinkTemporary() {
        return bodyLinkTemporary;
    }

    public boolean isClick() {
        return click;
    }

    /**
     * Changes only this object. Nothing shown here sends the change to the server.
     */
    public void setClick(boolean click) {
        this.click = click;
    }

    public Footer getFooter() {
        return footer;
    }

    /**
     * Holds only the footer's two links, because this is all a click handler needs from the
     * footer.
     */
    public static class Footer {
        private String link;
        private String linkTemporary;

        public String getLink() {
            return link;
        }

        public String getLinkTemporary() {
            return linkTemporary;
        }
    }
}
