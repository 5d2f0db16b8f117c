/*
 * Adds the route methods built for CarDetailBidAutoActivity to the module's list, declaring four
 * named parameters: three strings and one map.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;

import java.util.List;

class RouteModules$$bidAutoDefined extends BaseModule {
  @Override
  protected void onAddMethods(List<MethodInfo> methods) {
      // Each ParamInfo pairs a parameter name with its expected Java type, and all four pass false
      // as the third argument.
      methods.addAll(ActivityMethodInfo.from(this,false,com.velvimex.cheyipaitrade.activitys.CarDetailBidAutoActivity.class
      , new ParamInfo("boxContent",java.lang.String.class,false)
      , new ParamInfo("secondPriceDealContent",java.lang.String.class,false)
      , new ParamInfo("auctionbean",java.util.Map.class,false)
      , new ParamInfo("preBid",java.lang.String.class,false)
      ));
  }
}
