/*
 * Registers two routed entries on UpdateRouter, "checkUpdate" and "hasUpdate". The first passes
 * only the Context from the null key. The second also passes "__RouterId__". Both return
 * void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.UpdateRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$Update extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// checkUpdate declares an empty ParamInfo array, so its invoke reads nothing but the null
		// key.
		methods.add(new MethodInfo(this,
			UpdateRouter.class,
			false,
			void.class,
			"checkUpdate",
			new MethodInfo.ParamInfo[] {
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				UpdateRouter.checkUpdate(
						(Context) params.get(null)
				);
				return void.class;
			}
		});
		// hasUpdate declares "__RouterId__" and casts it to Integer, so an absent id passes
		// through as null.
		methods.add(new MethodInfo(this,
			UpdateRouter.class,
			false,
			void.class,
			"hasUpdate",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				UpdateRouter.hasUpdate(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
	}
}
