package com.lanvitor.sysmsglib.entity;

/**
 * One message of the message centre: its card and whether it was read.
 */
public class MsgEntity {
    /**
     * Holds one message of the list; the item types match on isClick and cardDef.
     */
    public String messageId;
    public String userId;
    public String traceId;
    public String timeDisplay;
    /** Read (clicked) */
    public boolean isClick;
    public CardEntity cardDef;
}
