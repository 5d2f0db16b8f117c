/*
 * Registers one route, open, that hands carId, shareUrl, blurShareUrl and videoPath to
 * VlogShareOpenRouter.openShareModule, together with the router id and the Activity stored under
 * the args map's null key.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.basic.platform.marketing.router.VlogShareOpenRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$marketVlogShareHandler extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        // The route name open differs from the called method openShareModule.
        infoList.add(new MethodInfo(this, VlogShareOpenRouter.class, false, void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, true),
                        new MethodInfo.ParamInfo("shareUrl", String.class, true),
                        new MethodInfo.ParamInfo("blurShareUrl", String.class, true),
                        new MethodInfo.ParamInfo("videoPath", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // All four String parameters are declared with true as the third ParamInfo
                // argument, and any absent key reaches openShareModule as null.
                VlogShareOpenRouter.openShareModule((Activity)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("carId"),(String)args.get("shareUrl"),(String)args.get("blurShareUrl"),(String)args.get("videoPath"));
                return void.class;
            }

        });
    }
}
