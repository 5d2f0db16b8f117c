/*
 * Registers one routed entry, named "open", on the list passed to onAddMethods. Its invoke takes
 * the Context stored under the null key and the "__RouterId__" value from the params map, calls
 * AgentSellAvatarClip.save with them and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.niupicker.router.AgentSellAvatarClip;

import java.util.List;
import java.util.Map;

class RouteModules$$AgentSellAvatarClip extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			AgentSellAvatarClip.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The registered name "open" and the Java method reached, save, differ, so
				// searching for "save" will not find this route's name.
				AgentSellAvatarClip.save(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
	}
}
