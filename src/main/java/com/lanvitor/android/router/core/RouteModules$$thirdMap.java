/*
 * Registers an "open" route on ThirdMap that forwards the Context, the router id, longitude,
 * latitude and a point name to ThirdMap.openThirdMap.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$thirdMap extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// Longitude and latitude are declared as String, so a value such as "116.39" reaches
		// openThirdMap unparsed. A Double in the map would throw ClassCastException in invoke.
		methodInfoList.add(new MethodInfo(RouteModules$$thirdMap.this, com.lanvitor.mars.router.ThirdMap.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("longitude", String.class, false),
			new MethodInfo.ParamInfo("latitude", String.class, false),
			new MethodInfo.ParamInfo("poiName", String.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// Longitude comes before latitude in both the ParamInfo list and the call; keep
				// that order when editing either.
				com.lanvitor.mars.router.ThirdMap.openThirdMap((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("longitude"),(String) params.get("latitude"),(String) params.get("poiName"));
				return void.class;
			}
		});
	}
}
