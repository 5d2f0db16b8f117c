/*
 * Registers the entries ActivityMethodInfo.from builds for StoreListActivity, passing an empty
 * parameter array so that no parameters are declared.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.StoreListActivity;

import java.util.List;

class RouteModules$$cypBoutiqueStoreList extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, StoreListActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
