/*
 * Creates optional SDK parts by class name through their no-argument constructor, returning null
 * when the class is missing or cannot be instantiated.
 */
package com.lanvitor.android.sdk.media.core.util;

import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.listener.Starter;

/**
 * Loads the optional parts of the SDK (starters, processors) by class name; null when a part
 * is not in the app.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static Starter loadStarter(String className) {
        // The cast is outside the try, so an existing class of another type throws
        // ClassCastException rather than returning null.
        return (Starter) newInstance(className);
    }

    public static Processor loadProcessor(String className) {
        return (Processor) newInstance(className);
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
