/*
 * Registers route "open", which passes the Context and phoneNumber to CallPhoneRouter.directCall;
 * it declares no __RouterId__ parameter.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.CallPhoneRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$callPhone extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo( this,
                CallPhoneRouter.class,
                false,
                Void.TYPE,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("phoneNumber", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // A map lacking phoneNumber still makes the call, with null as the number.
                CallPhoneRouter.directCall((Context) params.get(null),((String)(params.get("phoneNumber"))));
                return Void.TYPE;
            }
        });
    }
}
