/*
 * Process-wide singleton list of observers, created eagerly.
 */
package com.lanvitor.mars.msg.unread;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of the unread message counts.
 */
public class UnreadStation {
    private static final UnreadStation INSTANCE = new UnreadStation();
    private final List<UnreadObserver> mObservers = new ArrayList<>();

    public static UnreadStation getInstance() {
        return INSTANCE;
    }

    public void registerObserver(UnreadObserver observer) {
        // Duplicates are found with equals, so registering the same observer again changes
        // nothing.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(UnreadObserver observer) {
        // Removing an observer that was never registered is a no-op.
        mObservers.remove(observer);
    }
}
