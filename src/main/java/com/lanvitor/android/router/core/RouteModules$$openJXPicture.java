/*
 * Registers one route entry "open" declared on DetectRouter. Its invoke forwards the context,
 * router id and carId from the parameter map to DetectRouter.openDetect.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.auth.DetectRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$openJXPicture extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        _methods.add(new MethodInfo(this, DetectRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", java.lang.String.class, false)
                }) {

            // The keys read here must match the ParamInfo names exactly; if "carId" is renamed in
            // only one place, get returns null and openDetect receives null.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                DetectRouter.openDetect(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("carId")));
                return void.class;
            }

        });
    }

}
