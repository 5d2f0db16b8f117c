/*
 * Registers a route with no declared parameters for ShareCarListActivity by appending the entries
 * that ActivityMethodInfo.from builds.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.ShareCarListActivity;

import java.util.List;

class RouteModules$$spreadCar extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, ShareCarListActivity.class));
    }
}
