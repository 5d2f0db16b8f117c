package com.facebook.react.bridge;

/** Stand-in for React Native's WritableMap: a map that native code hands to JS. */
public interface WritableMap extends ReadableMap {

    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putMap(String key, ReadableMap value);

    void putArray(String key, WritableArray value);

    WritableMap copy();
}
