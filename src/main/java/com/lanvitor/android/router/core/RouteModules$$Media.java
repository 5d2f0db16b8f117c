/*
 * Registers a routed "open" entry that calls PhotoManagerReceiver.OpenMedia.openMedia. It passes
 * the Context from the null key plus ten values read from the params map by their ParamInfo names,
 * in the same order, and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.PhotoManagerReceiver;

import java.util.List;
import java.util.Map;

class RouteModules$$Media extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// Nine parameters are declared as int.class with a false flag. Only "videoMaxSize" is
		// declared as Integer.class with a true flag.
		methods.add(new MethodInfo(this,
			PhotoManagerReceiver.OpenMedia.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("startPicCount", int.class, false),
				new MethodInfo.ParamInfo("maxPicCount", int.class, false),
				new MethodInfo.ParamInfo("pickerType", String.class, false),
				new MethodInfo.ParamInfo("needEdit", int.class, false),
				new MethodInfo.ParamInfo("startVideoNum", int.class, false),
				new MethodInfo.ParamInfo("maxVideoNum", int.class, false),
				new MethodInfo.ParamInfo("supportVideo", int.class, false),
				new MethodInfo.ParamInfo("videoMaxDuration", int.class, false),
				new MethodInfo.ParamInfo("videoMaxSize", Integer.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// Every numeric value is cast to Integer, so a missing key, including any of the
				// int.class ones, passes null through. "pickerType" is the only String. Keep the
				// ParamInfo array and this argument list in the same order when a field is added.
				PhotoManagerReceiver.OpenMedia.openMedia(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__"),
						(Integer) params.get("startPicCount"),
						(Integer) params.get("maxPicCount"),
						(String) params.get("pickerType"),
						(Integer) params.get("needEdit"),
						(Integer) params.get("startVideoNum"),
						(Integer) params.get("maxVideoNum"),
						(Integer) params.get("supportVideo"),
						(Integer) params.get("videoMaxDuration"),
						(Integer) params.get("videoMaxSize")
				);
				return void.class;
			}
		});
	}
}
