/*
 * Exposes four static AppWidgetRouter operations as named routes: show, isAdded, hasPermission and
 * openPermissionSettingPage. onAddMethods adds one MethodInfo per route. Each invoke takes the
 * Context from the null key and the router id from __RouterId__, adds type and force where the
 * route declares them, and calls the matching static method.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.widgets.desktop.AppWidgetRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$appwidget extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // type is flagged false and force true in their ParamInfo entries, and both are declared
        // and read as Strings, so force arrives as text rather than a Boolean.
        methods.add(new MethodInfo( this,
                AppWidgetRouter.class,
                false,
                Void.TYPE,
                "show",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("type", String.class, false),
                        new MethodInfo.ParamInfo("force", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // A missing force entry casts to null and is passed straight through to show.
                AppWidgetRouter.show((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((String)(params.get("type"))),((String)(params.get("force")))
                );
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo( this,
                AppWidgetRouter.class,
                false,
                Void.TYPE,
                "isAdded",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("type", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // invoke returns Void.TYPE after this call, so the map-based caller gets no answer
                // from isAdded through this path.
                AppWidgetRouter.isAdded((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((String)(params.get("type")))
                );
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo( this,
                AppWidgetRouter.class,
                false,
                Void.TYPE,
                "hasPermission",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // Only the Context and the router id are passed; no other map entries are read for
                // the permission check.
                AppWidgetRouter.hasPermission((Context) params.get(null),((Integer)(params.get("__RouterId__")))
                );
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo( this,
                AppWidgetRouter.class,
                false,
                Void.TYPE,
                "openPermissionSettingPage",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // Takes the same two arguments as hasPermission; the two routes differ only in the
                // static method they reach.
                AppWidgetRouter.openPermissionSettingPage((Context) params.get(null),((Integer)(params.get("__RouterId__")))
                );
                return Void.TYPE;
            }
        });
    }
}
