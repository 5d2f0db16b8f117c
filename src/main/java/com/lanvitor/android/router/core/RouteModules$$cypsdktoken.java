/*
 * Registers one routed call, named gettoken, that calls CYPRouter.CYPSdkToken.getToken with the
 * router id and the Context from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.CYPRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$cypsdktoken extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // The registered string gettoken differs in case from the called getToken; invoke names
        // the method directly.
        list.add(new MethodInfo(this, CYPRouter.CYPSdkToken.class,
                false, void.class, "gettoken",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                CYPRouter.CYPSdkToken.getToken((Context) map.get(null), (Integer) map.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
