/*
 * Registers one route entry "check" on PostLoginRouter; its invoke passes the calling context and
 * the boxed router id to PostLoginRouter.check and returns void.class.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.router.PostLoginRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$postLogin extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        _methods.add(new MethodInfo(this, PostLoginRouter.class, false, void.class, "check",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {

            // Only the null key and "__RouterId__" are read, so any other entries in _params are
            // ignored.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                PostLoginRouter.check(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")));
                return void.class;
            }

        });
    }

}
