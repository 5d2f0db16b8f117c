/*
 * Registers a routed "open" entry on PhotoManagerReceiver.UploadTask that calls toUpload. It
 * passes the Context from the null key, the router id, a "body" string and a "bucketName", then
 * returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.PhotoManagerReceiver;

import java.util.List;
import java.util.Map;

class RouteModules$$UploadTask extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			PhotoManagerReceiver.UploadTask.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("body", String.class, false),
				new MethodInfo.ParamInfo("bucketName", String.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The route name "open" differs from the called method toUpload. "body" carries a
				// false flag and "bucketName" a true one. Both are cast to String, which lets null
				// through.
				PhotoManagerReceiver.UploadTask.toUpload(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__"),
						(String) params.get("body"),
						(String) params.get("bucketName")
				);
				return void.class;
			}
		});
	}
}
