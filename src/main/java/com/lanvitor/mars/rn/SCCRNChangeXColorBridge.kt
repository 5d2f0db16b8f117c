/*
 * Defines a React Native native module that JavaScript reaches through its registered name,
 * sending one string argument.
 */
package com.lanvitor.mars.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * RN 调用X端原生
 */
class SCCRNChangeXColorBridge(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript finds the module under this exact string.
     */
    override fun getName(): String {
        return "SCCRNChangeXColorBridge"
    }

    @ReactMethod
    fun SCCRNChangeXColor(xColor: String) {
    }
}
