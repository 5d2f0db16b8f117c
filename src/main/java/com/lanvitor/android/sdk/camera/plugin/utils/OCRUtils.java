/*
 * Takes a captured photo through optional border cropping, upload and server-side OCR, then hands
 * the result to the camera plugin's caller. cropAndStartRecognize either sends the file to a
 * borderProcess route and waits for its cropped Bitmap, or loads the file directly; both paths
 * lead into startRecognize. startRecognize uploads through a KirinUpload route when that module is
 * registered, otherwise through UploadUtils. It then runs the blocking recognizePhoto on an IO
 * thread and handles the outcome on the main thread. Before invokeCallback, formatResultMap
 * reshapes the result, but only for the "vin" image type.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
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

import io.reactivex.Observable;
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
 * Uploads a photo and runs OCR recognition on it.
 * The result map always contains "success" and "data"; "data" holds the
 * recognized fields plus "imageUrl", the address of the uploaded image.
 */
public class OCRUtils {
    /**
     * Form field names for the recognize request; RECOGNIZE_API is appended to the base URL from
     * DefaultCameraSdk when the request is built.
     */
    private static final String OCR_PARAM_ROLETYPE = "roleType";
    private static final String OCR_PARAM_CODE = "code";
    private static final String OCR_PARAM_FILEURL = "fileUrl";
    private static final String OCR_PARAM_FILETYPE = "fileType";
    private static final String RECOGNIZE_API = "/ocr/imageRecognize.json";

    /**
     * For imageType "vin", builds a new map that copies success and whose data holds only
     * VINResult, taken from the server's vinCode, and imagePath, taken from imageUrl. For example,
     * data {vinCode: "A1", imageUrl: "u"} becomes data {VINResult: "A1", imagePath: "u"}. Any
     * other type, including null or empty, gets the input map back unchanged.
     */
    public static HashMap<String, Object> formatResultMap(HashMap<String, Object> serverResultMap, String imageType) {
        HashMap<String, Object> resultMap;
        if (!TextUtils.isEmpty(imageType) && imageType.equals("vin")) {
            try {
                HashMap<String, Object> serverDataMap = (HashMap<String, Object>) serverResultMap.get("data");
                resultMap = new HashMap<>();
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("VINResult", (String) serverDataMap.get("vinCode"));
                dataMap.put("imagePath", (String) serverDataMap.get("imageUrl"));
                resultMap.put("success", serverResultMap.get("success"));
                resultMap.put("data", dataMap);
                return resultMap;
            } catch (Exception e) {
                Log.w("formatVinResultMap", e);
                return serverResultMap;
            }
        }
        return serverResultMap;
    }

    /**
     * Makes a synchronous OkHttp call, so it must run off the main thread; both callers reach it
     * inside map() after subscribeOn(Schedulers.io()).
     */
    public static HashMap<String, Object> recognizePhoto(String imageUrl, String imageType) {
        FormBody requestBody = new FormBody.Builder()
                .add(OCR_PARAM_ROLETYPE, "application")
                .add(OCR_PARAM_CODE, DefaultCameraSdk.getAppName())
                .add(OCR_PARAM_FILEURL, imageUrl)
                .add(OCR_PARAM_FILETYPE, imageType)
                .build();
        // These defaults mean success false with data holding only imageUrl whenever the HTTP
        // status fails, the body is null, the server reports failure or anything in the try
        // throws.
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
                    // Gson returns null for an empty body, and getData may be null; the
                    // NullPointerException either causes is caught below, so a failure map is
                    // still returned.
                    OCRResult ocrResult = new Gson().fromJson(resultString, OCRResult.class);
                    if (ocrResult.isSuccess()) {
                        // Recognized fields are copied first so that the imageUrl put below
                        // replaces any server field of the same name.
                        hashMap.putAll(ocrResult.getData().getOcrResult());
                        isSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("OCRUtils", e.getMessage(), e);
        }
        // Added on success and on failure alike, so the caller can still reach the uploaded image
        // when recognition fails.
        hashMap.put("imageUrl", imageUrl);
        ocrResultMap.put("data", hashMap);
        ocrResultMap.put("success", isSuccess);
        return ocrResultMap;
    }

    /**
     * Shows a loading indicator, then chooses the upload route by checking whether a KirinUpload
     * module is registered. The branches finish by hiding the indicator and then either deliver
     * the result or show a toast and restart the camera.
     */
    public static void startRecognize(final CameraContext cameraContext, final CameraPlugin cameraPlugin, final String reqProtocol,
                                      Bitmap croppedBitmap, final String imageType) {
        cameraContext.showLoading("开始识别");
        if (RouteModules.get("KirinUpload") != null) {
            // The route takes a file path rather than a Bitmap, so the bitmap is first saved to
            // the app cache and its Uri string is passed as the path parameter.
            Uri tempFileUri = LocalFileStorage.edit(cameraContext.getActivity()).source(croppedBitmap).toAppCache().save();
            Router.parse(DefaultCameraSdk.getScheme() + "://request/KirinUpload?bucketName=" + cameraPlugin.getBucketName() + "&path=" + tempFileUri.toString()).call(cameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> resultMap) {
                    Object success = resultMap.get("success");
                    // Only a Boolean true counts as a successful upload; a missing key or a
                    // non-Boolean value takes the upload-failure branch.
                    if (success instanceof Boolean && (boolean) success) {
                        HashMap<String, String> resultDataMap = (HashMap<String, String>) resultMap.get("data");
                        String imageUrl = resultDataMap.get("imageUrl");
                        // Re-enters Rx so that the blocking recognizePhoto runs on an IO thread
                        // and the result consumer runs on the main thread, whatever thread this
                        // route callback arrived on.
                        Observable.just(imageUrl)
                                .map(new Function<String, HashMap<String, Object>>() {
                                    @Override
                                    public HashMap<String, Object> apply(String imagUrl) throws Exception {
                                        return recognizePhoto(imagUrl, imageType);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<HashMap<String, Object>>() {
                                    @Override
                                    public void accept(HashMap<String, Object> result) throws Exception {
                                        cameraContext.hideLoading();
                                        boolean callback;
                                        // With isCallbackIfFail set, the result is forwarded
                                        // whatever its success value. Otherwise only an explicit
                                        // Boolean false holds it back, because a null or
                                        // non-Boolean value still forwards. recognizePhoto always
                                        // stores a Boolean, so in practice false means a failed
                                        // recognition, which leads to a retry toast and a camera
                                        // restart.
                                        if (cameraPlugin.isCallbackIfFail()) {
                                            callback = true;
                                        } else {
                                            Object success = result.get("success");
                                            if (success == null || !(success instanceof Boolean) || (boolean) success) {
                                                callback = true;
                                            } else {
                                                callback = false;
                                            }
                                        }
                                        if (callback) {
                                            cameraContext.invokeCallback(cameraPlugin, reqProtocol, formatResultMap(result, imageType));
                                        } else {
                                            cameraContext.showToastNoIcon("识别失败，请重试");
                                            cameraContext.getCameraController().restartCamera();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // Reached only when the chain itself throws, because
                                    // recognizePhoto catches its own request errors. A null
                                    // imageUrl is one case: FormBody.Builder.add rejects it before
                                    // the try.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        cameraContext.hideLoading();
                                        cameraContext.showToast(R.drawable.camera_plugin_icon_fail, "识别失败");
                                        cameraContext.getCameraController().restartCamera();
                                    }
                                });
                    } else {
                        // Upload failure: the toast and the camera restart are posted with
                        // runOnUiThread because this callback is not assumed to run on the main
                        // thread.
                        Activity activity = cameraContext.getActivity();
                        if (activity != null) {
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
            // Without KirinUpload, UploadUtils.upload emits the uploaded image URL and
            // recognizePhoto is chained onto it. This branch forwards the result whatever its
            // success value and does not check isCallbackIfFail.
            UploadUtils.upload(croppedBitmap, cameraPlugin.getBucketName())
                    .map(new Function<String, HashMap<String, Object>>() {
                        @Override
                        public HashMap<String, Object> apply(String imagUrl) throws Exception {
                            return recognizePhoto(imagUrl, imageType);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HashMap<String, Object>>() {
                        @Override
                        public void accept(HashMap<String, Object> result) throws Exception {
                            cameraContext.hideLoading();
                            cameraContext.invokeCallback(cameraPlugin, reqProtocol, formatResultMap(result, imageType));
                        }
                    }, new Consumer<Throwable>() {
                        // Covers errors emitted by the upload Observable as well as any exception
                        // thrown in the map step.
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
     * When a borderProcess route is registered, it receives tempFilePath, and the flow continues
     * only if it returns a Bitmap under convertImage; any other value ends the flow before the
     * loading indicator is shown. Without the route, the file is loaded uncropped through
     * CommonUtils.loadBitmap.
     */
    public static void cropAndStartRecognize(final CameraContext cameraContext, final CameraPlugin cameraPlugin, final String reqProtocol, String tempFilePath, final String imageType) {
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
