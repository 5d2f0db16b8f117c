/*
 * Registers the two media view managers with React Native and adds no native modules.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class MediaReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A fresh list with new manager instances is built on each call, with the playback manager
        // first and the recording manager second.
        List<ViewManager> singletonList = new ArrayList<>();
        singletonList.add(new AudioPlayViewManager());
        //录音模块
        singletonList.add(new AudioRecordViewManager());
        return singletonList;
    }
}
