/*
 * Builds the camera plugin for vehicle registration certificates. A cropped bitmap from the camera
 * and an image path picked from the album both go to OCRUtils recognition under the
 * "registration_form" key. The camera opens in scan mode and offers only the flash and album
 * tools.
 */
package com.lanvitor.android.sdk.camera.plugin.registration;

import android.graphics.Bitmap;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.utils.OCRUtils;

public class VehicleRegistrationCertificateCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Registration name of the plugin, also passed to setPluginType as the type tag of recognition
     * results.
     */
    public static final String PLUGIN_NAME = "registration";

    @Override
    public CameraPlugin newInstance(final CameraContext cameraContext) {

        return new CameraPlugin.Builder()
                .setTipsViewLayoutRes(R.layout.vehicle_registration_certificate_tips)

                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {//扫描图片
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin plugin, Bitmap bitmap) {
                        OCRUtils.startRecognize(context, plugin, null, bitmap,"registration_form");
                    }
                })

                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() { //相册图片
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String imagePath) {
                        // Unlike the capture listener, which hands its bitmap straight to
                        // recognition, this path has only a file path, so OCRUtils crops the image
                        // before recognizing it.
                        OCRUtils.cropAndStartRecognize(cameraContext, cameraPlugin, null, imagePath,"registration_form");//裁剪并识别图片
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)//第一次进入相机的类型，扫描OR拍照
                .setPluginType(PLUGIN_NAME, "登记证")//识别结果的类型
                .setDefaultToolsList("flash", "album")//配置工具
                .build();


    }
}
