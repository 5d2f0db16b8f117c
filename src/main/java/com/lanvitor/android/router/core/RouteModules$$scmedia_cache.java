/*
 * Registers two routes on SCMediaCacheRouter: downloadToAlbum, with three required parameters, and
 * cancelPreDownload, which uses only the Context.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$scmedia_cache extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		methodInfoList.add(new MethodInfo(RouteModules$$scmedia_cache.this, com.lanvitor.android.sdk.scmedia.cache.SCMediaCacheRouter.class, false, void.class, "downloadToAlbum",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("downloadUrl", String.class, false),
			new MethodInfo.ParamInfo("isToAlbum", boolean.class, false)
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// isToAlbum is declared as primitive boolean. The default param parser boxes that
				// to Boolean and accepts true or false in any case, or 1 or 0, so isToAlbum=1
				// arrives here as Boolean.TRUE and the cast holds.
				com.lanvitor.android.sdk.scmedia.cache.SCMediaCacheRouter.downloadToAlbum((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("downloadUrl"),(Boolean) params.get("isToAlbum"));
				return void.class;
			}
		});
		methodInfoList.add(new MethodInfo(RouteModules$$scmedia_cache.this, com.lanvitor.android.sdk.scmedia.cache.SCMediaCacheRouter.class, false, void.class, "cancelPreDownload",
			new MethodInfo.ParamInfo[] {}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The empty ParamInfo array means no route parameter is read; only the Context
				// under the null key is passed on.
				com.lanvitor.android.sdk.scmedia.cache.SCMediaCacheRouter.cancelPreDownload((Context) params.get(null));
				return void.class;
			}
		});
	}
}
