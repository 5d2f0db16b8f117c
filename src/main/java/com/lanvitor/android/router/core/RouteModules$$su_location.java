/*
 * Registers one route entry "get" on LocationRouter. It forwards the calling context, the router
 * id, four Long settings (interval, timeout, wait, accuracy) and a requestPermission flag to
 * LocationRouter.get. Each of the five settings is declared with true as the third ParamInfo
 * argument.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.insurance.LocationRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$su_location extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        _methods.add(new MethodInfo(this, LocationRouter.class, false, void.class, "get",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("interval", java.lang.Long.class, true),
                        new MethodInfo.ParamInfo("timeout", java.lang.Long.class, true),
                        new MethodInfo.ParamInfo("wait", java.lang.Long.class, true),
                        new MethodInfo.ParamInfo("accuracy", java.lang.Long.class, true),
                        new MethodInfo.ParamInfo("requestPermission", java.lang.Boolean.class, true)
                }) {

            // All four numeric settings are cast to Long, so a timeout of 5000 stored as an
            // Integer throws ClassCastException and must arrive as 5000L. The order interval,
            // timeout, wait, accuracy in this call matches the ParamInfo order, and any reordering
            // must keep the call aligned with LocationRouter.get.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                LocationRouter.get(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.Long) _params.get("interval")),
                        ((java.lang.Long) _params.get("timeout")),
                        ((java.lang.Long) _params.get("wait")),
                        ((java.lang.Long) _params.get("accuracy")),
                        ((java.lang.Boolean) _params.get("requestPermission")));
                return void.class;
            }

        });
    }

}
