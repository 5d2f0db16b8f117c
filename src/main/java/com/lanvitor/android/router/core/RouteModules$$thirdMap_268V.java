/*
 * Registers an "open" route with the same parameters as the ThirdMap route in the other package,
 * but bound to the ThirdMap class in the cn268v package.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$thirdMap_268V extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// The target is com.lanvitor.android.sdk.cn268v.ThirdMap, written fully qualified. It must
		// not be confused with com.lanvitor.mars.router.ThirdMap, which shares the simple name.
		methodInfoList.add(new MethodInfo(RouteModules$$thirdMap_268V.this, com.lanvitor.android.sdk.cn268v.ThirdMap.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("longitude", String.class, false),
			new MethodInfo.ParamInfo("latitude", String.class, false),
			new MethodInfo.ParamInfo("poiName", String.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The coordinates are passed through as Strings in longitude-then-latitude order,
				// unchanged and unparsed.
				com.lanvitor.android.sdk.cn268v.ThirdMap.openThirdMap((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("longitude"),(String) params.get("latitude"),(String) params.get("poiName"));
				return void.class;
			}
		});
	}
}
