/*
 * Registers a route with no declared parameters that opens StoreDetailActivity, appending what
 * ActivityMethodInfo.from returns to the list.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.StoreDetailActivity;

import java.util.List;

class RouteModules$$storeDetail extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, StoreDetailActivity.class));
    }
}
