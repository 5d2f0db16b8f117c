/*
 * Registers one route, open, that maps sixteen named share arguments plus the router id onto
 * NewShareOpenRouter.openShareModule. The null-key entry of the args map must be an Activity,
 * because invoke casts it to Activity before the call. Every parameter after __RouterId__ passes
 * true as the third ParamInfo argument.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.basic.platform.marketing.router.NewShareOpenRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$marketShareHandler extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, NewShareOpenRouter.class, false, void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("operations", List.class, true),
                        new MethodInfo.ParamInfo("defaultOperation", String.class, true),
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("desc", String.class, true),
                        new MethodInfo.ParamInfo("shareURLString", String.class, true),
                        new MethodInfo.ParamInfo("thumbURLString", String.class, true),
                        new MethodInfo.ParamInfo("shareImageURLString", String.class, true),
                        new MethodInfo.ParamInfo("extraData", String.class, true),
                        new MethodInfo.ParamInfo("attr", String.class, true),
                        new MethodInfo.ParamInfo("control", String.class, true),
                        new MethodInfo.ParamInfo("channelConfigure", String.class, true),
                        new MethodInfo.ParamInfo("scene", String.class, true),
                        new MethodInfo.ParamInfo("carIds", List.class, true),
                        new MethodInfo.ParamInfo("carId", String.class, true),
                        new MethodInfo.ParamInfo("posterTemplateId", String.class, true),
                        new MethodInfo.ParamInfo("platform", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The positional order of this call must match openShareModule's signature. Many
                // neighbouring arguments share the String type, so swapping two of them still
                // compiles and passes values to the wrong parameter.
                NewShareOpenRouter.openShareModule((Activity)args.get(null),(Integer)args.get("__RouterId__"),(List)args.get("operations"),(String)args.get("defaultOperation"),(String)args.get("title"),(String)args.get("desc"),(String)args.get("shareURLString"),(String)args.get("thumbURLString"),(String)args.get("shareImageURLString"),(String)args.get("extraData"),(String)args.get("attr"),(String)args.get("control"),(String)args.get("channelConfigure"),(String)args.get("scene"),(List)args.get("carIds"),(String)args.get("carId"),(String)args.get("posterTemplateId"),(String)args.get("platform"));
                return void.class;
            }

        });
    }
}
