/*
 * Orders the three application startup phases by a number; a higher priority runs earlier.
 */
package com.lanvitor.android.core.autoinit.annotation;

/**
 * When an initialiser runs; a module may only depend on modules of the same or a higher priority.
 */
public enum AutoInitTiming {
    APP_BEFORE_CREATE(3), //Application.attachBaseContext()
    APP_ON_CREATE(2), //Application.onCreate()
    APP_AFTER_CREATE(1); //after Application.onCreate()

    /**
     * For example, an APP_ON_CREATE module (2) may depend on an APP_BEFORE_CREATE module (3) but
     * not on an APP_AFTER_CREATE module (1).
     */
    private final int priority;

    AutoInitTiming(int priority) {
        this.priority = priority;
    }

    public int priority() {
        return priority;
    }
}
