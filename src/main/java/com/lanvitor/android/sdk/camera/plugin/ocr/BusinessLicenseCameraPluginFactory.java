/*
 * Builds the business-licence capture plugin. A camera shot is passed as a bitmap to
 * OCRUtils.startRecognize, and an album or cached image path is passed to
 * OCRUtils.cropAndStartRecognize, both with the "business_license" key. Unlike most of the other
 * factories here, it sets no tips layout, so only the mask is shown over the preview.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.OCRUtils;

public class BusinessLicenseCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Type id given to setPluginType; it differs in form from the "business_license" OCR key.
     */
    public static final String PLUGIN_BUSINESS_LICENSE = "businessLicense";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // Each call returns a freshly built plugin with flash and album tools and the
        // take-and-scan main screen.
        return new CameraPlugin.Builder()
                // 设置遮罩View
                .setMaskViewLayoutRes(R.layout.business_license_mask_image, Color.parseColor("#80000000"))
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap originalBitmap) {
                        // The bitmap from the camera is recognized directly under the
                        // business-licence key.
                        OCRUtils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "business_license");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String path) {
                        // A path from the album or cache goes through the crop-then-recognize
                        // helper with the same key.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, "business_license");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_BUSINESS_LICENSE, "营业执照")
                /**
                 * 设置默认可用工具条列表
                 */
                .setDefaultToolsList("flash", "album")
                // build()必须在所有链式结尾调用
                .build();
    }
}
