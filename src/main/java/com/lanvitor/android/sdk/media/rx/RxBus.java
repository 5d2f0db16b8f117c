/*
 * Single shared bus: post scans each registered object's public methods by reflection on every
 * event, with nothing cached, and delivers to each matching @Subscribe method directly, through
 * the main Handler or on a new thread.
 */
package com.lanvitor.android.sdk.media.rx;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.niupicker.rx.ThreadMode;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event bus of the picker's screens: post() calls each @Subscribe method of the registered
 * objects whose parameter takes the event, on the thread its mode names.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    /**
     * Used as a set; the concurrent map lets register or unregister run during a post without
     * ConcurrentModificationException.
     */
    private final Map<Object, Boolean> subscribers = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void register(Object subscriber) {
        subscribers.put(subscriber, true);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (final Object subscriber : subscribers.keySet()) {
            // getMethods gives public methods only, inherited ones included; a private @Subscribe
            // method is never called.
            for (final Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // Matching by isInstance: a parameter of type Object takes every event, and a
                // primitive parameter never matches.
                if (subscribe == null || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(subscriber, event);
                        } catch (Exception e) {
                            // A failing subscriber's exception is wrapped; on a direct call it
                            // reaches the poster and stops the rest of this post.
                            throw new RuntimeException(e);
                        }
                    }
                };
                // MAIN runs at once on the main thread and is queued to the main Handler from
                // elsewhere; modes other than MAIN and NEW_THREAD run on the posting thread, one
                // new thread per call for NEW_THREAD.
                if (subscribe.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    main.post(call);
                } else if (subscribe.threadMode() == ThreadMode.NEW_THREAD) {
                    new Thread(call).start();
                } else {
                    call.run();
                }
            }
        }
    }
}
