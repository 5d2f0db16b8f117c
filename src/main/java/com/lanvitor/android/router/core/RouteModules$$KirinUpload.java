/*
 * Registers a routed "request" entry that uploads through FixKirinUpload.mediaUpload. It passes
 * the Context from the null key along with the router id, "path" and "bucketName", then returns
 * void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.FixKirinUpload;

import java.util.List;
import java.util.Map;

class RouteModules$$KirinUpload extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			FixKirinUpload.class,
			false,
			void.class,
			"request",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("path", String.class, false),
				new MethodInfo.ParamInfo("bucketName", String.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The registered name "request" differs from the called method mediaUpload.
				// bucketName is the only parameter with a true flag, and a missing key is passed
				// on as null.
				FixKirinUpload.mediaUpload(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__"),
						(String) params.get("path"),
						(String) params.get("bucketName")
				);
				return void.class;
			}
		});
	}
}
