/*
 * Registers one route entry that forwards a call to MiniProgramRouter.launch. onAddMethods appends
 * a single MethodInfo to the list it is given. That MethodInfo lists its parameters as ParamInfo
 * records, and its anonymous invoke reads the matching keys from the parameter map, casts each
 * value and calls the static method.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.miniprogram.MiniProgramRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$miniProgram extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // The entry is registered under the name "open" while invoke calls launch, so renaming the
        // target method leaves the registered name unchanged.
        _methods.add(new MethodInfo(this, MiniProgramRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("miniProgramId", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("miniProgramPath", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("miniProgramType", int.class, false)
                }) {

            // The int.class router id and type arrive boxed in the Object map, so they are cast to
            // Integer; a value of another class, such as a Long, throws ClassCastException at the
            // cast.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                MiniProgramRouter.launch(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("miniProgramId")),
                        ((java.lang.String) _params.get("miniProgramPath")),
                        ((java.lang.Integer) _params.get("miniProgramType")));
                // launch returns nothing, so invoke returns the void.class token that matches the
                // return type given to MethodInfo.
                return void.class;
            }

        });
    }

}
