/*
 * Registers one route, "open", that calls HomePageRouter.openHomePage with the Context from the
 * map's null key, the router id, and the target and action strings.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.jarvis.HomePageRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$home_page extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = HomePageRouter.class;
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("target", String.class, true),
                new MethodInfo.ParamInfo("action", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // target and action are flagged true in the declaration. If either key is absent,
                // Map.get yields null and that null is passed on unchanged.
                HomePageRouter.openHomePage( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("target"), (String) input.get("action"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
