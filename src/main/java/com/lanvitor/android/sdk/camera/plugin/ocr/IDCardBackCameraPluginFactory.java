/*
 * Builds the ID-card back-side capture plugin. It uses the same mask and tips layouts and the same
 * 身份证 label as the front-side factory. A camera bitmap goes to OCRUtils.startRecognize and an
 * album or cached path goes to OCRUtils.cropAndStartRecognize, both with the "id_card_back" key,
 * which is the only recognition difference from the front side.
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

public class IDCardBackCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Shares its constant name with the front-side factory but holds "idCardBack", so references
     * need the class name to tell them apart.
     */
    public static final String PLUGIN_ID_CARD = "idCardBack";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // Each call builds a new plugin with flash and album tools on the take-and-scan screen.
        return new CameraPlugin.Builder()
                // 设置遮罩View
                .setMaskViewLayoutRes(R.layout.id_card_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.id_card_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap originalBitmap) {
                        // Camera bitmap is recognized directly as the card's back side.
                        OCRUtils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "id_card_back");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String path) {
                        // Album or cached path is cropped and then recognized under the same
                        // back-side key.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, path, "id_card_back");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_ID_CARD, "身份证")
                .setDefaultToolsList("flash", "album")
                // build()必须在所有链式结尾调用
                .build();
    }
}
