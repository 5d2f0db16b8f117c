/*
 * Registers a route that opens RoundDetailActivity and declares one String parameter, roundId.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.RoundDetailActivity;

import java.util.List;

class RouteModules$$roundDetail extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // addAll is used because ActivityMethodInfo.from returns a collection of entries, not a
        // single one.
        list.addAll(ActivityMethodInfo.from(this, false, RoundDetailActivity.class,
                new MethodInfo.ParamInfo("roundId", String.class, false)));
    }
}
