/*
 * Forwards an audio-recording request to the router's "audioRecord" module and its "open" method,
 * then reports the outcome under the caller's request code. audioRecord packs its settings into a
 * parameter map, and Router.parse followed by call dispatches that map with an anonymous Callback.
 * The callback turns the returned map into a success or failure result through
 * DataUtil.generateResult and hands it to Router.invokeCallback with requestCode. Callers must
 * therefore match the result to their request by that code.
 */
package com.lanvitor.android.sdk.morty.audio;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.core.DataUtil;
import com.lanvitor.android.sdk.morty.core.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class AudioRecordRouter {
    private static final String TAG = "audioRecord";
    private static final String OLD_MODULE_NAME = "audioRecord";
    private static final String OLD_METHOD_NAME = "open";

    /**
     * All settings are boxed or nullable and are stored under their parameter names, null or not.
     * The receiving module reads these exact keys, so renaming a key silently drops that setting.
     */
    public static void audioRecord(final Context context,
                                  final int requestCode,
                                  String preRecordTitle,
                                  String recordingTitle,
                                  String preRecordHint,
                                  String recordingHint,
                                  String optionBtnSrc,
                                  Boolean enableUpload,
                                  String uploadHost,
                                  Boolean enableTransform,
                                  Integer maxDuration,
                                  Boolean quickStart) {
        Map<String, Object> data = new HashMap<String, Object>(8);
        data.put("preRecordTitle", preRecordTitle);
        data.put("recordingTitle", recordingTitle);
        data.put("preRecordHint", preRecordHint);
        data.put("recordingHint", recordingHint);
        data.put("optionBtnSrc", optionBtnSrc);
        data.put("enableUpload", enableUpload);
        data.put("uploadHost", uploadHost);
        data.put("enableTransform", enableTransform);
        data.put("maxDuration", maxDuration);
        data.put("quickStart", quickStart);

        Router.parse(RouteIntent.createWithParams(OLD_MODULE_NAME, OLD_METHOD_NAME, data))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> retMap) {
                        // Only a Boolean true yields SUCCESS. A Boolean false yields FAILURE with
                        // the recording-failed message. A missing key or any other type, such as
                        // the String "true", falls to FAILURE with the unknown-error message. The
                        // raw retMap is attached in every case.
                        Object success = retMap.get("success");
                        if (success instanceof Boolean) {
                            if ((Boolean) success) {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.SUCCESS,
                                        "录音成功",
                                        retMap
                                ));
                            } else {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.FAILURE,
                                        "录音失败",
                                        retMap
                                ));
                            }
                        } else {
                            Router.invokeCallback(requestCode, DataUtil.generateResult(
                                    ResponseCode.FAILURE,
                                    "未知错误",
                                    retMap
                            ));
                        }
                    }
                });
    }
}
