package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$OpenVCBridge extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// A page's route protocol run for it: the route's answer goes to the page through tower.
		methodInfoList.add(new MethodInfo(RouteModules$$OpenVCBridge.this, com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.OpenVCBridge.class, false, void.class, "bridge",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("protocol", String.class, false),
			new MethodInfo.ParamInfo("routerCallBackList", java.util.List.class, false),
			new MethodInfo.ParamInfo("tower", com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.OpenVCBridge.handleRouterBridge((Context) params.get(null),(String) params.get("protocol"),(java.util.List) params.get("routerCallBackList"),(com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData) params.get("tower"));
				return void.class;
			}
		});
	}
}
