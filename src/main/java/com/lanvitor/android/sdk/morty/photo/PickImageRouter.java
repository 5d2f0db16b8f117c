/*
 * Opens the router's "captureMedia" module and its "open" method with the caller's photo and video
 * picking options, then reports the result under requestCode. browsePhoto collects the options
 * into a parameter map, and Router.parse followed by call dispatches it. The anonymous Callback
 * sorts the returned map only by whether it carries an "error" entry. It then wraps the map with
 * this package's util DataUtil.generateResult and passes it to Router.invokeCallback, so the
 * caller receives the module's raw output alongside a response code.
 */
package com.lanvitor.android.sdk.morty.photo;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.core.ResponseCode;
import com.lanvitor.android.sdk.morty.photo.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

public class PickImageRouter {
    private static final String OLD_MODULE_NAME = "captureMedia";
    private static final String OLD_METHOD_NAME = "open";

    /**
     * Scalar and String options are stored under their parameter names even when null. The three
     * template arrays are different: they are added only when non-null. The receiver therefore
     * sees those three keys as absent, never as null-valued.
     */
    public static void browsePhoto(final Context context,
                                   final int requestCode,
                                   Integer maxPicCount,
                                   Integer startNum,
                                   Integer maxVideoNum,
                                   Integer videoMaxSize,
                                   Integer startVideoNum,
                                   String type,
                                   String pickerType,
                                   Integer needEdit,
                                   Integer supportVideo,
                                   Integer supportPhoto,
                                   Long videoMaxDuration,
                                   String waterMark,
                                   String bucketName,
                                   Integer templateType,
                                   String[] templateArray,
                                   String[] templateArrayVAndroid,
                                   String[] templateArrayHAndroid,
                                   String waterMarkImage,
                                   Boolean saveAlbum,
                                   String takePicProtocol,
                                   Boolean enableUpload,
                                   String albumProtocol) {
        // At most 22 entries are stored (19 always, plus up to 3 arrays). HashMap rounds capacity
        // 30 up to a table of 32, and with the default 0.75 load factor the threshold is 24, so
        // filling the map never triggers a resize.
        Map<String, Object> data = new HashMap<String, Object>(30);
        data.put("maxPicCount", maxPicCount);
        data.put("startNum", startNum);
        data.put("maxVideoNum", maxVideoNum);
        data.put("videoMaxSize", videoMaxSize);
        data.put("startVideoNum", startVideoNum);
        data.put("type", type);
        data.put("pickerType", pickerType);
        data.put("needEdit", needEdit);
        data.put("supportVideo", supportVideo);
        data.put("supportPhoto", supportPhoto);
        data.put("videoMaxDuration", videoMaxDuration);
        data.put("waterMark", waterMark);
        data.put("templateType", templateType);
        data.put("enableUpload", enableUpload);
        if (templateArray != null) {
            data.put("templateArray", templateArray);
        }
        if (templateArrayVAndroid != null) {
            data.put("templateArrayVAndroid", templateArrayVAndroid);
        }
        if (templateArrayHAndroid != null) {
            data.put("templateArrayHAndroid", templateArrayHAndroid);
        }
        data.put("waterMarkImage", waterMarkImage);
        data.put("saveAlbum", saveAlbum);
        data.put("takePicProtocol", takePicProtocol);
        data.put("albumProtocol", albumProtocol);
        data.put("bucketName", bucketName);
        Router.parse(RouteIntent.createWithParams(OLD_MODULE_NAME, OLD_METHOD_NAME, data))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> retMap) {
                        // Any non-null "error" value, of whatever type, maps to NO_PROTOCOL_ERROR
                        // with the button-protocol failure message. Every other map, including an
                        // empty one, is reported as SUCCESS with the picked-successfully message.
                        if (retMap.get("error") != null) {
                            Router.invokeCallback(requestCode, DataUtil.generateResult(
                                    ResponseCode.NO_PROTOCOL_ERROR,
                                    "按钮协议执行失败",
                                    retMap
                            ));
                        } else {
                            Router.invokeCallback(requestCode, DataUtil.generateResult(
                                    ResponseCode.SUCCESS,
                                    "选取成功",
                                    retMap
                            ));
                        }
                    }
                });
    }
}
