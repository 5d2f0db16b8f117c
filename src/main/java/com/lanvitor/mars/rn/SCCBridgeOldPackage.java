/*
 * Registers the two bridge modules with React Native, with no view managers. Both modules share
 * the same event-forwarding logic and differ only in their JavaScript name and entry method.
 */
package com.lanvitor.mars.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class SCCBridgeOldPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>(3);

        modules.add(new SCCRNModuleSendEventOldBridge(reactContext));
        modules.add(new SCCRNOpenVCSendEventOldBridge(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
