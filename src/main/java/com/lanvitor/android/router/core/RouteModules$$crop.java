/*
 * Registers one routed call, named open, that hands a Uri to CropRouter.crop together with the
 * router id and the Context read from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.android.sdk.ucrop.CropRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$crop extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, CropRouter.class,
                false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("uri", Uri.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The uri entry must already be an android.net.Uri object. A String holding a URI
                // fails the cast.
                CropRouter.crop((Context) map.get(null), (Integer) map.get("__RouterId__"), (Uri) map.get("uri"));
                return void.class;
            }
        });
    }
}
