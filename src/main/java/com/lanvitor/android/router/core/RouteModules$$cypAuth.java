/*
 * Registers one routed call, named open, that forwards a protocol string and the router id to
 * CYPRouter.CYPAuth.open, taking the Context from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.CYPRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$cypAuth extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, CYPRouter.CYPAuth.class,
                false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("protocol", String.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // invoke does not check the map, so a missing protocol key reaches open as null.
                CYPRouter.CYPAuth.open((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("protocol"));
                return void.class;
            }
        });
    }
}
