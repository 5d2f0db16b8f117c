/*
 * Adds method entries built from OrganicCarListFilterActivity to the list the base module
 * provides.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.OrganicCarListFilterActivity;

import java.util.List;

class RouteModules$$labelCarList extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Appending leaves earlier entries in the list untouched.
        methods.addAll(ActivityMethodInfo.from(this, false, OrganicCarListFilterActivity.class));
    }
}
