/*
 * Registers an "open" route with the same five parameters as the other OldWebViewRouter route, but
 * bound to the OldWebViewRouter class in the cn268v package.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$webv_268V extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// The target class is fully qualified because OldWebViewRouter exists under both
		// com.lanvitor.mars.router and com.lanvitor.android.sdk.cn268v.
		methodInfoList.add(new MethodInfo(RouteModules$$webv_268V.this, com.lanvitor.android.sdk.cn268v.OldWebViewRouter.class, false, void.class, "open",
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
				// The arguments are forwarded in ParamInfo order. "isFullScreen" must be an
				// Integer and "hideNavBar" a Boolean, or the casts throw.
				com.lanvitor.android.sdk.cn268v.OldWebViewRouter.open((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("url"),(Integer) params.get("isFullScreen"),(Boolean) params.get("hideNavBar"),(String) params.get("data"));
				return void.class;
			}
		});
	}
}
