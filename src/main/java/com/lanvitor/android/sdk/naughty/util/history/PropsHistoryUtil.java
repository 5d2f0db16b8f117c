/*
 * Holds a process-wide list that every record replaces rather than modifies, under the class lock;
 * getPropsHistoryList hands out a copy. record then publishes the new entry to TOPIC_PROPS_HISTORY
 * subscribers outside the lock.
 */
package com.lanvitor.android.sdk.naughty.util.history;

import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The props of the latest React Native pages opened in this process, latest first.
 */
public class PropsHistoryUtil {
    public static final String TOPIC_PROPS_HISTORY = "TOPIC_PROPS_HISTORY";
    private static final int CAPACITY = 20;
    private static List<PropsHistory> sHistoryList = new ArrayList<>();

    public static synchronized List<PropsHistory> getPropsHistoryList() {
        return new ArrayList<>(sHistoryList);
    }

    /** A new list with history in front and at most CAPACITY entries. */
    public static List<PropsHistory> keepCapacity(List<PropsHistory> list, PropsHistory history) {
        List<PropsHistory> kept = new ArrayList<>();
        kept.add(history);
        for (PropsHistory item : list) {
            // For example, with 20 entries already kept, the new entry plus the first 19 old ones
            // are kept, and the oldest is dropped.
            if (kept.size() == CAPACITY) {
                break;
            }
            kept.add(item);
        }
        return kept;
    }

    /** Keeps history and tells the subscribers of TOPIC_PROPS_HISTORY. */
    public static void record(PropsHistory history) {
        synchronized (PropsHistoryUtil.class) {
            sHistoryList = keepCapacity(sHistoryList, history);
        }
        // publish runs after the lock is released, so a subscriber can read the list without
        // blocking.
        EventDispatcher.getInstance().publish(TOPIC_PROPS_HISTORY, history);
    }
}
