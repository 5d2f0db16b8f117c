/*
 * Registers route "open" for OpenAuthRouter.openAuth, which receives the Context plus one map of
 * protocol parameters instead of individually named values.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.OpenAuthRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$authlogin extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo( this,
                OpenAuthRouter.class,
                false,
                Void.TYPE,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("_AllParams_", java.util.Map.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // params is the caller's own map, not a copy, so this put adds or overwrites
                // _AllParams_ in it before the next line reads it back.
                params.put("_AllParams_", Utils.allProtocolParams(params));
                OpenAuthRouter.openAuth((Context) params.get(null),((java.util.Map)(params.get("_AllParams_")))
                );
                return Void.TYPE;
            }
        });
    }
}
