/*
 * Builds the driver's-licence capture plugin with its own mask and tips layouts and the flash and
 * album tools. A camera bitmap goes to OCRUtils.startRecognize and an album or cached image path
 * goes to OCRUtils.cropAndStartRecognize. Both pass the OCR key "driving_license", which is a
 * different string from the plugin's type id "driverLicense".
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

public class DriverLicenseCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Type id for setPluginType, shown with the label 驾驶证; recognition uses the separate key
     * "driving_license".
     */
    public static final String PLUGIN_DRIVER_LICENSE = "driverLicense";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // Each call builds a new plugin. The mask colour is the same one used by the other
        // factories in this package.
        return new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.driver_license_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.driver_license_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap originalBitmap) {
                        // Camera bitmap is recognized directly under "driving_license".
                        OCRUtils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "driving_license");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String path) {
                        // Album or cached path is cropped and then recognized under the same key
                        // as the camera route.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, "driving_license");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_DRIVER_LICENSE, "驾驶证")
                .setDefaultToolsList("flash", "album")
                // build()必须在所有链式结尾调用
                .build();
    }
}
