/*
 * Maps the route "open" onto AudioRecord.audioRecord, forwarding a Context, a router id and
 * thirteen further recording settings read by name from the call map. onAddMethods adds one
 * MethodInfo listing those names and types. Its invoke casts each entry in the same order and
 * makes the static call.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.AudioRecord;

import java.util.List;
import java.util.Map;

class RouteModules$$audioRecord extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The registered name is open while the call below goes to audioRecord, so the route
        // string and the Java method name are set independently.
        methods.add(new MethodInfo( this,
                AudioRecord.class,
                false,
                Void.TYPE,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("preRecordTitle", String.class, true),
                        new MethodInfo.ParamInfo("recordingTitle", String.class, true),
                        new MethodInfo.ParamInfo("preRecordHint", String.class, true),
                        new MethodInfo.ParamInfo("recordingHint", String.class, true),
                        new MethodInfo.ParamInfo("optionBtnSrc", String.class, true),
                        new MethodInfo.ParamInfo("enableUpload", Boolean.class, true),
                        new MethodInfo.ParamInfo("uploadHost", String.class, true),
                        new MethodInfo.ParamInfo("enableTransform", Boolean.class, true),
                        new MethodInfo.ParamInfo("maxDuration", Integer.class, true),
                        new MethodInfo.ParamInfo("quickStart", Boolean.class, true),
                        new MethodInfo.ParamInfo("roleType", String.class, true),
                        new MethodInfo.ParamInfo("bucketName", String.class, true),
                        new MethodInfo.ParamInfo("code", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // Argument order must stay in step with the ParamInfo list. maxDuration must be an
                // Integer, so a value stored as the Long 60L fails this cast with
                // ClassCastException, and absent entries reach audioRecord as null.
                AudioRecord.audioRecord((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((String)(params.get("preRecordTitle"))),((String)(params.get("recordingTitle"))),((String)(params.get("preRecordHint"))),((String)(params.get("recordingHint"))),((String)(params.get("optionBtnSrc"))),((Boolean)(params.get("enableUpload"))),((String)(params.get("uploadHost"))),((Boolean)(params.get("enableTransform"))),((Integer)(params.get("maxDuration"))),((Boolean)(params.get("quickStart"))),((String)(params.get("roleType"))),((String)(params.get("bucketName"))),((String)(params.get("code")))
                );
                // Void.TYPE mirrors the void return type declared in the MethodInfo.
                return Void.TYPE;
            }
        });
    }
}
