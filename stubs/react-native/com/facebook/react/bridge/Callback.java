package com.facebook.react.bridge;

/** Stand-in for React Native's Callback: answers one JS call. */
public interface Callback {

    void invoke(Object... args);
}
