/*
 * Exposes the shared forwarding logic under a second JavaScript name with an OpenVCBridge entry
 * point. Each call forwards its argument unchanged, so results arrive on the same event as the
 * parent module's.
 */
package com.lanvitor.mars.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

class SCCRNOpenVCSendEventOldBridge extends SCCRNModuleSendEventOldBridge {

    public SCCRNOpenVCSendEventOldBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNOpenVCSendEventBridge";
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * 模块中直接调用方法
     */
    @ReactMethod
    public void OpenVCBridge(final ReadableMap originParams) {
        // Because getName is overridden, the performance record made inside moduleSendEvent
        // carries this module's name.
        super.moduleSendEvent(originParams);
    }
}
