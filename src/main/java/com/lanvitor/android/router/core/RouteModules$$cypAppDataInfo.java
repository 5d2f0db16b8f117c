/*
 * Registers seven void entries, each bound to a static TowerRouterUtil method and declared with
 * one int parameter named __RouterId__. Every entry reads the Context from the null key of the
 * argument map and the id from the __RouterId__ key, forwards both, and returns Void.TYPE as its
 * result. The entries share no state, and onAddMethods appends them to the supplied list in a
 * fixed order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.velvimex.cheyipaicommon.utils.TowerRouterUtil;

import java.util.List;
import java.util.Map;

class RouteModules$$cypAppDataInfo extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, TowerRouterUtil.class, false, Void.TYPE, "getAppDataInfo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The id is cast to Integer, so a map without __RouterId__ yields null at the
                // cast, while a value of another type throws ClassCastException.
                TowerRouterUtil.getAppDataInfo((Context) args.get(null), (Integer) args.get("__RouterId__"));
                // Void.TYPE is returned as a marker that matches the declared Void.TYPE return
                // type, rather than null.
                return Void.TYPE;
            }
        });
        // This entry is listed under cypStatusBarHeight but calls getStatusBarHeight, so the
        // string passed here, not the Java method name, is the name this entry carries.
        methods.add(new MethodInfo(this, TowerRouterUtil.class, false, Void.TYPE, "cypStatusBarHeight", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> args) {
                TowerRouterUtil.getStatusBarHeight((Context) args.get(null), (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, TowerRouterUtil.class, false, Void.TYPE, "cypStatusBarAndTabBarHeight", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> args) {
                TowerRouterUtil.cypStatusBarAndTabBarHeight((Context) args.get(null), (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, TowerRouterUtil.class, false, Void.TYPE, "cypUserInfo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> args) {
                TowerRouterUtil.cypUserInfo((Context) args.get(null), (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, TowerRouterUtil.class, false, Void.TYPE, "cypAppLocation", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> args) {
                TowerRouterUtil.cypAppLocation((Context) args.get(null), (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, TowerRouterUtil.class, false, Void.TYPE, "locationStatus", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> args) {
                TowerRouterUtil.locationStatus((Context) args.get(null), (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, TowerRouterUtil.class, false, Void.TYPE, "openSystemSetting", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // Like the other entries, this one passes nothing beyond the Context and the id,
                // so openSystemSetting gets nothing from the rest of the map.
                TowerRouterUtil.openSystemSetting((Context) args.get(null), (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
