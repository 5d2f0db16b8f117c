/*
 * Registers four routes on PrivatePermissionsRouter: "open", "apply", "get" and "message". Each
 * entry's invoke reads the Context from the null key and "__RouterId__" from the map, then calls
 * the static method of the same name. "open" also takes "url", and all four take an Integer
 * "code". The entries are independent: each invoke reads only its own keys from the map it is
 * given.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$su_privacy extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// Parameter order here is "__RouterId__", "url", "code", and it matches the argument order
		// of PrivatePermissionsRouter.open after the Context.
		methodInfoList.add(new MethodInfo(RouteModules$$su_privacy.this, com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("url", String.class, true),
			new MethodInfo.ParamInfo("code", Integer.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// If "code" is absent, null is passed. A "code" held as a String, for example "1",
				// throws ClassCastException here instead of being parsed.
				com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.open((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("url"),(Integer) params.get("code"));
				return void.class;
			}
		});
		// Same shape as "open" but without "url": only the router id and "code" are declared.
		methodInfoList.add(new MethodInfo(RouteModules$$su_privacy.this, com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.class, false, void.class, "apply",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("code", Integer.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// Forwards to apply with the Context from the null key; the map must hold a
				// Context there or the cast fails.
				com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.apply((Context) params.get(null),(Integer) params.get("__RouterId__"),(Integer) params.get("code"));
				return void.class;
			}
		});
		// Registered under "get" and forwarding to the static get. The declared parameters are
		// identical to "apply", so only the route name chooses between them.
		methodInfoList.add(new MethodInfo(RouteModules$$su_privacy.this, com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.class, false, void.class, "get",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("code", Integer.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.get((Context) params.get(null),(Integer) params.get("__RouterId__"),(Integer) params.get("code"));
				return void.class;
			}
		});
		// Last of the four entries, again with only "__RouterId__" and "code".
		methodInfoList.add(new MethodInfo(RouteModules$$su_privacy.this, com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.class, false, void.class, "message",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("code", Integer.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// Returns void.class after the call, as the other entries do, since message's
				// result is not forwarded.
				com.lanvitor.android.sdk.morty.privacy.PrivatePermissionsRouter.message((Context) params.get(null),(Integer) params.get("__RouterId__"),(Integer) params.get("code"));
				return void.class;
			}
		});
	}
}
