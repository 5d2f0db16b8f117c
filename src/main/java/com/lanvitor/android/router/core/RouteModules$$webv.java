/*
 * Registers an "open" route on OldWebViewRouter that forwards the Context, router id, "url",
 * "isFullScreen", "hideNavBar" and "data" to OldWebViewRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$webv extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// "isFullScreen" is declared as Integer, while "hideNavBar" is Boolean. A Boolean true
		// under "isFullScreen" would fail the cast in invoke.
		methodInfoList.add(new MethodInfo(RouteModules$$webv.this, com.lanvitor.mars.router.OldWebViewRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("url", String.class, false),
			new MethodInfo.ParamInfo("isFullScreen", Integer.class, true),
			new MethodInfo.ParamInfo("hideNavBar", Boolean.class, true),
			new MethodInfo.ParamInfo("data", String.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// A missing optional key arrives at open as null, because the cast does not
				// replace absent values with defaults.
				com.lanvitor.mars.router.OldWebViewRouter.open((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("url"),(Integer) params.get("isFullScreen"),(Boolean) params.get("hideNavBar"),(String) params.get("data"));
				return void.class;
			}
		});
	}
}
