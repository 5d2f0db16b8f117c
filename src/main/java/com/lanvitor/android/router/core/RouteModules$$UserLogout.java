/*
 * Registers one route, "open", whose invoke takes a Context and a router id from the call map and
 * passes them to MatadorUserLogout.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.matador.sdk.protocol.MatadorUserLogout;

import java.util.List;
import java.util.Map;

class RouteModules$$UserLogout extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo( this,
                MatadorUserLogout.class,
                false,
                Void.TYPE,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // The Context sits under the null key, so the map passed in must accept null keys;
                // a missing router id reaches open as null after the cast.
                MatadorUserLogout.open((Context) params.get(null),((Integer)(params.get("__RouterId__")))
                );
                return Void.TYPE;
            }
        });
    }
}
