/*
 * Registers one route, open, that forwards a router id, url, recordId and VIN to
 * MaintenanceWebvRouter.openMaintenanceWebv, with the Context read from the args map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.MaintenanceWebvRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$maintenanceWebv extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, MaintenanceWebvRouter.class, false, void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("url", String.class, false),
                        new MethodInfo.ParamInfo("recordId", String.class, false),
                        new MethodInfo.ParamInfo("VIN", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // Arguments are passed in the order of the ParamInfo array, and a missing key
                // yields null for that argument.
                MaintenanceWebvRouter.openMaintenanceWebv((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("url"),(String)args.get("recordId"),(String)args.get("VIN"));
                return void.class;
            }

        });
    }
}
