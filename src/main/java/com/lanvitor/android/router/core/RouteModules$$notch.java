/*
 * Registers one route entry "open" on NotchRouter; its invoke passes the calling context and the
 * router id to NotchRouter.haNotch and returns void.class.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.router.NotchRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$notch extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        _methods.add(new MethodInfo(this, NotchRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {

            // The router id is cast to Integer from its boxed map value; a missing key gives null,
            // which the cast accepts.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                NotchRouter.haNotch(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")));
                return void.class;
            }

        });
    }

}
