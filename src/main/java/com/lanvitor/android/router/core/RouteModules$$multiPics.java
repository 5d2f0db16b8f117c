/*
 * Registers one route entry named "download" on MultiDownloadRouter. Its invoke forwards the
 * calling context, router id, a urls string and a showToast flag from the parameter map to
 * MultiDownloadRouter.start.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.basic.platform.marketing.router.MultiDownloadRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$multiPics extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // Only showToast is declared with true as the third ParamInfo argument; the router id and
        // urls use false.
        _methods.add(new MethodInfo(this, MultiDownloadRouter.class, false, void.class, "download",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("urls", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("showToast", java.lang.Boolean.class, true)
                }) {

            // The context under the null key is cast to Activity rather than Context, so a plain
            // Context there throws ClassCastException.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                MultiDownloadRouter.start(((android.app.Activity) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("urls")),
                        ((java.lang.Boolean) _params.get("showToast")));
                return void.class;
            }

        });
    }

}
