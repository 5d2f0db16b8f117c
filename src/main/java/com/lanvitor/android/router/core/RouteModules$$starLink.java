/*
 * Registers one route entry "open" on CarLinksRouter. Its invoke forwards the context, router id
 * and a url string to CarLinksRouter.openCarLinks.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.router.CarLinksRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$starLink extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // url is declared with true as the third ParamInfo argument; when the map has no "url"
        // key, get returns null and openCarLinks receives null.
        _methods.add(new MethodInfo(this, CarLinksRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("url", java.lang.String.class, true)
                }) {

            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                CarLinksRouter.openCarLinks(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("url")));
                return void.class;
            }

        });
    }

}
