/*
 * Registers route "open.present" on CameraRouter, forwarding a router id, a plug string array and
 * a drivingLicense map to CameraRouter.save.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.niupicker.router.CameraRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$camera extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo( this,
                CameraRouter.class,
                false,
                Void.TYPE,
                "open.present",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("plug", String[].class, true),
                        new MethodInfo.ParamInfo("drivingLicense", java.util.Map.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // The double cast through Object[] still requires a real String[] at runtime: an
                // Object[] holding strings passes the first cast but fails the second;
                // drivingLicense is passed on as a raw Map.
                CameraRouter.save((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((String[])(Object[])(params.get("plug"))),((java.util.Map)(params.get("drivingLicense")))
                );
                return Void.TYPE;
            }
        });
    }
}
