/*
 * Registers nine route entries, each forwarding to a static method of MainReceiver. onAddMethods
 * appends one MethodInfo per entry, carrying the route name, a parameter list and an anonymous
 * invoke override. When invoke runs, it reads the Context from the args map under the null key,
 * casts each named argument, calls the static target and returns void.class. The names in each
 * ParamInfo array must match the keys read in invoke, because a key with no mapping yields null
 * from the map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.MainReceiver;

import java.util.List;
import java.util.Map;

class RouteModules$$mainReceiver extends BaseModule {
    /**
     * Entries are appended in the order written here, and each one keeps a reference to this
     * module through its first constructor argument.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        // updateUser takes the router id plus a user string. Both ParamInfo entries pass false as
        // the third argument, and invoke reads them back by the same two names.
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "updateUser",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("user", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // args.get(null) needs a map that accepts null keys, such as HashMap. A map that
                // rejects them, such as ConcurrentHashMap, throws NullPointerException here before
                // MainReceiver is reached.
                MainReceiver.updateUser((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("user"));
                // Returns the void.class token, which matches the return type given to the
                // constructor, since the target yields no value.
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "refreshUserAccountInfo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.refreshUserAccountInfo((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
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
                "loginSuccess",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("user", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.loginSuccess((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("user"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "getBaseInfo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.getBaseInfo((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "logoutSuccess",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.logoutSuccess((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        // The route is named openLogin, but invoke calls MainReceiver.reLogin. The string and the
        // method name are independent, so renaming either does not change the other.
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "openLogin",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.reLogin((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "getSysnNotifyStatus",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.getSysnNotifyStatus((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        // The registered name unregistPushCenter is spelled differently from the called method
        // unregisterPushCenter. Only the string passed here is stored in the MethodInfo.
        infoList.add(new MethodInfo(this, MainReceiver.class, false, void.class,
                "unregistPushCenter",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MainReceiver.unregisterPushCenter((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
    }
}
