/*
 * Registers a route with no declared parameters that opens ShareCarActivity, adding the entries
 * from ActivityMethodInfo.from.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.ShareCarActivity;

import java.util.List;

class RouteModules$$shareCar extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, ShareCarActivity.class));
    }
}
