package com.facebook.react.bridge;

import java.util.ArrayList;

/** Stand-in for React Native's WritableArray: a list that native code hands to JS. */
public interface WritableArray {

    void pushNull();

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushString(String value);

    void pushArray(WritableArray array);

    void pushMap(WritableMap map);

    ArrayList<Object> toArrayList();
}
