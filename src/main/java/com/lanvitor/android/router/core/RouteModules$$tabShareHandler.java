/*
 * Registers an "open" route on TabShareOpenRouter that forwards a long list of share settings to
 * openShareModule. Unlike most route modules it casts the null-key entry to Activity, not Context.
 * Apart from the router id, every parameter is a boxed, String or List type with true as its third
 * ParamInfo argument. The ParamInfo order mirrors the openShareModule argument order after the
 * Activity.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import java.util.List;
import java.util.Map;

class RouteModules$$tabShareHandler extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// The route name is "open", but invoke calls openShareModule.
		methodInfoList.add(new MethodInfo(RouteModules$$tabShareHandler.this, com.lanvitor.android.sdk.pureshare.open.TabShareOpenRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("isTitleHidden", Boolean.class, true),
			new MethodInfo.ParamInfo("channels", List.class, true),
			new MethodInfo.ParamInfo("operations", List.class, true),
			new MethodInfo.ParamInfo("title", String.class, true),
			new MethodInfo.ParamInfo("content", String.class, true),
			new MethodInfo.ParamInfo("desc", String.class, true),
			new MethodInfo.ParamInfo("url", String.class, true),
			new MethodInfo.ParamInfo("shareURLString", String.class, true),
			new MethodInfo.ParamInfo("image", String.class, true),
			new MethodInfo.ParamInfo("thumbURLString", String.class, true),
			new MethodInfo.ParamInfo("shareImageURLString", String.class, true),
			new MethodInfo.ParamInfo("shareWeWorkImageURLString", String.class, true),
			new MethodInfo.ParamInfo("carId", String.class, true),
			new MethodInfo.ParamInfo("scene", String.class, true),
			new MethodInfo.ParamInfo("carSeriseModel", String.class, true),
			new MethodInfo.ParamInfo("carNum", Integer.class, true),
			new MethodInfo.ParamInfo("platform", String.class, true),
			new MethodInfo.ParamInfo("miniProgramProps", String.class, true),
			new MethodInfo.ParamInfo("prefix", String.class, true),
			new MethodInfo.ParamInfo("installmentParams", String.class, true),
			new MethodInfo.ParamInfo("extraData", String.class, true),
			new MethodInfo.ParamInfo("carType", String.class, true),
			new MethodInfo.ParamInfo("minSalePrice", String.class, true),
			new MethodInfo.ParamInfo("minInstallment", String.class, true),
			new MethodInfo.ParamInfo("attr", String.class, true),
			new MethodInfo.ParamInfo("isSyncChannel", Boolean.class, true),
			new MethodInfo.ParamInfo("control", String.class, true),
			new MethodInfo.ParamInfo("burySource", String.class, true),
			new MethodInfo.ParamInfo("dyStatusCode", Double.class, true),
			new MethodInfo.ParamInfo("jumpLink", String.class, true),
			new MethodInfo.ParamInfo("copyUrl", String.class, true),
			new MethodInfo.ParamInfo("text", String.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The null-key entry is cast to Activity. A plain Context, such as an application
				// context, throws ClassCastException before any share code runs. The arguments are
				// passed in the same order as the ParamInfo array above.
				com.lanvitor.android.sdk.pureshare.open.TabShareOpenRouter.openShareModule((Activity) params.get(null),(Integer) params.get("__RouterId__"),(Boolean) params.get("isTitleHidden"),(List) params.get("channels"),(List) params.get("operations"),(String) params.get("title"),(String) params.get("content"),(String) params.get("desc"),(String) params.get("url"),(String) params.get("shareURLString"),(String) params.get("image"),(String) params.get("thumbURLString"),(String) params.get("shareImageURLString"),(String) params.get("shareWeWorkImageURLString"),(String) params.get("carId"),(String) params.get("scene"),(String) params.get("carSeriseModel"),(Integer) params.get("carNum"),(String) params.get("platform"),(String) params.get("miniProgramProps"),(String) params.get("prefix"),(String) params.get("installmentParams"),(String) params.get("extraData"),(String) params.get("carType"),(String) params.get("minSalePrice"),(String) params.get("minInstallment"),(String) params.get("attr"),(Boolean) params.get("isSyncChannel"),(String) params.get("control"),(String) params.get("burySource"),(Double) params.get("dyStatusCode"),(String) params.get("jumpLink"),(String) params.get("copyUrl"),(String) params.get("text"));
				return void.class;
			}
		});
	}
}
