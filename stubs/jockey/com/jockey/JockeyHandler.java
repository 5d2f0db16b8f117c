// Stand-in for the Jockey JS bridge library: a handler of one event type (see Jockey).
package com.jockey;

import java.util.Map;

public abstract class JockeyHandler {

    public interface OnCompletedListener {
        void onCompleted(String data);
    }

    public void perform(Map<Object, Object> payload, OnCompletedListener listener) {
        doPerform(payload, listener);
    }

    protected abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);
}
