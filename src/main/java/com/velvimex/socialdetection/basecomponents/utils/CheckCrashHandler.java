/*
 * Chains a crash logger in front of whatever uncaught-exception handler was installed before it.
 * The first getInstance call captures that handler and installs this one as the process default.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception of the inspection screens, then hands it to the handler that was
 * installed before (so the crash goes on as usual).
 */
public class CheckCrashHandler implements Thread.UncaughtExceptionHandler {
    public static CheckCrashHandler instance;
    private final Thread.UncaughtExceptionHandler previous;

    private CheckCrashHandler() {
        // The current default is captured here, before getInstance replaces it, so the previous
        // handler can still be reached.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static synchronized CheckCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CheckCrashHandler();
            // Only the first call installs the handler, so repeated calls do not chain it onto
            // itself.
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogComUtil.e("cloudCheck", "crash in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        // With no earlier handler, the exception is only logged and nothing more is done with it.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
