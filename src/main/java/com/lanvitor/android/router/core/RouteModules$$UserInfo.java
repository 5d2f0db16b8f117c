/*
 * Registers four routed entries on MatadorUserInfoRouter: get, logoutAccount, getToken and
 * getAccountInfo. Each invoke reads the Context under the null key and "__RouterId__" from the
 * params map. It then calls the static method of the same name. logoutAccount is the only entry
 * with an extra value, "isManual". Every entry returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.matador.sdk.protocol.MatadorUserInfoRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$UserInfo extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			MatadorUserInfoRouter.class,
			false,
			void.class,
			"get",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The id is cast to Integer, so a missing key reaches get as null, unlike the
				// (int) unboxing used in the auth module.
				MatadorUserInfoRouter.get(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
		// "isManual" is a boxed Boolean with a true flag. When absent, logoutAccount receives null
		// rather than false.
		methods.add(new MethodInfo(this,
			MatadorUserInfoRouter.class,
			false,
			void.class,
			"logoutAccount",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("isManual", Boolean.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				MatadorUserInfoRouter.logoutAccount(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__"),
						(Boolean) params.get("isManual")
				);
				return void.class;
			}
		});
		methods.add(new MethodInfo(this,
			MatadorUserInfoRouter.class,
			false,
			void.class,
			"getToken",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// getToken and getAccountInfo take the same two arguments as get. They differ only
				// in the registered name and the method called.
				MatadorUserInfoRouter.getToken(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
		methods.add(new MethodInfo(this,
			MatadorUserInfoRouter.class,
			false,
			void.class,
			"getAccountInfo",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				MatadorUserInfoRouter.getAccountInfo(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
	}
}
