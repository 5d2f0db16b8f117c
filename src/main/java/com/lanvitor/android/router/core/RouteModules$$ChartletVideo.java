/*
 * Registers a routed "open" entry that calls ChartletRouter.open with the Context from the null
 * key and an Integer "selectedTemplateId". This entry takes no "__RouterId__".
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.marketing.chartletvideo.router.ChartletRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$ChartletVideo extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			ChartletRouter.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("selectedTemplateId", Integer.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// selectedTemplateId is cast to Integer, so an absent key is passed on as null
				// rather than 0.
				ChartletRouter.open(
						(Context) params.get(null),
						(Integer) params.get("selectedTemplateId")
				);
				return void.class;
			}
		});
	}
}
