// Stand-in for Fresco (see Fresco.java): a handle on a cached value.
package com.facebook.common.references;

public class CloseableReference<T> {
    private final T mValue;

    private CloseableReference(T value) {
        mValue = value;
    }

    public static <T> CloseableReference<T> of(T value) {
        return value == null ? null : new CloseableReference<>(value);
    }

    /** Handles here pin nothing in the stand-in's cache, so closing one (or null) releases nothing. */
    public static void closeSafely(CloseableReference<?> ref) {
    }

    public T get() {
        return mValue;
    }

    public boolean isValid() {
        return mValue != null;
    }
}
