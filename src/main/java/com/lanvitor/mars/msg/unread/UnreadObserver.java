/*
 * One callback carries both counts, unreadCount and sysMsgCount, together.
 */
package com.lanvitor.mars.msg.unread;

public interface UnreadObserver {
    void updateUnread(int unreadCount, int sysMsgCount);
}
