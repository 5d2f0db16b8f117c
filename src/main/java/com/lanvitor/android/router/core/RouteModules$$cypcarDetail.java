/*
 * Registers CarDetailActivity's activity entries plus seven void entries that forward to its
 * static methods. Every entry takes the Context from the null key of the argument map, and
 * getParams, hiddenSkeletonDiagram, pullRefresh and refreshAuctionInfo also pass the __RouterId__
 * value. refreshAuctionInfo, priceButton, naviBar and sendCarName first rebuild the _AllParams_
 * key from Utils.allProtocolParams over the whole map, then hand that map on. Each invoke returns
 * Void.TYPE.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.velvimex.cheyipaitrade.activitys.CarDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RouteModules$$cypcarDetail extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Four parameters are declared for the activity entries: auctionId with the flag false,
        // and bidOpen, refer and smartQuotation with the flag true; bidOpen is typed Integer and
        // the rest are String.
        methods.addAll(ActivityMethodInfo.from(this, false, CarDetailActivity.class,
                new MethodInfo.ParamInfo("auctionId", String.class, false),
                new MethodInfo.ParamInfo("bidOpen", Integer.class, true),
                new MethodInfo.ParamInfo("refer", String.class, true),
                new MethodInfo.ParamInfo("smartQuotation", String.class, true)));
        methods.add(new MethodInfo(this, CarDetailActivity.class, false, Void.TYPE, "getParams",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The (int) cast unboxes the value, so an absent __RouterId__ throws
                // NullPointerException here before getParams runs.
                CarDetailActivity.getParams((Context) args.get(null),
                        (int) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, CarDetailActivity.class, false, Void.TYPE, "hiddenSkeletonDiagram",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                CarDetailActivity.hiddenSkeletonDiagram((Context) args.get(null),
                        (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, CarDetailActivity.class, false, Void.TYPE, "pullRefresh",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                CarDetailActivity.pullRefresh((Context) args.get(null),
                        (Integer) args.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, CarDetailActivity.class, false, Void.TYPE, "refreshAuctionInfo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("_AllParams_", HashMap.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The put must come before the get below, because the HashMap handed to
                // refreshAuctionInfo is the one just computed from args. Anything the caller
                // stored under _AllParams_ is overwritten, and the args map itself is changed.
                args.put("_AllParams_", Utils.allProtocolParams(args));
                // The value is cast to a raw HashMap, so Utils.allProtocolParams must return a
                // HashMap or null, or the cast throws ClassCastException.
                CarDetailActivity.refreshAuctionInfo((Context) args.get(null),
                        (Integer) args.get("__RouterId__"),
                        (HashMap) args.get("_AllParams_"));
                return Void.TYPE;
            }
        });
        // No __RouterId__ is declared for this entry or the two after it, so priceButton, naviBar
        // and sendCarName receive only the Context and the rebuilt parameter map.
        methods.add(new MethodInfo(this, CarDetailActivity.class, false, Void.TYPE, "priceButton",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("_AllParams_", HashMap.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // As in refreshAuctionInfo, this overwrites _AllParams_ in the caller's map before
                // reading it back.
                args.put("_AllParams_", Utils.allProtocolParams(args));
                CarDetailActivity.priceButton((Context) args.get(null),
                        (HashMap) args.get("_AllParams_"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, CarDetailActivity.class, false, Void.TYPE, "naviBar",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("_AllParams_", HashMap.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                args.put("_AllParams_", Utils.allProtocolParams(args));
                CarDetailActivity.naviBar((Context) args.get(null),
                        (HashMap) args.get("_AllParams_"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, CarDetailActivity.class, false, Void.TYPE, "sendCarName",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("_AllParams_", HashMap.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                args.put("_AllParams_", Utils.allProtocolParams(args));
                CarDetailActivity.sendCarName((Context) args.get(null),
                        (HashMap) args.get("_AllParams_"));
                return Void.TYPE;
            }
        });
    }
}
