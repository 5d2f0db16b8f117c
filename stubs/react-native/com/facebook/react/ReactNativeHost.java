package com.facebook.react;

import android.app.Application;

/**
 * Stand-in for React Native's ReactNativeHost: the JS engine does not run on the JVM; the host
 * only tells whether an instance was started and not yet cleared.
 */
public abstract class ReactNativeHost {

    private final Application mApplication;
    private boolean mHasInstance;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    void createInstance() {
        mHasInstance = true;
    }

    public boolean hasInstance() {
        return mHasInstance;
    }

    public void clear() {
        mHasInstance = false;
    }

    public abstract boolean getUseDeveloperSupport();
}
