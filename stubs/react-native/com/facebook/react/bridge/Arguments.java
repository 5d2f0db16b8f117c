package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's Arguments: makes the maps handed to JS. */
public class Arguments {

    public static WritableMap createMap() {
        return new WritableMap() {
            private final HashMap<String, Object> mMap = new HashMap<>();

            @Override
            public void putBoolean(String key, boolean value) {
                mMap.put(key, value);
            }

            @Override
            public HashMap<String, Object> toHashMap() {
                return new HashMap<>(mMap);
            }
        };
    }
}
