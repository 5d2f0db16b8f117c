package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for React Native's Arguments: makes the maps handed between JS and native code. */
public class Arguments {

    public static WritableMap createMap() {
        return new HashWritableMap();
    }

    public static WritableArray createArray() {
        return new ListWritableArray();
    }

    /** JS sees nested maps and arrays as plain values. */
    private static Object plain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        return value instanceof WritableArray ? ((WritableArray) value).toArrayList() : value;
    }

    private static class ListWritableArray implements WritableArray {

        private final ArrayList<Object> mList = new ArrayList<>();

        @Override
        public void pushNull() {
            mList.add(null);
        }

        @Override
        public void pushBoolean(boolean value) {
            mList.add(value);
        }

        @Override
        public void pushDouble(double value) {
            mList.add(value);
        }

        @Override
        public void pushInt(int value) {
            mList.add(value);
        }

        @Override
        public void pushString(String value) {
            mList.add(value);
        }

        @Override
        public void pushArray(WritableArray array) {
            mList.add(array);
        }

        @Override
        public void pushMap(WritableMap map) {
            mList.add(map);
        }

        @Override
        public ArrayList<Object> toArrayList() {
            ArrayList<Object> copy = new ArrayList<>();
            for (Object value : mList) {
                copy.add(plain(value));
            }
            return copy;
        }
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
                copy.put(key, plain(mMap.get(key)));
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

        /**
         * Keeps an Integer, so toHashMap gives an Integer back; React Native stores every number
         * as a double and gives a Double.
         */
        @Override
        public void putInt(String key, int value) {
            mMap.put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            mMap.put(key, value);
        }

        @Override
        public void putMap(String key, ReadableMap value) {
            mMap.put(key, value);
        }

        @Override
        public void putArray(String key, WritableArray value) {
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
