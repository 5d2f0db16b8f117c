/*
 * Registers one route entry "open" on SelectMedia that carries twenty-two parameters: the router
 * id and twenty-one media-picker settings. invoke reads each key from the parameter map, casts it
 * to the class declared in its ParamInfo and passes it by position in a single call to
 * SelectMedia.selectMedia. The argument order in that call therefore has to follow the target
 * method's parameter order. Every setting other than the router id is declared with true as the
 * third ParamInfo argument.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.media.router.SelectMedia;

import java.util.List;
import java.util.Map;

class RouteModules$$selectMedia extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // Each parameter name appears twice as a string literal, once here and once in invoke, so
        // renaming or retyping a parameter means editing both places or the lookup silently yields
        // null.
        _methods.add(new MethodInfo(this, SelectMedia.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("maxPicCount", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("startNum", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("maxVideoNum", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("startVideoNum", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("type", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("pickerType", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("needEdit", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("supportVideo", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("supportPhoto", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("videoMaxDuration", java.lang.Long.class, true),
                        new MethodInfo.ParamInfo("videoMinDuration", java.lang.Long.class, true),
                        new MethodInfo.ParamInfo("waterMark", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("templateType", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("templateArrayVAndroid", java.lang.String[].class, true),
                        new MethodInfo.ParamInfo("templateArrayHAndroid", java.lang.String[].class, true),
                        new MethodInfo.ParamInfo("waterMarkImage", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("saveAlbum", java.lang.Boolean.class, true),
                        new MethodInfo.ParamInfo("takePicProtocol", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("albumProtocol", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("bucketName", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("videoMaxSize", java.lang.Integer.class, true)
                }) {

            // Casts are exact, not converting. videoMaxDuration and videoMinDuration must be Long,
            // so a value of 60000 stored as an Integer throws ClassCastException, while the
            // Integer settings such as maxPicCount or videoMaxSize fail the same way if given a
            // Long. templateArrayVAndroid and templateArrayHAndroid must be String arrays, so a
            // List throws ClassCastException. Absent keys give null, which passes through every
            // cast unchanged.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                SelectMedia.selectMedia(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.Integer) _params.get("maxPicCount")),
                        ((java.lang.Integer) _params.get("startNum")),
                        ((java.lang.Integer) _params.get("maxVideoNum")),
                        ((java.lang.Integer) _params.get("startVideoNum")),
                        ((java.lang.String) _params.get("type")),
                        ((java.lang.String) _params.get("pickerType")),
                        ((java.lang.Integer) _params.get("needEdit")),
                        ((java.lang.Integer) _params.get("supportVideo")),
                        ((java.lang.Integer) _params.get("supportPhoto")),
                        ((java.lang.Long) _params.get("videoMaxDuration")),
                        ((java.lang.Long) _params.get("videoMinDuration")),
                        ((java.lang.String) _params.get("waterMark")),
                        ((java.lang.Integer) _params.get("templateType")),
                        ((java.lang.String[]) _params.get("templateArrayVAndroid")),
                        ((java.lang.String[]) _params.get("templateArrayHAndroid")),
                        ((java.lang.String) _params.get("waterMarkImage")),
                        ((java.lang.Boolean) _params.get("saveAlbum")),
                        ((java.lang.String) _params.get("takePicProtocol")),
                        ((java.lang.String) _params.get("albumProtocol")),
                        ((java.lang.String) _params.get("bucketName")),
                        ((java.lang.Integer) _params.get("videoMaxSize")));
                // selectMedia returns nothing, so invoke returns the void.class token that matches
                // the return type given to MethodInfo.
                return void.class;
            }

        });
    }

}
