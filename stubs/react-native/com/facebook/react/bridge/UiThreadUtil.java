package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for React Native's UiThreadUtil: runs work on the main thread. */
public class UiThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
