package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's WritableMap: a map that native code hands to JS. */
public interface WritableMap {

    void putBoolean(String key, boolean value);

    HashMap<String, Object> toHashMap();
}
