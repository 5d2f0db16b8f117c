/*
 * Registers PayOrRechargeActivity as an activity route of module payment with seven optional
 * parameters, all String except the int callback id.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.wallet.activity.PayOrRechargeActivity;

import java.util.List;

/**
 * "open" starts the pay screen: an order (paymentCode, sign, amount) or a recharge (accountCode,
 * rechargeType); the callback id goes along for the result.
 */
class RouteModules$$payment extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// Amounts and codes are declared String, so the default param parser leaves text as
		// written; for example amount=12.50 reaches the activity as "12.50", not as a number.
		methods.addAll(ActivityMethodInfo.from(this, false, PayOrRechargeActivity.class,
				new MethodInfo.ParamInfo("__RouterId__", int.class, true),
				new MethodInfo.ParamInfo("businessCode", String.class, true),
				new MethodInfo.ParamInfo("paymentCode", String.class, true),
				new MethodInfo.ParamInfo("sign", String.class, true),
				new MethodInfo.ParamInfo("amount", String.class, true),
				new MethodInfo.ParamInfo("accountCode", String.class, true),
				new MethodInfo.ParamInfo("rechargeType", String.class, true)));
	}
}
