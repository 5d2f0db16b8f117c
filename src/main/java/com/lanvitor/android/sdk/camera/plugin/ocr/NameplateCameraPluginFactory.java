/*
 * Builds the nameplate capture plugin with its own mask and tips layouts, flash and album tools,
 * and the take-and-scan main screen. A camera bitmap goes to OCRUtils.startRecognize and an album
 * or cached image path goes to OCRUtils.cropAndStartRecognize. Both pass "nameplate", which here
 * is the same string as the plugin type id.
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

public class NameplateCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Type id registered with the label 铭牌; its value also serves as the OCR key below.
     */
    public static final String PLUGIN_NAMEPLATE = "nameplate";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // Each call returns a newly built plugin, so no state is shared between instances.
        return new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.nameplate_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.nameplate_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap originalBitmap) {
                        // Camera bitmap is recognized directly under the "nameplate" key.
                        OCRUtils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "nameplate");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String path) {
                        // Album or cached path is cropped and then recognized under the same key.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, "nameplate");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_NAMEPLATE, "铭牌")
                .setDefaultToolsList("flash", "album")
                // build()必须在所有链式结尾调用
                .build();
    }
}
