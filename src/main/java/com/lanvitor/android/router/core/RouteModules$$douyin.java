/*
 * Exposes three OpenDouYinRouter entry points, contact, auth and newAuth, as route methods. Each
 * invoke reads an Activity from the map's null key and the router id from "__RouterId__", calls
 * the matching static method and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.sdk.shareaction.open.OpenDouYinRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$douyin extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = OpenDouYinRouter.class;
        // The route name "contact" maps to OpenDouYinRouter.open, so the name callers use and the
        // Java method name differ.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "contact",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // Casts to Activity, not Context, so a non-Activity Context stored under the null
                // key fails with ClassCastException.
                OpenDouYinRouter.open( (Activity) input.get(null), (Integer) input.get("__RouterId__"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = OpenDouYinRouter.class;
        // auth and newAuth declare identical parameters, with appId and permissions flagged true,
        // and differ only in the method they call.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "auth",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("appId", String.class, true),
                new MethodInfo.ParamInfo("permissions", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // Both Strings are read by key; a missing key reaches auth as null.
                OpenDouYinRouter.auth( (Activity) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("appId"), (String) input.get("permissions"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = OpenDouYinRouter.class;
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "newAuth",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("appId", String.class, true),
                new MethodInfo.ParamInfo("permissions", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // Same argument order as auth. Swapping the two String lookups would still compile
                // and would pass appId as permissions.
                OpenDouYinRouter.newAuth( (Activity) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("appId"), (String) input.get("permissions"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
