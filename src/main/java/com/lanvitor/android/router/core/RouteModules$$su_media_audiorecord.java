/*
 * Registers one route entry "record" on AudioRecordRouter. It forwards the calling context, the
 * router id and ten recorder settings to AudioRecordRouter.audioRecord. Of those settings, five
 * strings hold titles, hints and an option button source, three are Boolean flags, one is the
 * uploadHost string and one is the Integer maxDuration. All ten are declared with true as the
 * third ParamInfo argument.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.morty.audio.AudioRecordRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$su_media_audiorecord extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // The registered name "record" is separate from the method invoke calls, audioRecord, so
        // renaming one does not change the other.
        _methods.add(new MethodInfo(this, AudioRecordRouter.class, false, void.class, "record",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("preRecordTitle", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("recordingTitle", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("preRecordHint", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("recordingHint", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("optionBtnSrc", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("enableUpload", java.lang.Boolean.class, true),
                        new MethodInfo.ParamInfo("uploadHost", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("enableTransform", java.lang.Boolean.class, true),
                        new MethodInfo.ParamInfo("maxDuration", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("quickStart", java.lang.Boolean.class, true)
                }) {

            // Casts are exact. maxDuration must be an Integer, so 60 stored as a Long throws
            // ClassCastException, and enableUpload, enableTransform and quickStart must be
            // Boolean, so the string "true" fails its cast. Missing keys give null. enableUpload
            // and uploadHost are read independently, and nothing here requires one when the other
            // is set.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                AudioRecordRouter.audioRecord(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("preRecordTitle")),
                        ((java.lang.String) _params.get("recordingTitle")),
                        ((java.lang.String) _params.get("preRecordHint")),
                        ((java.lang.String) _params.get("recordingHint")),
                        ((java.lang.String) _params.get("optionBtnSrc")),
                        ((java.lang.Boolean) _params.get("enableUpload")),
                        ((java.lang.String) _params.get("uploadHost")),
                        ((java.lang.Boolean) _params.get("enableTransform")),
                        ((java.lang.Integer) _params.get("maxDuration")),
                        ((java.lang.Boolean) _params.get("quickStart")));
                // audioRecord returns nothing, so invoke returns the void.class token that matches
                // the return type given to MethodInfo.
                return void.class;
            }

        });
    }

}
