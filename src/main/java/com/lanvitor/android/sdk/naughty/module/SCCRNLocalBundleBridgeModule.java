/*
 * Reports to React Native JavaScript, under the name SCCRNBundleData, the local H5 bundles
 * returned by the bundle manager that RNManager holds. getBundleData turns each RNLocalBundleInfo
 * into a map with its name, current version and a versionList of module entries. It keys each map
 * by the bundle's position in the returned list and passes the combined map to the callback as its
 * second argument. The module's constants also come from RNManager.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNLocalBundleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Description：查看所有本地已安装的bundle信息
 */
public class SCCRNLocalBundleBridgeModule extends ReactContextBaseJavaModule {
    public SCCRNLocalBundleBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The constants given to JavaScript are whatever RNManager.getConstants returns, and
        // @Nullable allows that to be null.
        return RNManager.getConstants();
    }

    @ReactMethod
    public void getBundleData(final Callback callback) {
        ReactApplicationContext context = getReactApplicationContext();

        // Without a React context the method returns without invoking the callback at all.
        if (context == null) {
            return;
        }

        WritableMap dataMap = Arguments.createMap();

        // Keys are list positions as strings, so three bundles give the keys "0", "1" and "2".
        Map<String, ReadableMap> bundleMap = new HashMap<>();
        int index = 0;

        List<RNLocalBundleInfo> localBundles = RNManager.getBundleManager().requireLocalH5Bundles();
        for (RNLocalBundleInfo info : localBundles) {
            WritableMap bundleInfo = Arguments.createMap();
            bundleInfo.putString("name", info.name);
            bundleInfo.putString("currentVersion", info.currentVersion);
            WritableArray list = Arguments.createArray();
            for (RNModuleInfo moduleInfo : info.versionList) {
                // 每个版本信息单独包在一个数组里
                WritableArray rnModuleList = Arguments.createArray();
                WritableMap rnModuleInfo = Arguments.createMap();
                rnModuleInfo.putString("name", moduleInfo.name);
                rnModuleInfo.putString("version", moduleInfo.version);
                rnModuleInfo.putString("branch", moduleInfo.branch);
                rnModuleInfo.putString("fileType", moduleInfo.fileType);
                rnModuleInfo.putString("dirPath", moduleInfo.dirPath);
                rnModuleInfo.putString("filePath", moduleInfo.filePath);
                WritableArray hosts = Arguments.createArray();
                // hosts is iterated directly, so each module entry has to carry a non-null hosts
                // list.
                for (String host : moduleInfo.hosts) {
                    hosts.pushString(host);
                }
                rnModuleInfo.putArray("hosts", hosts);
                rnModuleList.pushMap(rnModuleInfo);
                list.pushArray(rnModuleList);
            }
            bundleInfo.putArray("versionList", list);

            bundleMap.put(String.valueOf(index), bundleInfo);
            index++;
        }

        // With no local bundles the callback still receives an empty map.
        if (bundleMap.isEmpty()) {
            callback.invoke(null, dataMap);
            return;
        }
        // HashMap iteration order does not matter here, because each bundle keeps its index as its
        // key in dataMap.
        for (String name : bundleMap.keySet()) {
            ReadableMap info = bundleMap.get(name);
            if (info == null) {
                continue;
            }
            dataMap.putMap(name, info);
        }
        callback.invoke(null, dataMap);
    }

    @Override
    public String getName() {
        return "SCCRNBundleData";
    }
}
