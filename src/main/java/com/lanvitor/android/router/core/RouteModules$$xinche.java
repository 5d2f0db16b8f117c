/*
 * Registers a route named auth that gathers the protocol parameters into one map and hands it,
 * with a context and a router id, to XincheAuthRouter.save.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.xinche.XincheAuthRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$xinche extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this,
                XincheAuthRouter.class,
                false,
                void.class,
                "auth",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("_AllParams_", Map.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Replaces any caller-supplied _AllParams_ with the result of
                // Utils.allProtocolParams; this must come before the call below, which reads the
                // map back from that key.
                params.put("_AllParams_", Utils.allProtocolParams(params));
                // The route is registered as auth, but the call made here is save; the context
                // comes from the entry under the null key.
                XincheAuthRouter.save((Context) params.get(null),
                        (Integer) params.get("__RouterId__"),
                        (Map) params.get("_AllParams_")
                );
                // void.class stands as the result because the declared return type is void.
                return void.class;
            }
        });
    }
}
