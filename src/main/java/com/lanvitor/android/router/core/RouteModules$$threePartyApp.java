/*
 * Registers an "open" route on ThreeAppRouter that forwards the Context, "protocol", "target" and
 * "downloadUrl" to ThreeAppRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$threePartyApp extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// No "__RouterId__" is declared here, so open receives none. "downloadUrl" is the only
		// entry with true as its third ParamInfo argument.
		methodInfoList.add(new MethodInfo(RouteModules$$threePartyApp.this, com.lanvitor.mars.router.ThreeAppRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("protocol", String.class, false),
			new MethodInfo.ParamInfo("target", String.class, false),
			new MethodInfo.ParamInfo("downloadUrl", String.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// A missing "downloadUrl" passes null to open, because the map lookup returns null
				// and the cast accepts it.
				com.lanvitor.mars.router.ThreeAppRouter.open((Context) params.get(null),(String) params.get("protocol"),(String) params.get("target"),(String) params.get("downloadUrl"));
				return void.class;
			}
		});
	}
}
