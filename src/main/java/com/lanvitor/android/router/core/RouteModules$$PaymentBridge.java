/*
 * Registers a routed "pay" entry that calls PaymentRouter.toPay. It passes the Context from the
 * null key, the router id, a "channelName" and a "data" string, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.payment.PaymentRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$PaymentBridge extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			PaymentRouter.class,
			false,
			void.class,
			"pay",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("channelName", String.class, false),
				new MethodInfo.ParamInfo("data", String.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The registered name "pay" differs from the called method toPay. All three
				// ParamInfo entries carry a false flag, and each cast lets a null through if its
				// key is missing.
				PaymentRouter.toPay(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__"),
						(String) params.get("channelName"),
						(String) params.get("data")
				);
				return void.class;
			}
		});
	}
}
