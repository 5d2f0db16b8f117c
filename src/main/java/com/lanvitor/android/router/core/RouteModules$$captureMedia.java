/*
 * Registers route "open", which drives VideoUploader.capturePic with a router id and twenty-six
 * picture and video capture settings taken by name from the call map. onAddMethods adds one
 * MethodInfo describing every name and type. Its invoke reads the entries in that order, casts
 * each one and passes them positionally with the Context stored under the null key. All twenty-six
 * settings carry true as the third ParamInfo argument, and only __RouterId__ carries false.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.VideoUploader;

import java.util.List;
import java.util.Map;

class RouteModules$$captureMedia extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Keep this ParamInfo list and the capturePic argument list in the same order; with
        // twenty-seven positional values, swapping two entries of equal type, such as maxPicCount
        // and minSelectCount, still compiles and runs but feeds each value to the other parameter.
        methods.add(new MethodInfo( this,
                VideoUploader.class,
                false,
                Void.TYPE,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("maxPicCount", Integer.class, true),
                        new MethodInfo.ParamInfo("minSelectCount", Integer.class, true),
                        new MethodInfo.ParamInfo("startNum", Integer.class, true),
                        new MethodInfo.ParamInfo("maxVideoNum", Integer.class, true),
                        new MethodInfo.ParamInfo("startVideoNum", Integer.class, true),
                        new MethodInfo.ParamInfo("type", String.class, true),
                        new MethodInfo.ParamInfo("pickerType", String.class, true),
                        new MethodInfo.ParamInfo("needEdit", Integer.class, true),
                        new MethodInfo.ParamInfo("supportVideo", Integer.class, true),
                        new MethodInfo.ParamInfo("videoMaxDuration", Long.class, true),
                        new MethodInfo.ParamInfo("waterMark", String.class, true),
                        new MethodInfo.ParamInfo("templateType", Integer.class, true),
                        new MethodInfo.ParamInfo("templateArray", java.lang.String[].class, true),
                        new MethodInfo.ParamInfo("templateArrayVAndroid", java.lang.String[].class, true),
                        new MethodInfo.ParamInfo("templateArrayHAndroid", java.lang.String[].class, true),
                        new MethodInfo.ParamInfo("waterMarkImage", String.class, true),
                        new MethodInfo.ParamInfo("saveAlbum", Boolean.class, true),
                        new MethodInfo.ParamInfo("takePicProtocol", String.class, true),
                        new MethodInfo.ParamInfo("albumProtocol", String.class, true),
                        new MethodInfo.ParamInfo("supportPhoto", Integer.class, true),
                        new MethodInfo.ParamInfo("original", Boolean.class, true),
                        new MethodInfo.ParamInfo("videoMinDuration", Long.class, true),
                        new MethodInfo.ParamInfo("enableUpload", Boolean.class, true),
                        new MethodInfo.ParamInfo("needCancel", Integer.class, true),
                        new MethodInfo.ParamInfo("bucketName", String.class, true),
                        new MethodInfo.ParamInfo("videoMaxSize", Integer.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // params is only another name for the caller's map; no entries are copied or
                // removed.
                Map<String,Object> params = map;
                // The two durations are cast to Long while videoMaxSize is cast to Integer, so a
                // duration stored as the Integer 15 throws ClassCastException and must be boxed as
                // 15L. The three template arrays must be real String[] values, and absent keys
                // arrive as null.
                VideoUploader.capturePic((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((Integer)(params.get("maxPicCount"))),((Integer)(params.get("minSelectCount"))),((Integer)(params.get("startNum"))),((Integer)(params.get("maxVideoNum"))),((Integer)(params.get("startVideoNum"))),((String)(params.get("type"))),((String)(params.get("pickerType"))),((Integer)(params.get("needEdit"))),((Integer)(params.get("supportVideo"))),((Long)(params.get("videoMaxDuration"))),((String)(params.get("waterMark"))),((Integer)(params.get("templateType"))),((java.lang.String[])(params.get("templateArray"))),((java.lang.String[])(params.get("templateArrayVAndroid"))),((java.lang.String[])(params.get("templateArrayHAndroid"))),((String)(params.get("waterMarkImage"))),((Boolean)(params.get("saveAlbum"))),((String)(params.get("takePicProtocol"))),((String)(params.get("albumProtocol"))),((Integer)(params.get("supportPhoto"))),((Boolean)(params.get("original"))),((Long)(params.get("videoMinDuration"))),((Boolean)(params.get("enableUpload"))),((Integer)(params.get("needCancel"))),((String)(params.get("bucketName"))),((Integer)(params.get("videoMaxSize")))
                );
                // Void.TYPE matches the void return type declared for this MethodInfo, so no
                // capture result comes back through invoke.
                return Void.TYPE;
            }
        });
    }
}
