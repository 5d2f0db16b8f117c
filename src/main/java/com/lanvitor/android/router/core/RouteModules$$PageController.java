/*
 * Registers a routed "open" entry that calls PageControllerRouter.open with the Context from the
 * null key and two strings, "target" and "action". It takes no router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.jarvis.PageControllerRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$PageController extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			PageControllerRouter.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("target", String.class, true),
				new MethodInfo.ParamInfo("action", String.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// Both strings carry a true flag, and each reaches open as null when its key is
				// absent from the map.
				PageControllerRouter.open(
						(Context) params.get(null),
						(String) params.get("target"),
						(String) params.get("action")
				);
				return void.class;
			}
		});
	}
}
