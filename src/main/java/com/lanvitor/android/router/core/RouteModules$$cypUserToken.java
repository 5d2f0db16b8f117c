/*
 * Registers two routed calls on CYPRouter.CYPToken, bindOrGet and clear. Each takes only the
 * router id plus the Context under the map's null key, so one map shape serves both.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.CYPRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$cypUserToken extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // This entry and the clear entry below have the same single-parameter shape and differ
        // only in their registered name and target method.
        list.add(new MethodInfo(this, CYPRouter.CYPToken.class,
                false, void.class, "bindOrGet",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                CYPRouter.CYPToken.bindOrGet((Context) map.get(null), (Integer) map.get("__RouterId__"));
                return void.class;
            }
        });
        list.add(new MethodInfo(this, CYPRouter.CYPToken.class,
                false, void.class, "clear",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // clear reads the same __RouterId__ key as bindOrGet, so the map built for one
                // call works unchanged for the other.
                CYPRouter.CYPToken.clear((Context) map.get(null), (Integer) map.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
