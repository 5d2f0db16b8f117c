/*
 * Registers a "barHeight" route on the nested UIRouter.BarHeight class in the cn268v package,
 * which forwards the Context and router id to BarHeight.get.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$webview_268V extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// The route name is "barHeight", while the called method is get on the nested class. The
		// only declared parameter is "__RouterId__".
		methodInfoList.add(new MethodInfo(RouteModules$$webview_268V.this, com.lanvitor.android.sdk.cn268v.UIRouter.BarHeight.class, false, void.class, "barHeight",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// Returns void.class after the call, so whatever get produces is not passed back
				// through invoke.
				com.lanvitor.android.sdk.cn268v.UIRouter.BarHeight.get((Context) params.get(null),(Integer) params.get("__RouterId__"));
				return void.class;
			}
		});
	}
}
