/*
 * Holds the plain values passed to the host when a card is clicked, copied from the message and
 * its card.
 */
package com.lanvitor.sysmsglib.entity;

/**
 * What the host is told of a clicked card.
 */
public class CardClickEntity {
    public String messageId;
    public String messageTitle;
    public String messageType;
    public String protocol;
    public String traceId;
}
