/*
 * Registers a single "handle" route on the nested AuctionCenter.AuctionCenterRouter class, whose
 * invoke forwards the Context, router id and show flag from the call map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.auctionCenter.AuctionCenter;

import java.util.List;
import java.util.Map;

class RouteModules$$auctionPopUp extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo( this,
                AuctionCenter.AuctionCenterRouter.class,
                false,
                Void.TYPE,
                "handle",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("show", Boolean.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // show is declared as primitive boolean but read as a Boolean object, so an absent
                // entry becomes null at this cast, not false.
                AuctionCenter.AuctionCenterRouter.handle((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((Boolean)(params.get("show")))
                );
                return Void.TYPE;
            }
        });
    }
}
