/*
 * Runs one OCR attempt for a camera plugin. The cropped bitmap is uploaded through the host's
 * KirinUpload route, or else through UploadUtils. The caller's recognizer turns the address into a
 * result map on the IO scheduler, and the formatter shapes it on the main thread before
 * CameraContext answers the request. The loading shown at the start is hidden on every outcome,
 * and any failure restarts the camera. cropAndStartRecognize prepares the bitmap that
 * startRecognize takes, and recognizePhoto2 blocks on its request, so it fits the recognizer step.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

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

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OCR flow of OCRUtils with the recognition and the result format handed in by the plugin:
 * upload the picture, recognize its address on the IO scheduler, answer on the main thread.
 * recognizePhoto2 asks the recognize service for another supplier, sending the plugin's own
 * parameters along.
 */
public class OCR2Utils {

    /**
     * Both methods delegate unchanged to OCRUtils, so the two flows share one result format.
     */
    public static HashMap<String, Object> formatResultMap(HashMap<String, Object> serverResultMap, String imageType) {
        return OCRUtils.formatResultMap(serverResultMap, imageType);
    }

    public static HashMap<String, Object> recognizePhoto(String imageUrl, String imageType) {
        return OCRUtils.recognizePhoto(imageUrl, imageType);
    }

    /**
     * Same answer as recognizePhoto; the plugin's String parameters (supplier among them) go as
     * extra fields of the request.
     */
    public static HashMap<String, Object> recognizePhoto2(String imageUrl, String imageType, Map<String, Object> params) {
        // These base fields are always sent; code is the host app's name.
        FormBody.Builder body = new FormBody.Builder()
                .add("roleType", "application")
                .add("code", DefaultCameraSdk.getAppName())
                .add("fileUrl", imageUrl)
                .add("fileType", imageType);
        // params must not be null. Only String values are copied, and fileType is skipped because
        // it is already set. For example, {supplier:"s", fileType:"t", count:3} adds supplier
        // only.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String && !"fileType".equals(entry.getKey())) {
                body.add(entry.getKey(), (String) entry.getValue());
            }
        }
        // execute is synchronous, so this call blocks the calling thread.
        Request request = new Request.Builder().url(DefaultCameraSdk.getRecognizeBaseUrl() + "/ocr/imageRecognize.json").post(body.build()).build();
        HashMap<String, String> data = new HashMap<>();
        // Stays false unless a 2xx reply with a body parses to a successful OCRResult. Errors are
        // logged and leave it false.
        boolean isSuccess = false;
        try (Response response = DefaultCameraSdk.getOkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                OCRResult ocrResult = new Gson().fromJson(response.body().string(), OCRResult.class);
                if (ocrResult.isSuccess()) {
                    data.putAll(ocrResult.getData().getOcrResult());
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            Log.e("OCR2Utils", e.getMessage(), e);
        }
        // Added whatever happened, so a failed answer still names the image. It also overrides an
        // OCR field of the same name.
        data.put("imageUrl", imageUrl);
        HashMap<String, Object> result = new HashMap<>();
        result.put("data", data);
        result.put("success", isSuccess);
        return result;
    }

    /**
     * Nothing starts until the subscribe at the end. recognizer gets the uploaded address, and
     * formatter gets the recognizer's map together with imageType.
     */
    public static void startRecognize(final CameraContext cameraContext, final CameraPlugin cameraPlugin, final String reqProtocol,
                                      final Bitmap croppedBitmap, final String imageType,
                                      final Function<String, HashMap<String, Object>> recognizer,
                                      final BiFunction<HashMap<String, Object>, String, HashMap<String, Object>> formatter) {
        cameraContext.showLoading("开始识别");
        Observable<String> upload;
        if (RouteModules.get("KirinUpload") != null) {
            // the host's upload route answers the uploaded address
            final Uri tempFileUri = LocalFileStorage.edit(cameraContext.getActivity()).source(croppedBitmap).toAppCache().save();
            // The route runs on subscription. Only an answer with success TRUE and data.imageUrl
            // emits; any other answer raises an error.
            upload = Observable.create(emitter -> Router.parse(DefaultCameraSdk.getScheme() + "://request/KirinUpload?bucketName="
                    + cameraPlugin.getBucketName() + "&path=" + tempFileUri).call(cameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> resultMap) {
                    if (Boolean.TRUE.equals(resultMap.get("success"))) {
                        emitter.onNext((String) ((Map<String, Object>) resultMap.get("data")).get("imageUrl"));
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("上传失败"));
                    }
                }
            }));
        } else {
            upload = UploadUtils.upload(croppedBitmap, cameraPlugin.getBucketName());
        }
        // Upload results move to IO for the recognizer and back to main for the UI calls. An error
        // from either step goes to the second consumer.
        upload.observeOn(Schedulers.io())
                .map(recognizer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<String, Object>>() {
                    @Override
                    public void accept(HashMap<String, Object> result) throws Exception {
                        cameraContext.hideLoading();
                        // without callbackIfFail a failed recognition is retried, not answered
                        if (cameraPlugin.isCallbackIfFail() || !Boolean.FALSE.equals(result.get("success"))) {
                            // Also reached when success is absent, since only an explicit FALSE is
                            // held back. With callbackIfFail on, a {success:false} result is
                            // formatted and answered too.
                            cameraContext.invokeCallback(cameraPlugin, reqProtocol, formatter.apply(result, imageType));
                        } else {
                            cameraContext.showToastNoIcon("识别失败，请重试");
                            // No callback is made for this attempt; the camera restarts for
                            // another shot.
                            cameraContext.getCameraController().restartCamera();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same recovery as a failed recognition, and the request is not answered.
                        cameraContext.hideLoading();
                        cameraContext.showToast(R.drawable.camera_plugin_icon_fail, "识别失败");
                        cameraContext.getCameraController().restartCamera();
                    }
                });
    }

    /**
     * Crops the picture at the path through the borderProcess route when the host has it, else
     * loads it as it is, and hands the bitmap on.
     */
    public static void cropAndStartRecognize(final CameraContext cameraContext, final CameraPlugin cameraPlugin, final String reqProtocol,
                                             String tempFilePath, final String imageType, final Consumer<Bitmap> next) throws Exception {
        // The path goes into the route query exactly as given.
        if (RouteModules.get("borderProcess") != null) {
            Router.parse(DefaultCameraSdk.getScheme() + "://open/borderProcess?sourceImage=" + tempFilePath).call(cameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> resultMap) {
                    // next runs only when the answer holds a Bitmap under convertImage.
                    Object object = resultMap.get("convertImage");
                    if (object instanceof Bitmap) {
                        try {
                            next.accept((Bitmap) object);
                        } catch (Exception e) {
                            // onResult cannot throw checked exceptions, so a failure in next is
                            // rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                    }
                }
            });
        } else {
            // The picture goes on uncropped, and an undecodable path hands next a null bitmap.
            next.accept(CommonUtils.loadBitmap(tempFilePath));
        }
    }
}
