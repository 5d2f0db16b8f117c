/*
 * Registers one routed call, named open, that passes a photo capture or pick request to
 * PhotoUploader.capturePic. onAddMethods appends a MethodInfo that declares twenty named
 * parameters. Its invoke override reads those same keys from a map, plus the Context under the
 * null key, and passes them on in the declared order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PhotoUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RouteModules$$capturePic extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // The registered name is open, but invoke calls capturePic directly, so the string need
        // not match the Java method. Only __RouterId__ is declared as primitive int with a false
        // flag; every other entry is boxed and flagged true.
        list.add(new MethodInfo(this, PhotoUploader.class,
                false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("maxPicCount", Integer.class, true),
                        new MethodInfo.ParamInfo("startNum", Integer.class, true),
                        new MethodInfo.ParamInfo("type", String.class, true),
                        new MethodInfo.ParamInfo("pickerType", String.class, true),
                        new MethodInfo.ParamInfo("needEdit", Integer.class, true),
                        new MethodInfo.ParamInfo("waterMark", String.class, true),
                        new MethodInfo.ParamInfo("sound", Boolean.class, true),
                        new MethodInfo.ParamInfo("templateType", Integer.class, true),
                        new MethodInfo.ParamInfo("templateArray", String[].class, true),
                        new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true),
                        new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true),
                        new MethodInfo.ParamInfo("waterMarkImage", String.class, true),
                        new MethodInfo.ParamInfo("takePicProtocol", String.class, true),
                        new MethodInfo.ParamInfo("albumProtocol", String.class, true),
                        new MethodInfo.ParamInfo("bucketName", String.class, true),
                        new MethodInfo.ParamInfo("original", Boolean.class, true),
                        new MethodInfo.ParamInfo("supportVideo", Integer.class, true),
                        new MethodInfo.ParamInfo("supportPhoto", Integer.class, true),
                        new MethodInfo.ParamInfo("selPosPhotoList", ArrayList.class, true)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Each value is cast straight from the map. An absent key arrives as null, while a
                // value of another type throws ClassCastException before capturePic runs, for
                // example a Long under maxPicCount or a LinkedList under selPosPhotoList. The
                // argument order must stay in step with the ParamInfo array.
                PhotoUploader.capturePic((Context) map.get(null), (Integer) map.get("__RouterId__"), (Integer) map.get("maxPicCount"), (Integer) map.get("startNum"), (String) map.get("type"), (String) map.get("pickerType"), (Integer) map.get("needEdit"), (String) map.get("waterMark"), (Boolean) map.get("sound"), (Integer) map.get("templateType"), (String[]) map.get("templateArray"), (String[]) map.get("templateArrayVAndroid"), (String[]) map.get("templateArrayHAndroid"), (String) map.get("waterMarkImage"), (String) map.get("takePicProtocol"), (String) map.get("albumProtocol"), (String) map.get("bucketName"), (Boolean) map.get("original"), (Integer) map.get("supportVideo"), (Integer) map.get("supportPhoto"), (ArrayList) map.get("selPosPhotoList"));
                // void.class is the result for a call that yields nothing, matching the void.class
                // return type declared above.
                return void.class;
            }
        });
    }
}
