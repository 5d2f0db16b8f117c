/*
 * Registers two phone routes on CallPhoneRoute, call_immediately and call, each taking only
 * phoneNumber besides the Context under the null key. The two invoke bodies have the same shape
 * and differ only in the static method they call.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.intention.routes.CallPhoneRoute;

import java.util.List;
import java.util.Map;

class RouteModules$$call_phone extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The route string call_immediately is dispatched to the Java method callImmediately, so
        // the registered name and the method name differ in spelling.
        methods.add(new MethodInfo( this,
                CallPhoneRoute.class,
                false,
                Void.TYPE,
                "call_immediately",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("phoneNumber", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                CallPhoneRoute.callImmediately((Context) params.get(null),((String)(params.get("phoneNumber"))));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo( this,
                CallPhoneRoute.class,
                false,
                Void.TYPE,
                "call",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("phoneNumber", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // No __RouterId__ is declared or passed for either route.
                CallPhoneRoute.call((Context) params.get(null),((String)(params.get("phoneNumber"))));
                return Void.TYPE;
            }
        });
    }
}
