/*
 * Lists the CouponCarListFilterActivity entries that ActivityMethodInfo.from builds for this
 * module, each declaring one String parameter named couponId.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.CouponCarListFilterActivity;

import java.util.List;

class RouteModules$$couponCarList extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, CouponCarListFilterActivity.class, new MethodInfo.ParamInfo("couponId", String.class, false)));
    }
}
