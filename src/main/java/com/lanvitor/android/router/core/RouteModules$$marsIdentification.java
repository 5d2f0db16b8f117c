/*
 * Registers a route named start that calls MarsIdentification.open with a Context, the router id,
 * bizToken, liveness_type and deviceId.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.faceid.MarsIdentification;

import java.util.List;
import java.util.Map;

class RouteModules$$marsIdentification extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, MarsIdentification.class, false, void.class,
                "start",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("bizToken", String.class, false),
                        new MethodInfo.ParamInfo("liveness_type", String.class, true),
                        new MethodInfo.ParamInfo("deviceId", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The route name start and the method name open differ. The call order follows the
                // ParamInfo array.
                MarsIdentification.open((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("bizToken"),(String)args.get("liveness_type"),(String)args.get("deviceId"));
                return void.class;
            }

        });
    }
}
