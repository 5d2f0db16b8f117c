/*
 * Registers two route methods of module getGPS, "open" and "last", and both forward to static
 * methods of GPSRouter. Each invoke reads the Context from the null key of the arguments map and
 * the callback id from __RouterId__. The answer goes back later through that id, so invoke itself
 * returns void.class, which matches the declared void result type.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.GPSRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$getGPS extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // the callers pass requestPermission false: the route asks for no permission
        methods.add(new MethodInfo(this, GPSRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("requestPermission", java.lang.Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                GPSRouter.open((Context) params.get(null), (Integer) params.get("__RouterId__"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, GPSRouter.class, false, void.class, "last",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // "last" declares no optional parameter, so a route to it needs only the module,
                // the method and the callback id.
                GPSRouter.last((Context) params.get(null), (Integer) params.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
