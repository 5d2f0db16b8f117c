/*
 * Registers one routed "open" entry that forwards an Activity and twenty-two named values to
 * PosterShareRoute.openShareModule. invoke reads each value from the params map by its ParamInfo
 * name, casts it and passes it by position. For that reason the ParamInfo array and the call's
 * argument list are kept in the same order. That includes qrCodeUrl coming before blurQrCodeUrl,
 * which is the reverse of the order in the agent-sell share module.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.sdk.niushare.poster.PosterShareRoute;

import java.util.List;
import java.util.Map;

class RouteModules$$NiuShareToolHandler extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			PosterShareRoute.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("channels", List.class, true),
				new MethodInfo.ParamInfo("operations", List.class, true),
				new MethodInfo.ParamInfo("defaultOperation", String.class, true),
				new MethodInfo.ParamInfo("carId", String.class, true),
				new MethodInfo.ParamInfo("scene", String.class, true),
				new MethodInfo.ParamInfo("carSeriseModel", String.class, true),
				new MethodInfo.ParamInfo("carNum", Integer.class, true),
				new MethodInfo.ParamInfo("platform", String.class, true),
				new MethodInfo.ParamInfo("prefix", String.class, true),
				new MethodInfo.ParamInfo("extraData", Map.class, true),
				new MethodInfo.ParamInfo("carType", String.class, true),
				new MethodInfo.ParamInfo("minSalePrice", String.class, true),
				new MethodInfo.ParamInfo("minInstallment", String.class, true),
				new MethodInfo.ParamInfo("attr", String.class, true),
				new MethodInfo.ParamInfo("control", String.class, true),
				new MethodInfo.ParamInfo("carImgs", List.class, true),
				new MethodInfo.ParamInfo("qrCodeUrl", String.class, true),
				new MethodInfo.ParamInfo("blurQrCodeUrl", String.class, true),
				new MethodInfo.ParamInfo("salePrice", String.class, true),
				new MethodInfo.ParamInfo("blurryPrice", String.class, true),
				new MethodInfo.ParamInfo("posterTemplateId", String.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The null key must hold an Activity, or this cast throws ClassCastException.
				// "channels", "operations" and "carImgs" are cast to raw List, and "extraData" to
				// raw Map, so their contents are not type-checked here. Absent keys read from a
				// HashMap arrive as null arguments.
				PosterShareRoute.openShareModule(
						(Activity) params.get(null),
						(Integer) params.get("__RouterId__"),
						(List) params.get("channels"),
						(List) params.get("operations"),
						(String) params.get("defaultOperation"),
						(String) params.get("carId"),
						(String) params.get("scene"),
						(String) params.get("carSeriseModel"),
						(Integer) params.get("carNum"),
						(String) params.get("platform"),
						(String) params.get("prefix"),
						(Map) params.get("extraData"),
						(String) params.get("carType"),
						(String) params.get("minSalePrice"),
						(String) params.get("minInstallment"),
						(String) params.get("attr"),
						(String) params.get("control"),
						(List) params.get("carImgs"),
						(String) params.get("qrCodeUrl"),
						(String) params.get("blurQrCodeUrl"),
						(String) params.get("salePrice"),
						(String) params.get("blurryPrice"),
						(String) params.get("posterTemplateId")
				);
				return void.class;
			}
		});
	}
}
