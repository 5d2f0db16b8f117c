/*
 * Process-wide holder created eagerly; getContext returns null until init has stored the
 * Application, while the main-thread Handler is ready from the start.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the Application context that the inspection SDK works with; the host's Application
 * hands it in with init.
 */
public class SocialDetectionSdkInit {
    private static final SocialDetectionSdkInit INSTANCE = new SocialDetectionSdkInit();
    private Application context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SocialDetectionSdkInit getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context must be an Application, or this cast throws.
        this.context = (Application) context.getApplicationContext();
    }

    public Application getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }
}
