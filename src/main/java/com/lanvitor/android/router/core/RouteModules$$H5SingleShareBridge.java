package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.model.SharePicItem;
import com.lanvitor.mars.jarvis.JarvisBridgeRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$H5SingleShareBridge extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // sharePic only: mars has no host side for the other share types
        methods.add(new MethodInfo(this, JarvisBridgeRouter.class, false, void.class, "sharePic",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("routerCallBackList", List.class, false),
                        new MethodInfo.ParamInfo("platform", int.class, false),
                        new MethodInfo.ParamInfo("sharePic", SharePicItem.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                JarvisBridgeRouter.sharePic((Context) params.get(null), (Integer) params.get("platform"),
                        (SharePicItem) params.get("sharePic"));
                return void.class;
            }
        });
    }
}
