/*
 * Registers one route method, "open", which passes the Context, the callback id and nine optional
 * page settings to JarvisWebviewActivity.open. The values have already been converted to their
 * declared types, so each cast in invoke holds. When the map holds no value for an optional
 * parameter, get returns null and that argument is null.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$jarvisWebview extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// Either url or bundleName names the page; data reaches it through GetWebVCDataBridge.
		methodInfoList.add(new MethodInfo(RouteModules$$jarvisWebview.this, com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("url", String.class, true),
			new MethodInfo.ParamInfo("nav", java.util.Map.class, true),
			new MethodInfo.ParamInfo("data", java.util.Map.class, true),
			new MethodInfo.ParamInfo("h5PopGestureRecognizer", Boolean.class, true),
			new MethodInfo.ParamInfo("bundleName", String.class, true),
			new MethodInfo.ParamInfo("refreshEnable", Boolean.class, true),
			new MethodInfo.ParamInfo("refreshProtocol", String.class, true),
			new MethodInfo.ParamInfo("notificationNames", java.util.List.class, true),
			new MethodInfo.ParamInfo("autoPlay", Boolean.class, true)
			}) {
			// The suppression covers the raw Map and List casts below, whose element types are
			// never checked.
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The argument order must match the parameter list of JarvisWebviewActivity.open;
				// the ParamInfo array above fixes only names and conversion types, not this order.
				com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity.open((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("url"),(java.util.Map) params.get("nav"),(java.util.Map) params.get("data"),(Boolean) params.get("h5PopGestureRecognizer"),(String) params.get("bundleName"),(Boolean) params.get("refreshEnable"),(String) params.get("refreshProtocol"),(java.util.List) params.get("notificationNames"),(Boolean) params.get("autoPlay"));
				return void.class;
			}
		});
	}
}
