/*
 * Builds the ID-card front-side capture plugin with the shared ID-card mask and tips layouts,
 * flash and album tools, and the take-and-scan screen. A camera bitmap goes to
 * OCRUtils.startRecognize and an album or cached path to OCRUtils.cropAndStartRecognize, both with
 * the "id_card_front" key.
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

/**
 * 身份证正面
 */
public class IDCardCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Type id "idCard"; the back-side factory uses the same constant name for "idCardBack".
     */
    public static final String PLUGIN_ID_CARD = "idCard";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // Layouts, label and tools match the back-side factory; only the type id and OCR key
        // differ.
        return new CameraPlugin.Builder()
                // 设置遮罩View
                .setMaskViewLayoutRes(R.layout.id_card_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.id_card_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap originalBitmap) {
                        // Camera bitmap is recognized directly as the card's front side.
                        OCRUtils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "id_card_front");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String path) {
                        // Album or cached path takes the crop-then-recognize route with the
                        // front-side key.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, "id_card_front");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_ID_CARD, "身份证")
                .setDefaultToolsList("flash", "album")
                // build()必须在所有链式结尾调用
                .build();
    }
}
