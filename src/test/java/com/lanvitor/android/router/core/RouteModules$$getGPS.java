package com.lanvitor.android.router.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test route getGPS/open (the build holds no location module): answers with the location the
 * test sets.
 */
public class RouteModules$$getGPS extends BaseModule {

    public static Map<String, Object> answer = new HashMap<>();

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, RouteModules$$getGPS.class, false, Void.TYPE, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("requestPermission", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                Router.invokeCallback((Integer) params.get("__RouterId__"), answer);
                return Void.TYPE;
            }
        });
    }
}
