/*
 * Registers "open" on VINResultRouter, which receives all route parameters as one map instead of
 * one argument each.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.camera.plugin.vin.VINResultRouter;

import java.util.List;
import java.util.Map;

/**
 * Route "open": the VIN result screen, with the camera's answer as parameters.
 */
class RouteModules$$kirinVINResult extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, VINResultRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("_AllParams_", Map.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> input) {
                // Overwrites whatever sat under _AllParams_ with a copy of the arguments, minus
                // the Context, the callback id and _AllParams_ itself. For example {null: ctx,
                // __RouterId__: 4, vin: "X"} becomes {vin: "X"}. The put must come before the read
                // on the next line.
                input.put("_AllParams_", Utils.allProtocolParams(input));
                VINResultRouter.open((Context) input.get(null), (Integer) input.get("__RouterId__"), (Map) input.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
