// Stand-in for the Jockey JS event bus (not served by any registry): handles an event the page sent.
package com.jockey;

import java.util.Map;

public abstract class JockeyHandler {

    /** Answers the page; data is a JSON text or null. */
    public interface OnCompletedListener {
        void onCompleted(String data);
    }

    protected abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);

    void perform(Map<Object, Object> payload, OnCompletedListener listener) {
        doPerform(payload, listener);
    }
}
