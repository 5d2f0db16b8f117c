/*
 * Registers one routed call, table, that passes the router id and a fragindex integer to
 * CYPRouter.CYPTable.table, along with the Context from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.CYPRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$cyptable extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, CYPRouter.CYPTable.class,
                false, void.class, "table",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("fragindex", int.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // fragindex is declared as int but read from the map as Integer, so the map must
                // hold a boxed Integer under that key. A Long or a String there fails the cast.
                CYPRouter.CYPTable.table((Context) map.get(null), (Integer) map.get("__RouterId__"), (Integer) map.get("fragindex"));
                return void.class;
            }
        });
    }
}
