/*
 * Builds a scan-type camera plugin that runs VinRecognitionService.parseVin on a cropped, rotated
 * bitmap of each preview frame. Once a result is non-empty, it saves the bitmap to the app cache,
 * stops the camera and passes the text and image URI to the camera context's callback. With the
 * new UI enabled it also inflates a tips view: a delayed hint tied to the plugin lifecycle, a
 * close button, and a manual capture button behind a router permission check. Otherwise it uses
 * static mask and tips layouts. The preview and capture paths share one-element arrays holding the
 * latest preview rect and a loading flag that pauses frame recognition during capture.
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.chobits.VinRecognitionService;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.CameraCoreConfig;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.utils.OCRUtils;
import com.lanvitor.android.sdk.eldorado.storage.LocalFileStorage;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class VINCameraPluginFactory implements ICameraPluginFactory {


    /**
     * Key passed to setPluginType to identify this plugin.
     */
    public static final String PLUGIN_VIN = "VIN";


    /**
     * Bound to the main looper, so the delayed tip reveal runs on the UI thread; the lifecycle
     * callbacks remove it on leave and release.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public CameraPlugin newInstance(final CameraContext cameraContext) {
        // One-element array so the anonymous listeners can reach the plugin; it is filled only by
        // the return statement at the end, so it stays null until build() has run.
        final CameraPlugin[] cameraPluginsRef = {null};
        final VinRecognitionService vinRecognitionService = new VinRecognitionService(cameraContext.getActivity().getAssets());
        CameraPlugin.Builder builder = new CameraPlugin.Builder();
        // Written by every preview frame before the loading check, so the capture path crops with
        // the most recent frame's rect.
        final Rect[] rectRef = {null};
        // True while a captured picture is being recognized; onPreviewFrame returns early during
        // that time so frames do not run recognition alongside the capture.
        final boolean[] loadingRefs = {false};
        if (CameraCoreConfig.isEnableNewUI()) {
            builder.setMaskViewLayoutRes(R.layout.vin_mask_image_dfc, Color.parseColor("#80000000"));
            View tipView = LayoutInflater.from(cameraContext.getActivity()).inflate(R.layout.vin_tips_dfc, cameraContext.getCustomViewContainer(), false);
            final View ll = tipView.findViewById(R.id.ll_tip);
            // Reveals the tip row unless the activity is gone or finishing by the time the delayed
            // post fires.
            final Runnable runnable = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (cameraContext.getActivity() == null || cameraContext.getActivity().isFinishing() == true) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    ll.setVisibility(View.VISIBLE);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };
            // Entering the plugin schedules the reveal after 3000 ms unless the row is already
            // visible; leaving or releasing cancels a pending reveal so it cannot fire after the
            // plugin is gone.
            builder.setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
                @Override
                public void onLeavePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                    super.onLeavePlugin(cameraContext, cameraPlugin);
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onReleasePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                    super.onReleasePlugin(cameraContext, cameraPlugin);
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onEnterPlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                    if (ll.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    handler.postDelayed(runnable,3000);

                }
            });
            // Uses INVISIBLE rather than GONE, so layout space is kept; because the row is then
            // not VISIBLE, the next onEnterPlugin schedules it again.
            tipView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    ll.setVisibility(View.INVISIBLE);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tipView.findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The picture is taken only when the result map has "granted" mapped to true;
                    // a missing key or false shows a toast instead.
                    Router.parse("shcheme://apply/su_privacy?code=3").call(cameraContext.getActivity(), new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            if (map.containsKey("granted") && (boolean) map.get("granted")) {
                                cameraContext.getCameraController().takePicture(new CameraController.CameraTakePictureListener() {
                                    public void onPictureTaken(Bitmap bitmap) {
                                        cameraContext.showLoading("识别中，请稍后...");
                                        // Set before any recognition work so concurrent preview
                                        // frames stop running parseVin.
                                        loadingRefs[0] = true;
                                        Rect rect = rectRef[0];
                                        // Crops only for a non-null, non-empty rect, passing top
                                        // as x and left as y; e.g. left 10, top 20, right 110,
                                        // bottom 70 crops x=20, y=10, width 50, height 100.
                                        if (rect != null) {
                                            int left = rect.left;
                                            int right = rect.right;
                                            int top = rect.top;
                                            int bottom = rect.bottom;
                                            if (right > left && bottom > top) {
                                                bitmap = Bitmap.createBitmap(bitmap, top, left, bottom - top, right - left);
                                            }
                                        }
                                        String vin = vinRecognitionService.parseVin(bitmap);
                                        cameraContext.hideLoading();
                                        if (!TextUtils.isEmpty(vin)) {
                                            // The camera is stopped before saving; if saving
                                            // returns null the flag is cleared, the camera
                                            // restarted and a toast shown, and the method returns
                                            // early.
                                            cameraContext.getCameraController().stopCamera();
                                            Uri uri = LocalFileStorage.edit(cameraContext.getActivity()).source(bitmap).toAppCache().save();
                                            if (uri == null) {
                                                loadingRefs[0] = false;
                                                cameraContext.getCameraController().restartCamera();
                                                cameraContext.showToastNoIcon("识别失败，请重试");
                                                return;
                                            }
                                            invokeCallback(cameraContext, cameraPluginsRef[0], vin, uri.toString());
                                        } else {
                                            cameraContext.getCameraController().restartCamera();
                                            cameraContext.showToastNoIcon("识别失败，请重试");
                                        }
                                        // Reached after a successful callback or an empty result,
                                        // letting preview frames resume recognition.
                                        loadingRefs[0] = false;
                                    }

                                });
                            } else {
                                Toast.makeText(cameraContext.getActivity(), "请在系统设置中开启文件读写权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            builder.setTipsView(tipView);
        } else {
            builder.setMaskViewLayoutRes(R.layout.vin_mask_image, Color.parseColor("#80000000"))
                    .setTipsViewLayoutRes(R.layout.vin_tips);
        }
        // Each frame records its rect, then, unless a capture is loading, becomes a JPEG, a
        // rotated bitmap and a parseVin call. Unlike the capture path, it saves before stopping
        // the camera, so a failed save returns silently and the camera keeps delivering frames for
        // another try.
        builder.setCameraPreviewCallback(new CameraPlugin.ICameraPreviewCallback() {
                    @Override
                    public void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        Rect rect = previewData.getRect();
                        rectRef[0] = rect;
                        if (loadingRefs[0] == true) {
                            return;
                        }
                        byte[] rawData = previewData.getYuvData();
                        YuvImage image = new YuvImage(rawData, ImageFormat.NV21, previewData.getPreviewWidth(), previewData.getPreviewHeight(), null);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Passing the rect crops the NV21 frame to that region before JPEG
                        // encoding at quality 100, so only the masked area is decoded.
                        image.compressToJpeg(rect, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                        if (bmp == null) {
                            return;
                        }
                        //rotate bitmap
                        Matrix matrix = new Matrix();
                        // A 90-degree rotation swaps the dimensions, e.g. a 400x100 crop becomes
                        // 100x400 before recognition.
                        matrix.setRotate(90);
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                        String vin = vinRecognitionService.parseVin(bmp);
                        if (!TextUtils.isEmpty(vin)) {
                            Uri uri = LocalFileStorage.edit(cameraContext.getActivity()).source(bmp).toAppCache().save();
                            if (uri == null) {
                                return;
                            }
                            cameraContext.getCameraController().stopCamera();
                            invokeCallback(cameraContext, cameraPlugin, vin, uri.toString());
                        }
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String imagePath) {
                        // Images that arrive as a path are handed to
                        // OCRUtils.cropAndStartRecognize with type "vin" rather than parsed here.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, imagePath, "vin");
                    }
                })
                .setMainType(MainType.TYPE_SCAN)
                .setPluginType(PLUGIN_VIN, "VIN" + "码")
                .setDefaultToolsList("torch")
                .setCallbackIfFail(!CameraCoreConfig.isEnableNewUI());
        // Stored in the shared array before returning so the capture path can pass this plugin to
        // invokeCallback.
        return cameraPluginsRef[0] = builder.build();

    }

    /**
     * Produces {"success": true, "data": {"VINResult": result, "imagePath": imagePath}};
     * VINResultActivity reads these same two keys from "data".
     */
    private void invokeCallback(CameraContext cameraContext, CameraPlugin plugin, String result, String imagePath) {
        Map<String, Object> resultMap = new HashMap<>();
        HashMap<String, Object> resultData = new HashMap<>();
        resultData.put("VINResult", result);
        resultData.put("imagePath", imagePath);
        resultMap.put("success", true);
        resultMap.put("data", resultData);
        cameraContext.invokeCallback(plugin, resultMap);
    }

}
