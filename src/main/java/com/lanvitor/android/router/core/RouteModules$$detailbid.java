/*
 * Registers CarDetailBidActivity's activity entries, built with no declared parameters, and one
 * void entry, car_detail_bid, which forwards the Context from the null key and the auctionId
 * string to the static method.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.velvimex.cheyipaitrade.activitys.CarDetailBidActivity;

import java.util.List;
import java.util.Map;

/**
 * 拍卖详情
 */
class RouteModules$$detailbid extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, CarDetailBidActivity.class));
        methods.add(new MethodInfo(this, CarDetailBidActivity.class, false, Void.TYPE, "car_detail_bid",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("auctionId", String.class, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // A missing auctionId reaches car_detail_bid as null, since the String cast
                // accepts null.
                CarDetailBidActivity.car_detail_bid((Context) args.get(null),
                        (String) args.get("auctionId"));
                return Void.TYPE;
            }
        });
    }
}
