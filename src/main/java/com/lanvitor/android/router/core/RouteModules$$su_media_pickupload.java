/*
 * Registers one route, "pickupload", on PickImageRouter, which unpacks a name-keyed parameter map
 * and forwards it to PickImageRouter.browsePhoto. onAddMethods appends a single MethodInfo that
 * carries the route name, the target class and the ordered ParamInfo list. The anonymous subclass
 * overrides invoke to make the actual call. The ParamInfo order matches the argument order of
 * browsePhoto after its leading Context, so adding or moving a parameter means editing both places
 * in step.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RouteModules$$su_media_pickupload extends BaseModule {
	@Override
	protected void onAddMethods(final List<MethodInfo> methodInfoList) {
		// The registered name is the string "pickupload", while invoke calls browsePhoto. The two
		// are independent, so renaming one leaves the other unchanged. Only "__RouterId__" is
		// declared with int.class and false as the third argument; every other entry uses a boxed
		// or array type with true.
		methodInfoList.add(new MethodInfo(RouteModules$$su_media_pickupload.this, com.lanvitor.android.sdk.morty.photo.PickImageRouter.class, false, void.class, "pickupload",
			new MethodInfo.ParamInfo[] {
			new MethodInfo.ParamInfo("__RouterId__", int.class, false),
			new MethodInfo.ParamInfo("maxPicCount", Integer.class, true),
			new MethodInfo.ParamInfo("startNum", Integer.class, true),
			new MethodInfo.ParamInfo("maxVideoNum", Integer.class, true),
			new MethodInfo.ParamInfo("videoMaxSize", Integer.class, true),
			new MethodInfo.ParamInfo("startVideoNum", Integer.class, true),
			new MethodInfo.ParamInfo("type", String.class, true),
			new MethodInfo.ParamInfo("pickerType", String.class, true),
			new MethodInfo.ParamInfo("needEdit", Integer.class, true),
			new MethodInfo.ParamInfo("supportVideo", Integer.class, true),
			new MethodInfo.ParamInfo("supportPhoto", Integer.class, true),
			new MethodInfo.ParamInfo("videoMaxDuration", Long.class, true),
			new MethodInfo.ParamInfo("waterMark", String.class, true),
			new MethodInfo.ParamInfo("bucketName", String.class, true),
			new MethodInfo.ParamInfo("templateType", Integer.class, true),
			new MethodInfo.ParamInfo("templateArray", String[].class, true),
			new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true),
			new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true),
			new MethodInfo.ParamInfo("waterMarkImage", String.class, true),
			new MethodInfo.ParamInfo("saveAlbum", Boolean.class, true),
			new MethodInfo.ParamInfo("takePicProtocol", String.class, true),
			new MethodInfo.ParamInfo("enableUpload", Boolean.class, true),
			new MethodInfo.ParamInfo("albumProtocol", String.class, true)
			}) {
			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(Map<String, Object> params) {
				// The Context comes from the entry under the null key, so the caller's map must
				// contain that key. Every other argument is looked up by its ParamInfo name. Under
				// the usual Map contract a missing key yields null, and the cast passes null
				// through. A value of another type, such as a Long under "maxPicCount", throws
				// ClassCastException before browsePhoto runs.
				com.lanvitor.android.sdk.morty.photo.PickImageRouter.browsePhoto((Context) params.get(null),(Integer) params.get("__RouterId__"),(Integer) params.get("maxPicCount"),(Integer) params.get("startNum"),(Integer) params.get("maxVideoNum"),(Integer) params.get("videoMaxSize"),(Integer) params.get("startVideoNum"),(String) params.get("type"),(String) params.get("pickerType"),(Integer) params.get("needEdit"),(Integer) params.get("supportVideo"),(Integer) params.get("supportPhoto"),(Long) params.get("videoMaxDuration"),(String) params.get("waterMark"),(String) params.get("bucketName"),(Integer) params.get("templateType"),(String[]) params.get("templateArray"),(String[]) params.get("templateArrayVAndroid"),(String[]) params.get("templateArrayHAndroid"),(String) params.get("waterMarkImage"),(Boolean) params.get("saveAlbum"),(String) params.get("takePicProtocol"),(Boolean) params.get("enableUpload"),(String) params.get("albumProtocol"));
				// Returns void.class, matching the void.class return type given to the MethodInfo
				// constructor. Nothing from browsePhoto is passed back.
				return void.class;
			}
		});
	}
}
