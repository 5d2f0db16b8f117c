/*
 * Registers one route, "load", that calls HttpHeaderLoader.load with the Context from the map's
 * null key and the router id, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.http_header_plugin.HttpHeaderLoader;

import java.util.List;
import java.util.Map;

class RouteModules$$http_header extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = HttpHeaderLoader.class;
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "load",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // No other map entries are read, so extra keys sent by a caller have no effect.
                HttpHeaderLoader.load( (Context) input.get(null), (Integer) input.get("__RouterId__"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
