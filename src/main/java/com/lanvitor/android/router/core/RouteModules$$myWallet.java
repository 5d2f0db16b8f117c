/*
 * Module myWallet offers two routes: the activity route built from WalletActivity, and
 * "isEnterprise" on WalletRouter.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.wallet.WalletRouter;
import com.lanvitor.android.sdk.wallet.activity.WalletActivity;

import java.util.List;
import java.util.Map;

/**
 * "open" starts the wallet; "isEnterprise" answers through the callback.
 */
class RouteModules$$myWallet extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, WalletActivity.class));
		methods.add(new MethodInfo(this,
			WalletRouter.class,
			false,
			void.class,
			"isEnterprise",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// Only the callback id is passed, with no Context. WalletRouter is expected to
				// answer through Router.invokeCallback with that id, and invoke returns
				// void.class.
				WalletRouter.isEnterprise((Integer) params.get("__RouterId__"));
				return void.class;
			}
		});
	}
}
