/*
 * Builds the plain capture mode: a captured bitmap is saved to the app cache through
 * LocalFileStorage and its path is answered, while an album path is answered as it arrives. Both
 * routes end in answer, which wraps the path in the result map and passes it to invokeCallback. A
 * failed save restarts the camera instead of answering, so the user can shoot again.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.eldorado.storage.LocalFileStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain capture: the picture taken, or the one picked from the album, answers the camera's route
 * as {success, plug: "takePicture", data: {imagePath}}.
 */
public class TakePictureCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Plugin id, also written into every answer under "plug".
     */
    public static final String PLUGIN_TAKE_PICTURE = "takePicture";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        return new CameraPlugin.Builder()
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        // A null uri means the save failed; then nothing is answered and the
                        // preview is restarted.
                        Uri uri = LocalFileStorage.edit(cameraContext.getActivity()).source(bitmap).toAppCache().save();
                        if (uri != null) {
                            answer(cameraContext, uri.getPath());
                        } else {
                            cameraContext.getCameraController().restartCamera();
                        }
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String imagePath) {
                        // The album path is answered unchanged, with no check and no copy into the
                        // cache.
                        answer(cameraContext, imagePath);
                    }
                })
                .setMainType(MainType.TYPE_TAKE_PICTURE)
                .setPluginType(PLUGIN_TAKE_PICTURE, "拍照")
                .setDefaultToolsList("flash", "album")
                .build();
    }

    private static void answer(CameraContext cameraContext, String imagePath) {
        Map<String, Object> data = new HashMap<>();
        data.put("imagePath", imagePath);
        Map<String, Object> result = new HashMap<>();
        result.put("success", true);
        result.put("plug", PLUGIN_TAKE_PICTURE);
        result.put("data", data);
        // Uses the two-argument form with a flag, not the overload taking the plugin that
        // QRCodeCameraPluginFactory calls.
        cameraContext.invokeCallback(result, true);
    }
}
