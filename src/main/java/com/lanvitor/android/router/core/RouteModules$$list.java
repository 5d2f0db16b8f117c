/*
 * Registers one route, "open", that calls PageCenter.List.open with the Context from the map's
 * null key, the router id and five keyed arguments of mixed types.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.PageCenter;

import java.util.List;
import java.util.Map;

class RouteModules$$list extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        // PageCenter.List is a nested type, not the java.util.List imported above; the qualified
        // name keeps the two apart.
        moduleTag = PageCenter.List.class;
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("objCode", String.class, false),
                new MethodInfo.ParamInfo("element", Map.class, true),
                new MethodInfo.ParamInfo("isNewView", Boolean.class, true),
                new MethodInfo.ParamInfo("type", String.class, true),
                new MethodInfo.ParamInfo("withAction", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // objCode is flagged false, and element, isNewView, type and withAction are
                // flagged true. element must be a Map and isNewView a Boolean, so a caller sending
                // "true" as a String fails with ClassCastException, while an absent key passes
                // null.
                PageCenter.List.open( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("objCode"), (Map) input.get("element"), (Boolean) input.get("isNewView"), (String) input.get("type"), (String) input.get("withAction"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
