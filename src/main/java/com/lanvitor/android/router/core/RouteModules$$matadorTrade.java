/*
 * Registers ten trade routes, each forwarding to the static MatadorTradeRouter method of the same
 * name. Seven take only a Context and the router id; placeOrder, orderList and carDetail also
 * carry order or car strings. Every invoke reads the Context under the args map's null key, casts
 * each named argument, calls the target and returns void.class, so no result value travels back
 * through this path.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.matador.sdk.MatadorTradeRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$matadorTrade extends BaseModule {
    /**
     * onAddMethods appends the entries in the order written. Each MethodInfo receives this module,
     * the target class and void.class as its declared return type.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        // openAccount, like the other id-only entries below, declares a single __RouterId__
        // parameter with false as the third ParamInfo argument.
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "openAccount",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The Integer cast requires the caller to store the router id boxed as an Integer;
                // a value of another numeric type throws ClassCastException here.
                MatadorTradeRouter.openAccount((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "editAccount",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MatadorTradeRouter.editAccount((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "queryAccount",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MatadorTradeRouter.queryAccount((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        // clearAccountInfo follows the same id-only shape. Its route name matches the called
        // method name exactly, as in every entry of this module.
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "clearAccountInfo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MatadorTradeRouter.clearAccountInfo((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        // placeOrder declares orderType, carId and carType, all with false as the third ParamInfo
        // argument, the same flag as __RouterId__.
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "placeOrder",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("orderType", String.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, false),
                        new MethodInfo.ParamInfo("carType", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The three strings are passed in ParamInfo order. Because orderType, carId and
                // carType are all Strings, swapping keys here would compile and reorder values
                // without error.
                MatadorTradeRouter.placeOrder((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("orderType"),(String)args.get("carId"),(String)args.get("carType"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "activateAccount",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MatadorTradeRouter.activateAccount((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        // orderList mixes flags: orderType and tab pass false, while status passes true as the
        // third ParamInfo argument.
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "orderList",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("orderType", String.class, false),
                        new MethodInfo.ParamInfo("tab", String.class, false),
                        new MethodInfo.ParamInfo("status", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // If status is absent from the map, args.get returns null and orderList receives
                // null for it.
                MatadorTradeRouter.orderList((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("orderType"),(String)args.get("tab"),(String)args.get("status"));
                return void.class;
            }

        });
        // carDetail takes the same carId and carType keys as placeOrder, without orderType.
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "carDetail",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, false),
                        new MethodInfo.ParamInfo("carType", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // carId and carType are read by the same key strings declared above. Changing the
                // spelling in one place but not the other makes the argument null.
                MatadorTradeRouter.carDetail((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("carId"),(String)args.get("carType"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "qualityService",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MatadorTradeRouter.qualityService((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
        // qualityHistoryList, like qualityService, is id-only and is the last entry appended.
        infoList.add(new MethodInfo(this, MatadorTradeRouter.class, false, void.class,
                "qualityHistoryList",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // Returns the void.class token after the call, as every invoke in this module
                // does.
                MatadorTradeRouter.qualityHistoryList((Context)args.get(null),(Integer)args.get("__RouterId__"));
                return void.class;
            }

        });
    }
}
