/*
 * Registers one route, "open", that calls JarvisDebugTool.open with only the Context taken from
 * the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.jarvis.debug.tool.JarvisDebugTool;

import java.util.List;
import java.util.Map;

class RouteModules$$jarvisDebug extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = JarvisDebugTool.class;
        // Declares an empty ParamInfo array, not even __RouterId__, so invoke reads nothing but
        // the null key and returns void.class.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[0]
                ) {
            @Override
            public Object invoke(Map<String, Object> input) {

                JarvisDebugTool.open( (Context) input.get(null));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
