/*
 * Registers a routed "open" entry on the nested class PhotoManagerReceiver.OpenMediaAlter. It
 * forwards the Context from the null key and the router id to openMediaAlter.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.PhotoManagerReceiver;

import java.util.List;
import java.util.Map;

class RouteModules$$MediaAlter extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			PhotoManagerReceiver.OpenMediaAlter.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The route is named "open" while the method called is openMediaAlter. The id is
				// cast to Integer, so an absent key becomes a null argument.
				PhotoManagerReceiver.OpenMediaAlter.openMediaAlter(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
	}
}
