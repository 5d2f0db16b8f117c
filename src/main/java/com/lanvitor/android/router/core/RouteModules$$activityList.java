/*
 * Adds the route methods built for SpecialActivity to the list the base module supplies.
 */
package com.lanvitor.android.router.core;

import java.util.List;

class RouteModules$$activityList extends BaseModule {
  @Override
  protected void onAddMethods(List<MethodInfo> methods) {
      methods.addAll(ActivityMethodInfo.from(this,false,com.velvimex.cheyipaitrade.activitys.SpecialActivity.class));
  }
}
