/*
 * Registers one route, open, that forwards share data to ListShareRouter.open. Unlike the
 * Context-based modules, invoke casts the null-key entry to Activity, so a non-Activity Context
 * stored there throws ClassCastException.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.basic.platform.marketing.router.ListShareRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$marketListShareHandler extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, ListShareRouter.class, false, void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("channels", List.class, true),
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("content", String.class, true),
                        new MethodInfo.ParamInfo("url", String.class, true),
                        new MethodInfo.ParamInfo("image", String.class, true),
                        new MethodInfo.ParamInfo("scene", String.class, true),
                        new MethodInfo.ParamInfo("carNum", Integer.class, true),
                        new MethodInfo.ParamInfo("dyJumpLink", String.class, true),
                        new MethodInfo.ParamInfo("ksJumpLink", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // All ten named keys plus the null key are read on every call, in the same order
                // as the ParamInfo array.
                ListShareRouter.open((Activity)args.get(null),(Integer)args.get("__RouterId__"),(List)args.get("channels"),(String)args.get("title"),(String)args.get("content"),(String)args.get("url"),(String)args.get("image"),(String)args.get("scene"),(Integer)args.get("carNum"),(String)args.get("dyJumpLink"),(String)args.get("ksJumpLink"));
                return void.class;
            }

        });
    }
}
