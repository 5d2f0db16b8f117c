/*
 * Keeps two maps keyed by the same subscription code, one for topics and one for subscribers, and
 * changes both together under the instance lock. publish collects the matching subscribers under
 * the lock and calls them outside it. A subscriber can therefore subscribe or unsubscribe from
 * inside its callback without concurrent-modification errors.
 */
package com.lanvitor.android.sdk.naughty.util.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Topic based messages inside the container: subscribe gives a code, which unsubscribes.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<Integer, String> mTopics = new LinkedHashMap<>();
    private final Map<Integer, ISubscriber> mSubscribers = new LinkedHashMap<>();
    private int mNextCode;

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized int subscribe(String topic, ISubscriber subscriber) {
        // Codes start at 1 and increase, so the same subscriber subscribed twice gets two codes
        // and two calls.
        int code = ++mNextCode;
        mTopics.put(code, topic);
        mSubscribers.put(code, subscriber);
        return code;
    }

    public synchronized void unsubscribe(int code) {
        mTopics.remove(code);
        mSubscribers.remove(code);
    }

    public void publish(String topic, Object message) {
        Map<Integer, ISubscriber> receivers = new LinkedHashMap<>();
        synchronized (this) {
            for (Map.Entry<Integer, String> entry : mTopics.entrySet()) {
                if (entry.getValue().equals(topic)) {
                    // Receivers are called in subscription order, because LinkedHashMap keeps
                    // insertion order.
                    receivers.put(entry.getKey(), mSubscribers.get(entry.getKey()));
                }
            }
        }
        for (ISubscriber subscriber : receivers.values()) {
            subscriber.subscribe(topic, message);
        }
    }
}
