/*
 * Registers two routed entries on AuthInfoRouter: "save", which passes an "auth" string, and
 * "query". Both read the Context from the null key and the router id from the params map, then
 * return void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.AuthInfoRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$AuthInfo extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			AuthInfoRouter.class,
			false,
			void.class,
			"save",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("auth", String.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// Casting the Object straight to int unboxes it. A missing "__RouterId__" throws
				// NullPointerException, and a non-Integer value throws ClassCastException. The
				// (Integer) casts in the other modules let null through instead.
				AuthInfoRouter.save(
						(Context) params.get(null),
						(int) params.get("__RouterId__"),
						(String) params.get("auth")
				);
				return void.class;
			}
		});
		methods.add(new MethodInfo(this,
			AuthInfoRouter.class,
			false,
			void.class,
			"query",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The same (int) unboxing applies here, so query fails before the call when the id
				// is absent.
				AuthInfoRouter.query(
						(Context) params.get(null),
						(int) params.get("__RouterId__")
				);
				return void.class;
			}
		});
	}
}
