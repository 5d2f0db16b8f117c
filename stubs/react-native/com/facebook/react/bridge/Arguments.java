package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's Arguments: makes the maps handed between JS and native code. */
public class Arguments {

    public static WritableMap createMap() {
        return new HashWritableMap();
    }

    private static class HashWritableMap implements WritableMap {

        private final HashMap<String, Object> mMap = new HashMap<>();

        @Override
        public boolean hasKey(String name) {
            return mMap.containsKey(name);
        }

        @Override
        public String getString(String name) {
            return (String) mMap.get(name);
        }

        @Override
        public ReadableMap getMap(String name) {
            return (ReadableMap) mMap.get(name);
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            HashMap<String, Object> copy = new HashMap<>();
            for (String key : mMap.keySet()) {
                Object value = mMap.get(key);
                copy.put(key, value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value);
            }
            return copy;
        }

        @Override
        public void putNull(String key) {
            mMap.put(key, null);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            mMap.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            mMap.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            mMap.put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            mMap.put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            mMap.put(key, value);
        }

        @Override
        public WritableMap copy() {
            HashWritableMap copy = new HashWritableMap();
            copy.mMap.putAll(mMap);
            return copy;
        }
    }
}
