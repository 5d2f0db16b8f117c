package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for React Native's ReactActivity: the JS engine and its native libraries do not run
 * on the JVM, so this screen only holds the component name, launch options and host that a
 * subclass gives it.
 */
public abstract class ReactActivity extends Activity {

    protected String getMainComponentName() {
        return null;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    /**
     * Abstract in this stub, while the library's ReactActivity reads the host from its
     * ReactApplication.
     */
    protected abstract ReactNativeHost getReactNativeHost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactNativeHost().createInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactNativeHost().getCurrentReactContext().onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getCurrentReactContext().onHostDestroy();
        }
    }
}
