/*
 * Registers four routed entries on AliyunFaceRouter: init, initIPv6, getMetaInfos and verify. Each
 * invoke reads the Context under the null key and "__RouterId__" from the params map and calls the
 * static method of the same name with them. verify also passes "certifyId". Each entry returns
 * void.class as its result.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.AliyunFaceRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$AliyunFace extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			AliyunFaceRouter.class,
			false,
			void.class,
			"init",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// (Integer) lets a null through unchanged, so an absent "__RouterId__" arrives in
				// init as null rather than failing here.
				AliyunFaceRouter.init(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
		methods.add(new MethodInfo(this,
			AliyunFaceRouter.class,
			false,
			void.class,
			"initIPv6",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				AliyunFaceRouter.initIPv6(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
		methods.add(new MethodInfo(this,
			AliyunFaceRouter.class,
			false,
			void.class,
			"getMetaInfos",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				AliyunFaceRouter.getMetaInfos(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__")
				);
				return void.class;
			}
		});
		// verify is the only entry here with a second parameter, and both of its ParamInfo entries
		// carry a false flag.
		methods.add(new MethodInfo(this,
			AliyunFaceRouter.class,
			false,
			void.class,
			"verify",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("certifyId", String.class, false),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// Arguments go by position: Context, router id, then certifyId, matching the order
				// of the ParamInfo array above.
				AliyunFaceRouter.verify(
						(Context) params.get(null),
						(Integer) params.get("__RouterId__"),
						(String) params.get("certifyId")
				);
				return void.class;
			}
		});
	}
}
