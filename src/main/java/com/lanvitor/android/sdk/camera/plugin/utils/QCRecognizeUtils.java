/*
 * Runs a crop, upload and recognize flow like the OCR helper, but against the qualified-proof
 * endpoint, and it does not reshape the result. cropAndRecognize chooses borderProcess cropping or
 * a plain bitmap load and then calls startRecognize. When a KirinUpload route is registered,
 * startRecognize returns the upload route's own result map to the caller without calling
 * recognizePhoto. Otherwise it uploads through UploadUtils, runs recognizePhoto on an IO thread
 * and delivers its map on the main thread.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteModules;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.common.bean.OCRResult;
import com.lanvitor.android.sdk.eldorado.storage.LocalFileStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a photo and runs qualified-proof recognition on it.
 */
public class QCRecognizeUtils {
    /**
     * Form field names; the image URL is sent under qualifiedProveUrl, and no fileType field is
     * sent, so no image type reaches this endpoint.
     */
    private static final String OCR_PARAM_ROLETYPE = "roleType";
    private static final String OCR_PARAM_CODE = "code";
    private static final String OCR_PARAM_FILEURL = "fileUrl";
    private static final String OCR_PARAM_FILETYPE = "fileType";
    private static final String QUALIFIED_PROVE_URL = "qualifiedProveUrl";
    private static final String RECOGNIZE_API = "/v1/order/orderapi/qualifiedProve.json";

    /**
     * Blocking network call, reached only from the IO-scheduled map step in startRecognize. The
     * response is parsed with the same OCRResult bean used for OCR. A non-2xx status, a null body,
     * a server-reported failure or any exception all produce success false, with data holding only
     * imageUrl.
     */
    public static HashMap<String, Object> recognizePhoto(String imageUrl) {
        FormBody requestBody = new FormBody.Builder()
                .add(QUALIFIED_PROVE_URL, imageUrl)
                .add(OCR_PARAM_ROLETYPE, "application")
                .add(OCR_PARAM_CODE, DefaultCameraSdk.getAppName())
                .build();
        HashMap<String, Object> ocrResultMap = new HashMap<>();
        Request request = new Request.Builder().url(DefaultCameraSdk.getRecognizeBaseUrl() + RECOGNIZE_API).post(requestBody).build();
        HashMap<String, String> hashMap = new HashMap<>();
        boolean isSuccess = false;
        try {
            Response response = DefaultCameraSdk.getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String resultString = responseBody.string();
                    OCRResult ocrResult = new Gson().fromJson(resultString, OCRResult.class);
                    // A null parse result, such as from an empty body, or null data throws a
                    // NullPointerException, which the catch below turns into the failure map.
                    if (ocrResult.isSuccess()) {
                        hashMap.putAll(ocrResult.getData().getOcrResult());
                        isSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("QCRecognizeUtils", e.getMessage(), e);
        }
        // Put after the server fields, so it replaces any imageUrl the server returned.
        hashMap.put("imageUrl", imageUrl);
        ocrResultMap.put("data", hashMap);
        ocrResultMap.put("success", isSuccess);
        return ocrResultMap;
    }

    /**
     * Shows a loading indicator, then picks the upload route. On the KirinUpload branch a
     * successful upload skips recognition, and the route's map, whose data carries the uploaded
     * imageUrl, goes straight to invokeCallback.
     */
    public static void startRecognize(final CameraContext cameraContext, final CameraPlugin cameraPlugin, final String reqProtocol,
                                      Bitmap croppedBitmap, final String imageType) {
        cameraContext.showLoading("开始识别");
        if (RouteModules.get("KirinUpload") != null) {
            // The route takes a file path, so the bitmap is saved to the app cache first and its
            // Uri string is passed as path.
            Uri tempFileUri = LocalFileStorage.edit(cameraContext.getActivity()).source(croppedBitmap).toAppCache().save();
            Router.parse(DefaultCameraSdk.getScheme() + "://request/KirinUpload?bucketName=" + cameraPlugin.getBucketName() + "&path=" + tempFileUri.toString()).call(cameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> resultMap) {
                    Object success = resultMap.get("success");
                    // Only a Boolean true counts as success; a missing key or a non-Boolean value
                    // takes the failure branch.
                    if (success instanceof Boolean && (boolean) success) {
                        HashMap<String, String> resultDataMap = (HashMap<String, String>) resultMap.get("data");
                        String imageUrl = resultDataMap.get("imageUrl");
                        final Map<String, Object> uploadResult = resultMap;
                        Activity uiActivity = cameraContext.getActivity();
                        if (uiActivity != null) {
                            // Hiding the indicator and delivering the callback are UI work, so
                            // they are posted to the main thread because this route callback's
                            // thread is not assumed.
                            uiActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cameraContext.hideLoading();
                                    cameraContext.invokeCallback(cameraPlugin, reqProtocol, uploadResult);
                                }
                            });
                        }
                    } else {
                        Activity activity = cameraContext.getActivity();
                        if (activity != null) {
                            // On upload failure, the toast and camera restart are posted to the UI
                            // thread the same way, so the user can capture again.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cameraContext.hideLoading();
                                    cameraContext.showToast(R.drawable.camera_plugin_icon_fail, "上传失败");
                                    cameraContext.getCameraController().restartCamera();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Fallback path: UploadUtils emits the uploaded URL, recognizePhoto runs on an IO
            // thread, and its map is delivered unchanged on the main thread. A failed recognition
            // is still delivered here, with success false.
            UploadUtils.upload(croppedBitmap, cameraPlugin.getBucketName())
                    .map(new Function<String, HashMap<String, Object>>() {
                        @Override
                        public HashMap<String, Object> apply(String imagUrl) throws Exception {
                            return recognizePhoto(imagUrl);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HashMap<String, Object>>() {
                        @Override
                        public void accept(HashMap<String, Object> result) throws Exception {
                            cameraContext.hideLoading();
                            cameraContext.invokeCallback(cameraPlugin, reqProtocol, result);
                        }
                    }, new Consumer<Throwable>() {
                        // Reached for errors from the upload Observable or an exception in the map
                        // step, such as a null URL making FormBody.Builder.add throw before
                        // recognizePhoto's try.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            cameraContext.hideLoading();
                            cameraContext.showToast(R.drawable.camera_plugin_icon_fail, "识别失败");
                            cameraContext.getCameraController().restartCamera();
                        }
                    });
        }
    }

    /**
     * A registered borderProcess route receives tempFilePath and must return a Bitmap under
     * convertImage for recognition to start. Without the route, the file is loaded as is through
     * CommonUtils.loadBitmap.
     */
    public static void cropAndRecognize(final CameraContext cameraContext, final CameraPlugin cameraPlugin, final String reqProtocol, String tempFilePath, final String imageType) {
        String scheme = DefaultCameraSdk.getScheme();
        if (RouteModules.get("borderProcess") != null) {
            Router.parse(scheme + "://open/borderProcess?sourceImage=" + tempFilePath).call(cameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> resultMap) {
                    Object object = resultMap.get("convertImage");
                    if (object instanceof Bitmap) {
                        Bitmap croppedBitmap = (Bitmap) object;
                        startRecognize(cameraContext, cameraPlugin, reqProtocol, croppedBitmap, imageType);
                    }
                }
            });
        } else {
            Bitmap croppedBitmap = CommonUtils.loadBitmap(tempFilePath);
            startRecognize(cameraContext, cameraPlugin, reqProtocol, croppedBitmap, imageType);
        }
    }
}
