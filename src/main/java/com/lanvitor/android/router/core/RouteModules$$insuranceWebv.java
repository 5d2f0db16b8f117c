/*
 * Registers one route, "open", mapped to InsWebvRouter.openInwebv, which receives the Context from
 * the map's null key, the router id, url, recordId and VIN.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.InsWebvRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$insuranceWebv extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = InsWebvRouter.class;
        // url and recordId are flagged false and VIN true.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("url", String.class, false),
                new MethodInfo.ParamInfo("recordId", String.class, false),
                new MethodInfo.ParamInfo("VIN", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // The key is the uppercase "VIN", unlike "vin" in the detection module. String
                // keys are case-sensitive, so a caller sending lowercase passes null here.
                InsWebvRouter.openInwebv( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("url"), (String) input.get("recordId"), (String) input.get("VIN"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
