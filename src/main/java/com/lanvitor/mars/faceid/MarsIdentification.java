/*
 * Runs a face liveness check from start to finish: open copies the bundled model file out of
 * assets, requests camera and storage permission, preloads the detector, runs detection and
 * uploads the result buffer for server validation. Each step starts the next only from its success
 * callback, so the chain stops at the first refusal or at any detector code other than 1000.
 * Detector and validation failures record a tracking event keyed by bizToken and, except for user
 * cancellation, show a toast. Only a validation response that reaches onSuccess reports back
 * through Router.invokeCallback with callbackId.
 */
package com.lanvitor.mars.faceid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.android.lanvitor_rxpermission.RxPermissions;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.mars.faceid.net.ResponseError;
import com.lanvitor.mars.faceid.net.StandCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MarsIdentification {

    /**
     * The context must be an Activity, because the permission step casts it. The model path from
     * saveAssets is passed along as is, even when it is null after a failed copy.
     */
    public static void open(final Context context, final int callbackId,
                            final String bizToken, String livenessType, final String deviceId) {
        TextUtils.isEmpty(livenessType);
        String model_file_path = "";
        // 模型文件夹path+“/"+ ”modelFileName“ 是模型文件的完整路径
        // 复制assets中的模型文件到文件系统中
        model_file_path = saveAssets(context, "faceidmodel.bin", "model");
        // 检查相机的权限和存储的权限
        ensurePermission(context, callbackId, bizToken, deviceId, model_file_path);
    }

    /**
     * The cast throws ClassCastException for a non-Activity context. Both permissions are
     * requested together, and granted is true only when all of them are granted.
     */
    private static void ensurePermission(final Context context, final int callbackId,
                                         final String bizToken, final String deviceId, final String model_file_path) {
        // 检查相机权限和存储器权限
        new RxPermissions((Activity) context)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        preDetect(context, callbackId, bizToken, deviceId, model_file_path);
                    } else {
                        // Denial ends the flow here; no tracking event is recorded and no callback
                        // is invoked.
                        SCToast.toast(context, "未授予相机权限和存储权限，无法进行人脸识别", 1);
                    }
                });
    }

    /**
     * Preloads the detector with the bizToken, the language "zh" and the model path; onPreFinish
     * then decides whether detection starts.
     */
    private static void preDetect(final Context context, final int callbackId,
                                  final String bizToken, final String deviceId, String model_file_path) {
        //预加载
        MegLiveManager.getInstance().preDetect(context, bizToken, "zh",
                "https://api.megvii.com", model_file_path, new PreCallback() {
            @Override
            public void onPreStart() {

            }

            @Override
            public void onPreFinish(String token, int errorCode, String errorMessage) {
                //errorCode=1000为预加载成功
                if (errorCode == 1000) {
                    startDetect(context, callbackId, bizToken, deviceId);
                } else if(errorCode == 6000){
                    if (errorMessage != null && errorMessage.contains("USER_CANCEL")) {
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("bizToken", bizToken);
                        errorMap.put("errorCode", errorCode);
                        errorMap.put("errorMessage", errorMessage);
                        errorMap.put("userCancel", "yes");
                        BuryUtils.addBury("XDFC_CHECK_KS_PRE_ERROR", errorMap);
                    } else {
                        SCToast.toast(context, errorCode + "：" + errorMessage, Toast.LENGTH_SHORT);
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("bizToken", bizToken);
                        errorMap.put("errorCode", errorCode);
                        errorMap.put("errorMessage", errorMessage);
                        BuryUtils.addBury("XDFC_CHECK_KS_PRE_ERROR", errorMap);
                    }
                } else {
                    // The toast text is the code, a full-width colon and the message; for example,
                    // 4200 and "TIMEOUT" give "4200：TIMEOUT". The chain stops after tracking
                    // XDFC_CHECK_KS_PRE_ERROR.
                    SCToast.toast(context, errorCode + "：" + errorMessage, Toast.LENGTH_SHORT);
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("bizToken", bizToken);
                    errorMap.put("errorCode", errorCode);
                    errorMap.put("errorMessage", errorMessage);
                    BuryUtils.addBury("XDFC_CHECK_KS_PRE_ERROR", errorMap);
                }
                // This logs every code, including success, after the branch above has run.
                Log.e("faceid preDetect\n", "errorCode: " + errorCode + "\nerrorMessage: " + errorMessage);
            }
        });
    }

    /**
     * Result handling mirrors the preload step but tracks under the START_ERROR key; on code 1000
     * the buffer is forwarded to server validation.
     */
    private static void startDetect(final Context context, int callbackId, String bizToken, final String deviceId) {
        //加上下面的竖屏检测
        MegLiveManager.getInstance().setVerticalDetectionType(0);
        // 开始验证
        MegLiveManager.getInstance().startDetect((image_best, errorCode, errorMessage, buffer) -> {
            if(errorCode == 1000){ // 人脸识别结束，验证
                // 验证结果validateResult()
                verifyDetectResult(context, callbackId, buffer, bizToken, deviceId);
            }else if(errorCode == 6000){
                if (errorMessage != null && errorMessage.contains("USER_CANCEL")) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("bizToken", bizToken);
                    errorMap.put("errorCode", errorCode);
                    errorMap.put("errorMessage", errorMessage);
                    errorMap.put("userCancel", "yes");
                    BuryUtils.addBury("XDFC_CHECK_KS_START_ERROR", errorMap);
                } else {
                    SCToast.toast(context, errorCode + "：" + errorMessage, Toast.LENGTH_SHORT);
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("bizToken", bizToken);
                    errorMap.put("errorCode", errorCode);
                    errorMap.put("errorMessage", errorMessage);
                    BuryUtils.addBury("XDFC_CHECK_KS_START_ERROR", errorMap);
                }
            }else{ // 人脸识别失败
                SCToast.toast(context, errorCode + "：" + errorMessage, Toast.LENGTH_SHORT);
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("bizToken", bizToken);
                errorMap.put("errorCode", errorCode);
                errorMap.put("errorMessage", errorMessage);
                BuryUtils.addBury("XDFC_CHECK_KS_START_ERROR", errorMap);
            }
            Log.e("faceid startDetect\n", "errorCode: " + errorCode + "\nerrorMessage: " + errorMessage);
        });
    }

    /**
     * Uploads the detection buffer as a multipart part named "file" with filename "data", whose
     * bytes are taken with the platform default charset, and sends bizToken and deviceId as query
     * parameters.
     */
    private static void verifyDetectResult(final Context context, final int callbackId, String buffer,
                                           final String bizToken, String deviceId) {
        // A null buffer returns silently, with no toast, no tracking event and no callback.
        if(buffer == null) return;
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "data",
                RequestBody.create(MediaType.parse("multipart/form-data"), buffer.getBytes()));
        // enqueue runs the request asynchronously; the outcome arrives in onSuccess or onFailed
        // below.
        DanubeDetectApi.Impl.create().validateResult(file, bizToken, deviceId).enqueue(new StandCallback<Map<String, Object>>() {
            @Override
            protected void onSuccess(Map<String,Object> resultMap) {
                // success defaults to false when the key is missing. When it is present, the value
                // must be a Boolean: any other type throws ClassCastException, and null throws
                // NullPointerException on unboxing.
                boolean result = false;
                if(resultMap.containsKey("success")){
                    result = (boolean) resultMap.get("success");
                }

                String errorMsg = "";
                // The fallback text is used only when the key is absent; a key present with a null
                // value leaves errorMsg null.
                if(resultMap.containsKey("msg")){
                    errorMsg = (String) resultMap.get("msg");
                }else{
                    errorMsg = "validateResult接口返回error";
                }

                // The caller receives {success: 1} or {success: 0}. For example, a response of
                // {success=true} yields 1, while {} yields 0 and toasts the fallback message.
                Map<String, Object> map = new HashMap<>();
                if(result){
                    map.put("success",1);
                }else{
                    SCToast.toast(context, errorMsg, 1);
                    map.put("success",0);
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("bizToken", bizToken);
                    errorMap.put("resultMap", resultMap);
                    errorMap.put("msg", errorMsg);
                    BuryUtils.addBury("XDFC_CHECK_VALIDATERESULT_PORT_ERROR", errorMap);
                }
                // Either outcome of a response that reaches onSuccess answers the router callback
                // exactly once.
                Router.invokeCallback(callbackId, map);
            }

            @Override
            protected void onFailed(ResponseError error, Throwable t) {
                // This path only shows a toast and records tracking; Router.invokeCallback is not
                // called here.
                if(t != null){
                    SCToast.toast(context, "人脸识别失败" + t, 1);
                }else{
                    SCToast.toast(context, "人脸识别失败", 1);
                }
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("bizToken", bizToken);
                if(t != null){
                    // The Throwable object itself goes into the tracking map; when it is null, a
                    // fixed note is stored instead.
                    errorMap.put("errorMsg", t);
                }else{
                    errorMap.put("errorMsg", "Throwable为null");
                }
                BuryUtils.addBury("XDFC_CHECK_VALIDATERESULT_ERROR", errorMap);
            }
        });
    }

    /**
     * Copies the asset name into folderName under the app's external "megvii" files directory in
     * 1024-byte chunks. Returns the absolute path, or null if the folder cannot be created or any
     * open, read or write throws.
     */
    private static String saveAssets(Context context, String name, String folderName) {
        File file = new File(context.getExternalFilesDir("megvii"), folderName);
        // mkdirs is attempted only when the folder is missing; an existing folder is reused.
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        File saveFile = new File(file, name);
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            byte buffer[] = new byte[1024];
            int count;
            // The target file is opened before the asset, so a missing asset still leaves an empty
            // file behind.
            fos = new FileOutputStream(saveFile);
            inputStream = context.getAssets().open(name);
            // read returns -1 at end of stream, and each pass writes only count bytes, so a short
            // final chunk is not padded.
            while ((count = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            // The finally block still closes both streams after this return.
            return saveFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Streams are closed output first, each only if it was opened.
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
