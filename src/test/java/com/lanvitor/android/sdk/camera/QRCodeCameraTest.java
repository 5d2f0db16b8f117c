/*
 * Opens the scanner through the DFCQRCode route and feeds one synthetic preview frame into the
 * camera's preview callback. frame uses ZXing's QRCodeWriter to draw a QR code as luma into an
 * NV21 buffer of the current preview size. preview reads the android.hardware.Camera held by the
 * Camera1 controller by reflection and delivers the frame through its shadow. A readable code must
 * finish the scanner and start a page whose url extra is the code's text. A frame without a code
 * must leave the scanner running.
 */
package com.lanvitor.android.sdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Route DFCQRCode/open: the camera's QRCode plugin reads a code from a preview frame and the page it names opens. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeCameraTest {

    private AndroidSdkCameraActivity openScanner() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Router.parse("mars://open/DFCQRCode").call(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AndroidSdkCameraActivity.class, intent).setup().get();
    }

    /** An NV21 frame of the preview size, the code in its middle: the code's modules as luma, neutral chroma. */
    private static byte[] frame(Size size, String text) throws Exception {
        // NV21 is a full luma plane followed by a half-size interleaved chroma plane, so a 640x480
        // preview needs 640*480*3/2 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma; the loop below overwrites the whole luma plane, so only the
        // chroma half keeps this value.
        Arrays.fill(data, (byte) 128);
        // The code spans half the preview height, e.g. 240 pixels on a 480-high frame, leaving a
        // margin on every side.
        int side = size.height / 2;
        // A null text gives a blank frame with no code.
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Centres the square: on 640x480 with side 240, left is 200 and top is 120.
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Pixels outside the square, and every pixel when there is no code, take the light
                // branch.
                boolean dark = matrix != null && x >= left && x < left + side && y >= top && y < top + side
                        && matrix.get(x - left, y - top);
                // Dark modules become luma 0 and all else 255, giving the decoder full contrast.
                data[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return data;
    }

    private static void preview(AndroidSdkCameraActivity activity, String text) throws Exception {
        CameraView view = activity.findViewById(R.id.camera_view);
        // mCamera is private in Camera1, so it is read by reflection; the cast assumes the view's
        // controller is a Camera1.
        Field field = Camera1.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view.getCameraController());
        // The buffer is built at the controller's own preview size, so its length agrees with the
        // width and height the frame is read with.
        shadowOf(camera).invokePreviewCallback(frame(view.getCameraController().getPreviewSize(), text));
        // Idling runs any result posted to the main thread before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedCodeOpensItsPage() throws Exception {
        AndroidSdkCameraActivity activity = openScanner();
        preview(activity, "https://m.example/car/42");

        assertTrue(activity.isFinishing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://m.example/car/42", page.getStringExtra("url"));
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        AndroidSdkCameraActivity activity = openScanner();
        preview(activity, null);
        assertFalse(activity.isFinishing());
    }
}
