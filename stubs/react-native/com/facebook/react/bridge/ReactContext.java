package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's ReactContext: the context of one running instance, holding its
 * native modules by class, the screen that hosts it and its lifecycle listeners. Events meant
 * for JS go to the receiver that the JS side (here: a test) sets.
 */
public class ReactContext extends ContextWrapper {

    /** The JS side of device events. */
    public interface JSEventReceiver {
        void receive(String eventName, Object data);
    }

    private final Map<Class<?>, NativeModule> mNativeModules = new HashMap<>();
    private final CopyOnWriteArrayList<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArrayList<>();
    private Activity mCurrentActivity;
    private JSEventReceiver mJSEventReceiver;

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModule(NativeModule module) {
        mNativeModules.put(module.getClass(), module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return moduleInterface.cast(mNativeModules.get(moduleInterface));
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * No lifecycle state is kept here, so a listener added while the screen is resumed gets no
     * onHostResume until the next resume; React Native calls it at once in that case.
     */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
    }

    public void setJSEventReceiver(JSEventReceiver receiver) {
        mJSEventReceiver = receiver;
    }

    public void emit(String eventName, Object data) {
        if (mJSEventReceiver != null) {
            mJSEventReceiver.receive(eventName, data);
        }
    }
}
