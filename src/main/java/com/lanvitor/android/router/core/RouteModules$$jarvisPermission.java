/*
 * Registers one route, "allow", that forwards the Context from the map's null key, the router id
 * and a "host" String flagged true to PermissionRequestUtil.openHomePage.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.jarvis.PermissionRequestUtil;

import java.util.List;
import java.util.Map;

class RouteModules$$jarvisPermission extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = PermissionRequestUtil.class;
        // The route name "allow" does not match the target method name openHomePage, so searching
        // for the Java method will not reveal the name callers use.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "allow",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("host", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                PermissionRequestUtil.openHomePage( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("host"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
