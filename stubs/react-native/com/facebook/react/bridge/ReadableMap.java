package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's ReadableMap: a map that JS hands to native code. */
public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    ReadableMap getMap(String name);

    HashMap<String, Object> toHashMap();
}
