/*
 * Gives the unread count for the page at a position.
 */
package com.lanvitor.sysmsglib.adapter;

/**
 * The unread count of a page.
 */
public interface UnReadInterface {
    int getUnReadCount(int position);
}
