/*
 * Registers one route, open, that passes a router id, carIds and templateId to
 * SpeicalCarShareOpenRouter.openShareModule, using the Activity stored under the args map's null
 * key.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.basic.platform.marketing.router.SpeicalCarShareOpenRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$marketSpecialCarShareHandler extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, SpeicalCarShareOpenRouter.class, false, void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carIds", String.class, false),
                        new MethodInfo.ParamInfo("templateId", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                SpeicalCarShareOpenRouter.openShareModule((Activity)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("carIds"),(String)args.get("templateId"));
                return void.class;
            }

        });
    }
}
