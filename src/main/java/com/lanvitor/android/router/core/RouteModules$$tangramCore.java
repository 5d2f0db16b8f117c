/*
 * Registers two routes on TangramCoreRouter, "generateFile" and "deleteFile". Each invoke reads
 * the Context from the null key plus named entries, then calls the static method of the same name.
 * Every ParamInfo in this module carries false as its third argument.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$tangramCore extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// "height", "width" and "isToAlbum" are declared with primitive types (int.class,
		// boolean.class), but invoke reads them as Integer and Boolean, since the map holds boxed
		// objects.
		methodInfoList.add(new MethodInfo(RouteModules$$tangramCore.this, com.lanvitor.android.marketing.tangramcore.router.TangramCoreRouter.class, false, void.class, "generateFile",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("elements", String.class, false),
			new MethodInfo.ParamInfo("height", int.class, false),
			new MethodInfo.ParamInfo("width", int.class, false),
			new MethodInfo.ParamInfo("isToAlbum", boolean.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The arguments follow the declared order: elements, height, width, isToAlbum.
				// Swapping height and width in either list would silently transpose the two sizes,
				// because both are Integer.
				com.lanvitor.android.marketing.tangramcore.router.TangramCoreRouter.generateFile((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("elements"),(Integer) params.get("height"),(Integer) params.get("width"),(Boolean) params.get("isToAlbum"));
				return void.class;
			}
		});
		// Registered as a separate entry with its own parameter list, so "deleteFile" needs only
		// the router id and "filePath".
		methodInfoList.add(new MethodInfo(RouteModules$$tangramCore.this, com.lanvitor.android.marketing.tangramcore.router.TangramCoreRouter.class, false, void.class, "deleteFile",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("filePath", String.class, false)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The path string is passed unchanged to deleteFile; no check is made here.
				com.lanvitor.android.marketing.tangramcore.router.TangramCoreRouter.deleteFile((Context) params.get(null),(Integer) params.get("__RouterId__"),(String) params.get("filePath"));
				return void.class;
			}
		});
	}
}
