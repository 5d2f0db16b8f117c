/*
 * Registers one route, "open", that forwards the Activity from the map's null key and the router
 * id to the nested RNNativeModuleSupport.GpsRouter.openGpsLocation.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.mars.insurance.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$getInsGPS extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = RNNativeModuleSupport.GpsRouter.class;
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // The Activity cast fails with ClassCastException if the null key holds any other
                // Context. Nothing from the call is returned, because invoke yields void.class.
                RNNativeModuleSupport.GpsRouter.openGpsLocation( (Activity) input.get(null), (Integer) input.get("__RouterId__"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
