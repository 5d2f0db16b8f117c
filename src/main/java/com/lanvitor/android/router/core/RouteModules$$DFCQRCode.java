/*
 * Registers a routed "open" entry that passes the Context under the null key and the
 * "__RouterId__" value to QRCode.open, returning void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.QRCode;

import java.util.List;
import java.util.Map;

class RouteModules$$DFCQRCode extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			QRCode.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The id is cast to Integer, not int, so a missing id reaches QRCode.open as null.
				QRCode.open(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
	}
}
