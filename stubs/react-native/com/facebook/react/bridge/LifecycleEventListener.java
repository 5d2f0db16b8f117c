package com.facebook.react.bridge;

/** Stand-in for React Native's LifecycleEventListener: the host screen's lifecycle. */
public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
