/*
 * Registers one routed entry, named "open", that sends an Activity and twenty-one named values to
 * AgentSellShareRoute.openShareModule. Each ParamInfo name is also the key that invoke reads from
 * the params map. invoke then casts each value and passes it by position. When a field is added,
 * removed or renamed, the ParamInfo array, the map keys and the argument order of the call must
 * all change together. If they drift apart, values land in the wrong slots or read as null.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.sdk.niushare.AgentSellShareRoute;

import java.util.List;
import java.util.Map;

class RouteModules$$AgentSellShareHandler extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			AgentSellShareRoute.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("app", String.class, true),
				new MethodInfo.ParamInfo("channels", List.class, true),
				new MethodInfo.ParamInfo("title", String.class, true),
				new MethodInfo.ParamInfo("content", String.class, true),
				new MethodInfo.ParamInfo("shareURLString", String.class, true),
				new MethodInfo.ParamInfo("shareImageURLString", String.class, true),
				new MethodInfo.ParamInfo("carId", String.class, true),
				new MethodInfo.ParamInfo("miniProgramProps", String.class, true),
				new MethodInfo.ParamInfo("extraData", Map.class, true),
				new MethodInfo.ParamInfo("attr", String.class, true),
				new MethodInfo.ParamInfo("carImgs", List.class, true),
				new MethodInfo.ParamInfo("blurQrCodeUrl", String.class, true),
				new MethodInfo.ParamInfo("qrCodeUrl", String.class, true),
				new MethodInfo.ParamInfo("agentSellPrice", String.class, true),
				new MethodInfo.ParamInfo("salePrice", String.class, true),
				new MethodInfo.ParamInfo("blurryPrice", String.class, true),
				new MethodInfo.ParamInfo("posterTemplateId", String.class, true),
				new MethodInfo.ParamInfo("description", String.class, true),
				new MethodInfo.ParamInfo("scenesType", String.class, true),
				new MethodInfo.ParamInfo("poster", String.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The Activity comes from the null key, so the params map must be a type that
				// allows null keys, such as HashMap. A Context there that is not an Activity makes
				// the cast throw ClassCastException. List and Map values are cast as raw types, so
				// their element types are not checked here. A key absent from a HashMap reads as
				// null and reaches openShareModule as null.
				AgentSellShareRoute.openShareModule(
						(Activity) params.get(null),
						(Integer) params.get("__RouterId__"),
						(String) params.get("app"),
						(List) params.get("channels"),
						(String) params.get("title"),
						(String) params.get("content"),
						(String) params.get("shareURLString"),
						(String) params.get("shareImageURLString"),
						(String) params.get("carId"),
						(String) params.get("miniProgramProps"),
						(Map) params.get("extraData"),
						(String) params.get("attr"),
						(List) params.get("carImgs"),
						(String) params.get("blurQrCodeUrl"),
						(String) params.get("qrCodeUrl"),
						(String) params.get("agentSellPrice"),
						(String) params.get("salePrice"),
						(String) params.get("blurryPrice"),
						(String) params.get("posterTemplateId"),
						(String) params.get("description"),
						(String) params.get("scenesType"),
						(String) params.get("poster")
				);
				return void.class;
			}
		});
	}
}
