/*
 * Registers a "choose" route on ChooseHomeTab that forwards the Context, the router id and a tab
 * "name" string to ChooseHomeTab.choose.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$tab extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		methodInfoList.add(new MethodInfo(RouteModules$$tab.this, com.lanvitor.mars.router.ChooseHomeTab.class, false, void.class, "choose",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("name", String.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// Both declared parameters carry false as the third ParamInfo argument. A missing
				// "name" still reaches choose as null, because this cast does not check for
				// presence.
				com.lanvitor.mars.router.ChooseHomeTab.choose((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("name"));
				return void.class;
			}
		});
	}
}
