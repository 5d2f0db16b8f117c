/*
 * Registers one routed call, open, that forwards objCode and recordId to PageCenter.Detail.open
 * with the Context from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.PageCenter;

import java.util.List;
import java.util.Map;

class RouteModules$$detail extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // No __RouterId__ is declared for this route, so the map needs only the two strings and
        // the Context.
        list.add(new MethodInfo(this, PageCenter.Detail.class,
                false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("objCode", String.class, false),
                        new MethodInfo.ParamInfo("recordId", String.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                PageCenter.Detail.open((Context) map.get(null), (String) map.get("objCode"), (String) map.get("recordId"));
                return void.class;
            }
        });
    }
}
