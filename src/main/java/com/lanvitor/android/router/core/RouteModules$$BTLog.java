/*
 * Registers a routed "log" entry that passes four values from the params map to BTLhelper.sendLog
 * and returns void.class. It is one of the modules here that reads no Context from the null key.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.helper.BTLhelper;

import java.util.List;
import java.util.Map;

class RouteModules$$BTLog extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			BTLhelper.class,
			false,
			void.class,
			"log",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("tag", String.class, false),
				new MethodInfo.ParamInfo("module", String.class, false),
				new MethodInfo.ParamInfo("msg", String.class, false),
				new MethodInfo.ParamInfo("useCustomTag", Boolean.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// The route is named "log" but calls sendLog. useCustomTag is a boxed Boolean with
				// a true flag, so a missing key reaches sendLog as null.
				BTLhelper.sendLog(
						(String) params.get("tag"),
						(String) params.get("module"),
						(String) params.get("msg"),
						(Boolean) params.get("useCustomTag")
				);
				return void.class;
			}
		});
	}
}
