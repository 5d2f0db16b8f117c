/*
 * Builds the vehicle-licence capture plugin, which serves both the main page and the sub page. The
 * mask and tips views are inflated up front so a lifecycle listener can swap their image and text
 * each time the plugin is entered. The choice depends on the "fileType" custom parameter. On
 * capture or path input, that same map picks the OCR document type, which is "fileType" if it is
 * non-empty and otherwise "vehicle_driving_permit". It also picks the recognizer: recognizePhoto2
 * with the whole map when "supplier" is "detect", and recognizePhoto otherwise. Results are
 * formatted by OCR2Utils::formatResultMap.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraCoreConfig;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.OCR2Utils;

import java.util.Map;

public class DrivingLicenseCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Type id registered with setPluginType under the label 行驶证.
     */
    public static final String PLUGIN_DRIVING_LICENSE = "drivingLicense";

    /**
     * The "fileType" value that switches the mask and tip text to the sub page. It is also passed
     * as the OCR type when set.
     */
    public static final String SUB_DRIVING_LICENSE = "sub_vehicle_driving_permit";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // Inflated against the custom view container with attachToRoot false, so the layout params
        // come from that parent but the view is not attached here; the builder receives it through
        // setMaskView.
        View maskView = LayoutInflater.from(cameraContext.getActivity()).inflate(R.layout.driving_license_mask_image, cameraContext.getCustomViewContainer(), false);
        View tipView = LayoutInflater.from(cameraContext.getActivity()).inflate(R.layout.driving_license_tips, cameraContext.getCustomViewContainer(), false);
        // These two views are captured by onEnterPlugin below; since they are inflated per
        // newInstance call, each plugin instance updates only its own mask and tips.
        ImageView ivDriving = maskView.findViewById(R.id.iv_driving_mask);
        TextView tvDriving = tipView.findViewById(R.id.tv_driving_license_tip);
        // Here the builder takes ready views instead of layout ids, so the background colour is
        // set separately with setBgColor, and the fail-callback flag is the inverse of the new-UI
        // switch.
        return new CameraPlugin.Builder()
                .setMaskView(maskView)
                .setTipsView(tipView)
                .setCallbackIfFail(!CameraCoreConfig.isEnableNewUI())
                .setBgColor(Color.parseColor("#80000000"))
                .setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {

                    @Override
                    public void onEnterPlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        // Runs on every entry, so the mask is reset each time; a missing map, a
                        // missing fileType or any other value falls back to the main-page image
                        // and text.
                        if (cameraPlugin.getCustomParam() != null) {
                            // The cast requires "fileType" to hold a String, otherwise a
                            // ClassCastException is thrown.
                            String fileType = (String) cameraPlugin.getCustomParam().get("fileType");
                            if (fileType != null && fileType.equals(SUB_DRIVING_LICENSE)) {
                                ivDriving.setImageResource(R.drawable.mask_driving_license_sub);
                                tvDriving.setText("请对准行驶证副页拍照识别");
                            } else {
                                ivDriving.setImageResource(R.drawable.mask_driving_license);
                                tvDriving.setText("请对准行驶证拍照识别");
                            }
                        } else {
                            ivDriving.setImageResource(R.drawable.mask_driving_license);
                            tvDriving.setText("请对准行驶证拍照识别");
                        }
                    }
                })

                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap originalBitmap) {
                        // The parameter map is read once per shot and captured by the recognizer
                        // lambda, while "supplier" is read only when the lambda runs.
                        Map<String, Object> params = cameraPlugin.getCustomParam();
                        if (params != null) {
                            //获取类型
                            String type = (String) params.get("fileType");
                            // An empty or missing "fileType" falls to the default type; for
                            // example, fileType "sub_vehicle_driving_permit" with supplier
                            // "detect" calls recognizePhoto2(image, "sub_vehicle_driving_permit",
                            // params).
                            if (!TextUtils.isEmpty(type)) {
                                OCR2Utils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, type, image -> {
                                    // Only the exact string "detect" selects recognizePhoto2,
                                    // which also receives the full parameter map; any other
                                    // supplier value, or none, uses recognizePhoto.
                                    if (params.get("supplier") != null && "detect".equals(params.get("supplier"))) {
                                        return OCR2Utils.recognizePhoto2(image, type, params);
                                    }
                                    return OCR2Utils.recognizePhoto(image, type);
                                }, OCR2Utils::formatResultMap);
                            } else {
                                // No usable fileType: the default type is used, but the supplier
                                // choice still applies.
                                OCR2Utils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "vehicle_driving_permit", image -> {
                                    if (params.get("supplier") != null && "detect".equals(params.get("supplier"))) {
                                        return OCR2Utils.recognizePhoto2(image, "vehicle_driving_permit", params);
                                    }
                                    return OCR2Utils.recognizePhoto(image, "vehicle_driving_permit");
                                }, OCR2Utils::formatResultMap);
                            }
                        } else {
                            // Without a parameter map there is no supplier to check, so this
                            // branch uses only recognizePhoto with the default type.
                            OCR2Utils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "vehicle_driving_permit", image -> OCR2Utils.recognizePhoto(image, "vehicle_driving_permit"), OCR2Utils::formatResultMap);
                        }
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String path) {
                        // Same type and supplier rules as the camera route, but the path is first
                        // given to cropAndStartRecognize. Its callback receives the resulting
                        // bitmap and only then starts recognition.
                        try {
                            Map<String, Object> params = cameraPlugin.getCustomParam();
                            if (params != null) {
                                //获取类型
                                String type = (String) params.get("fileType");
                                if (!TextUtils.isEmpty(type)) {
                                    // The outer call gets type as well, and the nested
                                    // startRecognize gets the same type, so the crop step and
                                    // recognition agree on the document type.
                                    OCR2Utils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, type, bitmap -> OCR2Utils.startRecognize(cameraContext, cameraPlugin, null, bitmap, type, image -> {
                                        if (params.get("supplier") != null && "detect".equals(params.get("supplier"))) {
                                            return OCR2Utils.recognizePhoto2(image, type, params);
                                        }
                                        return OCR2Utils.recognizePhoto(image, type);
                                    }, OCR2Utils::formatResultMap));
                                } else {
                                    OCR2Utils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, "vehicle_driving_permit", bitmap -> OCR2Utils.startRecognize(cameraContext, cameraPlugin, null, bitmap, "vehicle_driving_permit", image -> {
                                        if (params.get("supplier") != null && "detect".equals(params.get("supplier"))) {
                                            return OCR2Utils.recognizePhoto2(image, "vehicle_driving_permit", params);
                                        }
                                        return OCR2Utils.recognizePhoto(image, "vehicle_driving_permit");
                                    }, OCR2Utils::formatResultMap));
                                }
                            } else {
                                // With no map, the default type is used for both the crop step and
                                // recognition, and recognizePhoto is used.
                                OCR2Utils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, "vehicle_driving_permit", bitmap -> OCR2Utils.startRecognize(cameraContext, cameraPlugin, null, bitmap, "vehicle_driving_permit", image -> OCR2Utils.recognizePhoto(image, "vehicle_driving_permit"), OCR2Utils::formatResultMap));
                            }
                        } catch (Throwable throwable) {
                            // Every Throwable from the chain, Errors included, is rethrown wrapped
                            // in an unchecked RuntimeException, so callers of this listener see
                            // one exception type.
                            throw new RuntimeException(throwable);
                        }
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_DRIVING_LICENSE, "行驶证")
                .setDefaultToolsList("flash", "album")
                // build()必须在所有链式结尾调用
                .build();
    }
}
