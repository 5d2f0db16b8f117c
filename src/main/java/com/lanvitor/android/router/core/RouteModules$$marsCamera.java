/*
 * Registers one route, newui, that passes a Context and an int named enable to CameraRouter.newui.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.CameraRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$marsCamera extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, CameraRouter.class, false, void.class,
                "newui",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("enable", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                CameraRouter.newui((Context)args.get(null),(Integer)args.get("enable"));
                return void.class;
            }

        });
    }
}
