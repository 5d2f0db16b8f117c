/*
 * Observes UnreadStation and forwards each count update to one TowerFragment as a map holding
 * unreadCount and sysMsgCount.
 */
package com.lanvitor.mars.msg;

import android.content.Context;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.mars.msg.unread.UnreadObserver;
import com.lanvitor.mars.msg.unread.UnreadStation;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the unread message counts on to a tab's page as the event "updateMessage".
 */
public class DoUpdateMessageEvent implements UnreadObserver {

    private final TowerFragment mTower;

    public DoUpdateMessageEvent(TowerFragment tower, Context context) {
        mTower = tower;
    }

    /**
     * Calling this twice registers the observer only once. The station is a singleton that holds
     * this observer strongly, so unregisterListener is needed to release the fragment.
     */
    public void registerListener() {
        UnreadStation.getInstance().registerObserver(this);
    }

    public void unregisterListener() {
        UnreadStation.getInstance().removeObserver(this);
    }

    @Override
    public void updateUnread(int unreadCount, int sysMsgCount) {
        Map<String, Object> data = new HashMap<>();
        data.put("unreadCount", unreadCount);
        data.put("sysMsgCount", sysMsgCount);
        mTower.post("updateMessage", data);
    }
}
