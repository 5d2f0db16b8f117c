/*
 * Registers one routed call, share, that passes six text fields and the router id to
 * CYPRouter.CYPBid.share, reading the Context from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.CYPRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$cyp_bidDetail extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // Every parameter here is flagged false. Every field, including mileage and registDate, is
        // declared as String, so numbers and dates must be put in the map as text; an Integer
        // mileage fails the cast in invoke.
        list.add(new MethodInfo(this, CYPRouter.CYPBid.class,
                false, void.class, "share",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carName", String.class, false),
                        new MethodInfo.ParamInfo("emissionStandard", String.class, false),
                        new MethodInfo.ParamInfo("mileage", String.class, false),
                        new MethodInfo.ParamInfo("firstImage", String.class, false),
                        new MethodInfo.ParamInfo("registDate", String.class, false),
                        new MethodInfo.ParamInfo("auctionId", String.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The call order mirrors the declared order: router id first, then carName through
                // auctionId.
                CYPRouter.CYPBid.share((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("carName"), (String) map.get("emissionStandard"), (String) map.get("mileage"), (String) map.get("firstImage"), (String) map.get("registDate"), (String) map.get("auctionId"));
                return void.class;
            }
        });
    }
}
