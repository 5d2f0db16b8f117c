/*
 * Registers one callable route, named getSelectedTabIndex, that passes a context and an integer
 * router id to a static method on TradingFragment.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.velvimex.cheyipaitrade.fragments.TradingFragment;

import java.util.List;
import java.util.Map;

class RouteModules$$tradeHall extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this,
                TradingFragment.class,
                false,
                void.class,
                "getSelectedTabIndex",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The context is read from the entry stored under the null key, and the id from
                // __RouterId__, cast to Integer.
                TradingFragment.getSelectedTabIndex((Context) params.get(null),
                        (Integer) params.get("__RouterId__")
                );
                // void.class is returned as the result, matching the void return type declared for
                // this entry.
                return void.class;
            }
        });
    }
}
