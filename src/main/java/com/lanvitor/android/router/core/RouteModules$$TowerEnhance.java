/*
 * Registers a routed "transparentStatusBar" entry that calls TowerEnhance.setStatusBar. It passes
 * the Context from the null key, two Boolean options and the router id, in that order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.TowerEnhance;

import java.util.List;
import java.util.Map;

class RouteModules$$TowerEnhance extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			TowerEnhance.class,
			false,
			void.class,
			"transparentStatusBar",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("darkStatusBarColor", Boolean.class, true),
				new MethodInfo.ParamInfo("hideNavBar", Boolean.class, true),
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The Booleans are boxed and cast, so a missing "darkStatusBarColor" or
				// "hideNavBar" reaches setStatusBar as null, not false.
				TowerEnhance.setStatusBar(
						(Context) params.get(null),
						(Boolean) params.get("darkStatusBarColor"),
						(Boolean) params.get("hideNavBar"),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
	}
}
