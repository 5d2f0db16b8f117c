/*
 * Registers one route entry named "download" that differs from the multiPics module only in its
 * owner class. Its invoke forwards the context, router id, urls and showToast to
 * MultiDownloadRouter2.start.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.basic.platform.marketing.router.MultiDownloadRouter2;

import java.util.List;
import java.util.Map;

class RouteModules$$multiPics2 extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        _methods.add(new MethodInfo(this, MultiDownloadRouter2.class, false, void.class, "download",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("urls", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("showToast", java.lang.Boolean.class, true)
                }) {

            // As in the first download entry, the context must be an Activity, and showToast is a
            // Boolean that reads as null when its key is absent.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                MultiDownloadRouter2.start(((android.app.Activity) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("urls")),
                        ((java.lang.Boolean) _params.get("showToast")));
                return void.class;
            }

        });
    }

}
