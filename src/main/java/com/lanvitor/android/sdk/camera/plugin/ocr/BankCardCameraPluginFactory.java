/*
 * Builds the bank-card capture plugin: a camera screen with a mask and tips layout, flash and
 * album tools, and two ways into OCR. A photo taken in the camera arrives as a bitmap and goes to
 * OCRUtils.startRecognize. An image path from the album or a cache goes to
 * OCRUtils.cropAndStartRecognize. Both routes pass the same "bank_card" recognition key, so they
 * differ only in how the image reaches recognition.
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

public class BankCardCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Plugin type id registered through setPluginType; it is a separate string from the
     * "bank_card" key sent to OCR.
     */
    public static final String PLUGIN_BANK_CARD = "bankCard";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // Every call builds a new plugin. The mask background is parsed by Color.parseColor as
        // #AARRGGBB. build() closes the chain.
        return new CameraPlugin.Builder()
                // 设置遮罩View
                .setMaskViewLayoutRes(R.layout.bank_card_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.bank_card_tips)
                /**
                 * 绑定拍照监听器（拍照专用，注意与setReceiveImagePathListener区分）
                 */
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap originalBitmap) {
                        // The camera bitmap goes straight to recognition, with no crop step
                        // requested, unlike the path route below.
                        OCRUtils.startRecognize(cameraContext, cameraPlugin, null, originalBitmap, "bank_card");
                    }
                })
                /**
                 * 绑定获取图片地址监听器（相册、缓存等专用，注意与TakeCropPictureListener区分）
                 */
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String s) {
                        // Here s is a file path, not a bitmap, so this route uses the
                        // crop-and-recognize helper with the same key.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, s, "bank_card");
                    }
                })
                /**
                 * 设置CameraPlugin主要显示类型为拍照界面
                 */
                .setMainType(MainType.TYPE_TAKE_SCAN)
                /**
                 * 设置CameraPlugin类型
                 * 第二个参数为type中文含义
                 */
                .setPluginType(PLUGIN_BANK_CARD, "银行卡")
                /**
                 * 设置默认可用工具条列表
                 */
                .setDefaultToolsList("flash", "album")
                .build();
    }
}
