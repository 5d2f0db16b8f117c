/*
 * Builds the scan mode that decodes codes from preview frames with zxing. Each frame is cropped to
 * the mask rectangle, or to the whole frame when that rectangle is unusable, turned into a
 * luminance source and decoded; the first success answers through invokeCallback and stops all
 * later decoding.
 */
package com.lanvitor.android.sdk.camera.plugin.qrcode;

import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugin "QRCode": reads codes from the preview frames with zxing and answers
 * {success: true, data: {qrcodeResult: text}} at the first one found.
 */
public class QRCodeCameraPluginFactory implements ICameraPluginFactory {

    public static final String PLUGIN_QRCODE = "QRCode";

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        // One reader per plugin instance, reset after every frame so nothing carries into the next
        // attempt.
        final MultiFormatReader reader = new MultiFormatReader();
        return new CameraPlugin.Builder()
                .setCameraPreviewCallback(new CameraPlugin.ICameraPreviewCallback() {
                    // Set on the first decode and never cleared, so one plugin answers at most
                    // once and later frames return at once.
                    private boolean mFound;

                    @Override
                    public void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        if (mFound) {
                            return;
                        }
                        Rect rect = previewData.getRect();
                        // Falls back to the full frame when the rectangle is missing, empty or
                        // sticks out, for example right 1100 on a 1080-wide frame;
                        // PlanarYUVLuminanceSource rejects a crop that exceeds the data.
                        if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > previewData.width
                                || rect.bottom > previewData.height || rect.isEmpty()) {
                            rect = new Rect(0, 0, previewData.width, previewData.height);
                        }
                        // Reads only the luminance plane at the front of the NV21 buffer; false
                        // means no horizontal flip.
                        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(previewData.data, previewData.width,
                                previewData.height, rect.left, rect.top, rect.width(), rect.height(), false);
                        try {
                            // Throws NotFoundException when the frame holds no readable code,
                            // which skips the answer below.
                            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                            mFound = true;
                            Map<String, Object> data = new HashMap<>();
                            data.put("qrcodeResult", result.getText());
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("success", true);
                            answer.put("data", data);
                            cameraContext.invokeCallback(cameraPlugin, answer);
                        } catch (NotFoundException e) {
                            // no code in this frame: wait for the next one
                        } finally {
                            // Runs whether or not a code was found.
                            reader.reset();
                        }
                    }
                })
                .setMainType(MainType.TYPE_SCAN)
                .setPluginType(PLUGIN_QRCODE, "二维码")
                .setDefaultToolsList("torch")
                .build();
    }
}
