/*
 * Registers one route entry "open" on RNOpenRouter. Its invoke forwards the context, router id, a
 * module string and a props string to RNOpenRouter.openReactModule; only props is declared with
 * true as the third ParamInfo argument.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.router.RNOpenRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$reactnative extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        _methods.add(new MethodInfo(this, RNOpenRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("module", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("props", java.lang.String.class, true)
                }) {

            // props is cast to String, so a map value of any other class throws
            // ClassCastException, while an absent key passes null.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                RNOpenRouter.openReactModule(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("module")),
                        ((java.lang.String) _params.get("props")));
                return void.class;
            }

        });
    }

}
