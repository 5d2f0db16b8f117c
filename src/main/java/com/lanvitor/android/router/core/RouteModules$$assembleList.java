/*
 * Adds the route methods built for GatherActivity to the list the base module supplies.
 */
package com.lanvitor.android.router.core;

import java.util.List;

class RouteModules$$assembleList extends BaseModule {
  @Override
  protected void onAddMethods(List<MethodInfo> methods) {
      methods.addAll(ActivityMethodInfo.from(this,false,com.velvimex.cheyipaitrade.activitys.GatherActivity.class));
  }
}
