/*
 * Registers an "open" route on OpenAppRouter that forwards the Context, "protocol", "target",
 * "userId" and "downloadUrl" to OpenAppRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$twoPartyApp extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// This entry adds "userId" between "target" and "downloadUrl" and declares no router id.
		// "protocol" and "target" carry false; the other two carry true.
		methodInfoList.add(new MethodInfo(RouteModules$$twoPartyApp.this, com.lanvitor.mars.router.OpenAppRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("protocol", String.class, false),
			new MethodInfo.ParamInfo("target", String.class, false),
			new MethodInfo.ParamInfo("userId", String.class, true),
			new MethodInfo.ParamInfo("downloadUrl", String.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The argument order must match the ParamInfo array. Moving "userId" after
				// "downloadUrl" in one place would swap the two strings without any type error.
				com.lanvitor.mars.router.OpenAppRouter.open((Context) params.get(null),(String) params.get("protocol"),(String) params.get("target"),(String) params.get("userId"),(String) params.get("downloadUrl"));
				return void.class;
			}
		});
	}
}
