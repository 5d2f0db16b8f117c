/*
 * Registers an "open" route on ConnectionProxyUtil that takes no parameters and calls
 * ConnectionProxyUtil.toProxy.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

class RouteModules$$webSocket extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// The ParamInfo array is empty, so this entry declares no inputs at all.
		methodInfoList.add(new MethodInfo(RouteModules$$webSocket.this, com.lanvitor.mars.utils.ConnectionProxyUtil.class, false, void.class, "open",
			new MethodInfo.ParamInfo[] {
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// invoke never reads the map, so it neither needs nor uses a Context under the
				// null key.
				com.lanvitor.mars.utils.ConnectionProxyUtil.toProxy();
				return void.class;
			}
		});
	}
}
