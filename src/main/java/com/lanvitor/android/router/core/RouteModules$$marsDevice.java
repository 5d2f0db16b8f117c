/*
 * Registers one route, getDeviceInfo, that forwards a Context and the router id to
 * DeviceInfo.getDeviceInfo and reports void.class as its result.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.DeviceInfo;

import java.util.List;
import java.util.Map;

class RouteModules$$marsDevice extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, DeviceInfo.class, false, void.class,
                "getDeviceInfo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The Context comes from the null key, so the args map must permit null keys or
                // this call throws before reaching DeviceInfo.
                DeviceInfo.getDeviceInfo((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
    }
}
