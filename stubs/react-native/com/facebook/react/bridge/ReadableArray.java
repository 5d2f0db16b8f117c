package com.facebook.react.bridge;

/** Stand-in for React Native's ReadableArray: an array that JS hands to native code. */
public interface ReadableArray {

    int size();
}
