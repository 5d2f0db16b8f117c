/*
 * Registers an "open" route on WeChatRouter that forwards the Context and router id to
 * WeChatRouter.openWeChat.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$wechat extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// "__RouterId__" is the only declared parameter. The Context is not declared as a
		// ParamInfo but is still read from the null key.
		methodInfoList.add(new MethodInfo(RouteModules$$wechat.this, com.lanvitor.mars.router.WeChatRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The null-key entry must be a Context, and "__RouterId__" an Integer; otherwise
				// ClassCastException is thrown before openWeChat runs.
				com.lanvitor.mars.router.WeChatRouter.openWeChat((Context) params.get(null),(Integer) params.get("__RouterId__"));
				return void.class;
			}
		});
	}
}
