package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReactNativeHost: the JS engine does not run on the JVM. Starting
 * an instance makes its context and registers the native modules of the host's packages in it,
 * with a UIManagerModule that makes the packages' native views;
 * clear() drops it.
 */
public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactApplicationContext mReactContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    void createInstance() {
        if (mReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            List<ViewManager> viewManagers = new ArrayList<>();
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    context.addNativeModule(module);
                }
                viewManagers.addAll(reactPackage.createViewManagers(context));
            }
            context.addNativeModule(new UIManagerModule(context, viewManagers));
            mReactContext = context;
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public boolean hasInstance() {
        return mReactContext != null;
    }

    /**
     * Only drops the context and sends no destroy event to its listeners; the library's clear()
     * destroys the instance manager it holds.
     */
    public void clear() {
        mReactContext = null;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
