/*
 * Registers the entries ActivityMethodInfo.from builds for SearchResultActivity, passing an empty
 * parameter array so that no parameters are declared.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.SearchResultActivity;

import java.util.List;

class RouteModules$$cypCarSearResult extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, SearchResultActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
