/*
 * Robolectric tests for ScanActivity's result handling. open grants the camera permission, passes
 * an OnScanConfig that records every result, and launches the activity. scan produces a genuine
 * zxing Result by rendering a QR code to pixels and decoding it. The tests call handleResult
 * directly, without the camera, then check whether the result reached the config and whether the
 * activity finishes.
 */
package com.lanvitor.android.appcenter.scanplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Filled by the config callback, so an empty list means handleResult passed nothing on.
     */
    private final List<String> results = new ArrayList<>();

    private ScanActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = ScanActivity.newIntent(app, new OnScanConfig() {
            @Override
            public void onScanResult(Activity activity, String result) {
                results.add(result);
            }
        });
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /** A QR code drawn into an image, read by zxing as the scanner view does. */
    private static Result scan(String text) throws Exception {
        // The code is drawn at 200 by 200, the same size used for the pixel array and the
        // luminance source.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Row-major: pixel (x, y) sits at y*200+x, so (3, 2) is index 403. Set modules
                // become opaque black and the rest opaque white.
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer turns the luminance back into a bit matrix for MultiFormatReader to
        // decode.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
    }

    @Test
    public void scannedCodeGoesToTheConfigAndCloses() throws Exception {
        ScanActivity activity = open();
        activity.handleResult(scan("https://m.example/car/42"));
        assertEquals("https://m.example/car/42", results.get(0));
        // A delivered result closes the scanner.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyDecodeKeepsScanning() {
        ScanActivity activity = open();
        // A Result with empty text and no raw bytes or points stands for a decode that found
        // nothing.
        activity.handleResult(new Result("", null, null, BarcodeFormat.QR_CODE));
        assertTrue(results.isEmpty());
        // The activity stays open to scan again.
        assertFalse(activity.isFinishing());
    }
}
