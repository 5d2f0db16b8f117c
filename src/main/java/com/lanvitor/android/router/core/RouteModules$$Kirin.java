package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.camera.KirinRouter;

import java.util.List;
import java.util.Map;

/**
 * Route "open" of the camera SDK: the plugins and their settings travel as the query's parameters.
 */
class RouteModules$$Kirin extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, KirinRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("_AllParams_", Map.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> input) {
                input.put("_AllParams_", Utils.allProtocolParams(input));
                KirinRouter.open((Context) input.get(null), (Integer) input.get("__RouterId__"), (Map) input.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
