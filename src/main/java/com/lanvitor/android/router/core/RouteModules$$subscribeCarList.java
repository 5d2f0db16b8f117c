/*
 * Registers a route for GatherCarLvActivity with no declared parameters, appending the entries
 * produced by ActivityMethodInfo.from.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.GatherCarLvActivity;

import java.util.List;

class RouteModules$$subscribeCarList extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, GatherCarLvActivity.class));
    }
}
