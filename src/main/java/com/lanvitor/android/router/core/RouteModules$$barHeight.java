/*
 * Registers route "get" on the nested UIRouter.BarHeight class, passing only the Context and the
 * router id from the call map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.UIRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$barHeight extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo( this,
                UIRouter.BarHeight.class,
                false,
                Void.TYPE,
                "get",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // Nothing comes back through invoke, which returns Void.TYPE whatever
                // BarHeight.get does with the router id.
                UIRouter.BarHeight.get((Context) params.get(null),((Integer)(params.get("__RouterId__")))
                );
                return Void.TYPE;
            }
        });
    }
}
