/*
 * Registers entries for MarsWebViewActivity by handing the activity class and its five parameter
 * descriptions to ActivityMethodInfo.from, instead of writing an invoke by hand.
 */
package com.lanvitor.android.router.core;

import java.util.List;

class RouteModules$$webv_base extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// ActivityMethodInfo.from returns a collection of MethodInfo, so addAll is used rather
		// than add. The ParamInfo values are passed as separate arguments, not wrapped in an
		// array.
		methodInfoList.addAll(ActivityMethodInfo.from(RouteModules$$webv_base.this, false, com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity.class, 
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("url", String.class, false),
			new MethodInfo.ParamInfo("isFullScreen", Integer.class, true),
			new MethodInfo.ParamInfo("hideNavBar", Boolean.class, true),
			new MethodInfo.ParamInfo("data", String.class, true)
		));
	}
}
