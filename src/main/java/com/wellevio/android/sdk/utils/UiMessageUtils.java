package com.wellevio.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a message from one LBQ page to every open container, on the main thread.
 */
public class UiMessageUtils {

    private static final UiMessageUtils INSTANCE = new UiMessageUtils();

    private final List<UiMessageCallback> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UiMessageUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(UiMessageCallback listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(UiMessageCallback listener) {
        listeners.remove(listener);
    }

    synchronized List<UiMessageCallback> listeners() {
        return new ArrayList<>(listeners);
    }

    public void send(int id, Object object) {
        final UiMessage message = new UiMessage(id, object);
        handler.post(() -> {
            List<UiMessageCallback> copy;
            synchronized (UiMessageUtils.this) {
                copy = new ArrayList<>(listeners);
            }
            for (UiMessageCallback listener : copy) {
                listener.handleMessage(message);
            }
        });
    }

    public static final class UiMessage {
        private final int id;
        private final Object object;

        UiMessage(int id, Object object) {
            this.id = id;
            this.object = object;
        }

        public int getId() {
            return id;
        }

        public Object getObject() {
            return object;
        }
    }

    public interface UiMessageCallback {
        void handleMessage(UiMessage message);
    }
}
