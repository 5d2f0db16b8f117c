/*
 * Adds the entries built by ActivityMethodInfo.from for StoreInfoActivity to the module's list,
 * with no declared parameters.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.StoreInfoActivity;

import java.util.List;

class RouteModules$$storeInfo extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, StoreInfoActivity.class));
    }
}
