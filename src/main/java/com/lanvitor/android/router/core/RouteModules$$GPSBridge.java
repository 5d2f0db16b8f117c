package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.mars.jarvis.JarvisBridgeRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$GPSBridge extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, JarvisBridgeRouter.class, false, void.class, "bridge",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("routerCallBackList", List.class, false),
                        new MethodInfo.ParamInfo("tower", JarvisWebviewData.class, false)}) {
            @SuppressWarnings("unchecked")
            @Override
            public Object invoke(Map<String, Object> params) {
                JarvisBridgeRouter.gps((Context) params.get(null), (List<Integer>) params.get("routerCallBackList"),
                        (JarvisWebviewData) params.get("tower"));
                return void.class;
            }
        });
    }
}
