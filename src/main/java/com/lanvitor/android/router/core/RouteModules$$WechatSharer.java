/*
 * Registers four sharing routes, all backed by static methods on OpenMiniRoute. onAddMethods
 * appends one MethodInfo per route, giving the route name, the owning class, a void return type
 * and the named parameters. Each anonymous invoke reads those names back out of the map, casts
 * every value to its declared wrapper type and calls the static method, with the Activity stored
 * under the null key. The four entries share nothing but the module instance passed as this.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.sdk.shareaction.open.OpenMiniRoute;

import java.util.List;
import java.util.Map;

class RouteModules$$WechatSharer extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The ParamInfo order matches the argument order of the shareToSession call below; the
        // third ParamInfo argument is false only for __RouterId__ and true for the other nine
        // parameters.
        methods.add(new MethodInfo( this,
                OpenMiniRoute.class,
                false,
                Void.TYPE,
                "shareToSession",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("isShareMiniProgram", Boolean.class, true),
                        new MethodInfo.ParamInfo("miniProgramProps", String.class, true),
                        new MethodInfo.ParamInfo("shareImageURLString", String.class, true),
                        new MethodInfo.ParamInfo("showCallbackWindow", Boolean.class, true),
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("desc", String.class, true),
                        new MethodInfo.ParamInfo("shareURLString", String.class, true),
                        new MethodInfo.ParamInfo("thumbURLString", String.class, true),
                        new MethodInfo.ParamInfo("compressImage", Integer.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // Each cast throws ClassCastException when a value has another class, for example
                // the String "1" under compressImage, while an absent key just yields null; the
                // object under the null key must be an Activity, not merely a Context.
                OpenMiniRoute.shareToSession((Activity) params.get(null),((Integer)(params.get("__RouterId__"))),((Boolean)(params.get("isShareMiniProgram"))),((String)(params.get("miniProgramProps"))),((String)(params.get("shareImageURLString"))),((Boolean)(params.get("showCallbackWindow"))),((String)(params.get("title"))),((String)(params.get("desc"))),((String)(params.get("shareURLString"))),((String)(params.get("thumbURLString"))),((Integer)(params.get("compressImage")))
                );
                return Void.TYPE;
            }
        });
        // This route describes only three parameters after the router id: mini-program props,
        // image URL and the callback-window flag, with no title, description, share URLs or
        // compressImage.
        methods.add(new MethodInfo( this,
                OpenMiniRoute.class,
                false,
                Void.TYPE,
                "shareToMimiProgram",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("miniProgramProps", String.class, true),
                        new MethodInfo.ParamInfo("shareImageURLString", String.class, true),
                        new MethodInfo.ParamInfo("showCallbackWindow", Boolean.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                OpenMiniRoute.shareToMimiProgram((Activity) params.get(null),((Integer)(params.get("__RouterId__"))),((String)(params.get("miniProgramProps"))),((String)(params.get("shareImageURLString"))),((Boolean)(params.get("showCallbackWindow")))
                );
                return Void.TYPE;
            }
        });
        // The timeline route takes image, title, share URL, thumbnail and compressImage, but no
        // description, mini-program props or callback flag.
        methods.add(new MethodInfo( this,
                OpenMiniRoute.class,
                false,
                Void.TYPE,
                "shareToTimeline",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("shareImageURLString", String.class, true),
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("shareURLString", String.class, true),
                        new MethodInfo.ParamInfo("thumbURLString", String.class, true),
                        new MethodInfo.ParamInfo("compressImage", Integer.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // compressImage must be stored as an Integer object; a Long such as 1L or a String
                // under that key fails this cast.
                OpenMiniRoute.shareToTimeline((Activity) params.get(null),((Integer)(params.get("__RouterId__"))),((String)(params.get("shareImageURLString"))),((String)(params.get("title"))),((String)(params.get("shareURLString"))),((String)(params.get("thumbURLString"))),((Integer)(params.get("compressImage")))
                );
                return Void.TYPE;
            }
        });
        // text uses false as the third ParamInfo argument, the same flag as __RouterId__, while
        // every parameter after the id in the other three routes uses true.
        methods.add(new MethodInfo( this,
                OpenMiniRoute.class,
                false,
                Void.TYPE,
                "shareTextToSession",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("text", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // A map without "text" still reaches shareTextToSession, with null as the text,
                // because this invoke adds no check of its own.
                OpenMiniRoute.shareTextToSession((Activity) params.get(null),((Integer)(params.get("__RouterId__"))),((String)(params.get("text")))
                );
                return Void.TYPE;
            }
        });
    }
}
