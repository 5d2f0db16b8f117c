/*
 * Registers an "open" route on SyncSelectBrandRouter that forwards the Context and a "platform"
 * string to SyncSelectBrandRouter.toSncBrand.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$sync_car_selector_bridge extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// This entry declares no "__RouterId__", only "platform", so invoke passes no router id;
		// the route name "open" differs from the called method toSncBrand.
		methodInfoList.add(new MethodInfo(RouteModules$$sync_car_selector_bridge.this, com.lanvitor.mars.router.SyncSelectBrandRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("platform", String.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				com.lanvitor.mars.router.SyncSelectBrandRouter.toSncBrand((Context) params.get(null),(String) params.get("platform"));
				return void.class;
			}
		});
	}
}
