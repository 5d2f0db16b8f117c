/*
 * Registers three route entries, getUserInfo, openLogin and upgrade, that forward to static
 * methods of the MainReceiver class in the cn268v SDK package rather than the one in the mars
 * router package. Each invoke takes the Context from the args map's null key and the router id
 * from __RouterId__, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.cn268v.MainReceiver;

import java.util.List;
import java.util.Map;

class RouteModules$$mainReceiver_268V extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "getUserInfo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.getUserInfo((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "openLogin",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // openLogin is wired to MainReceiver.reLogin here too, so the route name and the
                // Java method name differ.
                MainReceiver.reLogin((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "upgrade",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The Integer cast throws ClassCastException if __RouterId__ holds another boxed
                // type, such as a Long.
                MainReceiver.upgrade((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
    }
}
