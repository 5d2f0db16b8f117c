/*
 * Stands in for a camera when a test needs a picture taken on a CameraView.
 */
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;

/** The camera device for tests: hands a plain JPEG to the view's listeners as a taken picture. */
public class TestShutter {
    /**
     * Encodes a blank width-by-height bitmap as JPEG at quality 90 and wraps the bytes in a
     * back-facing PictureResult of that size. It then calls onPictureTaken on each listener
     * registered on the view, synchronously on the caller's thread.
     */
    public static void shoot(CameraView view, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = out.toByteArray();
        stub.size = new Size(width, height);
        stub.format = com.otaliastudios.cameraview.controls.PictureFormat.JPEG;
        stub.facing = com.otaliastudios.cameraview.controls.Facing.BACK;
        PictureResult result = new PictureResult(stub);
        for (CameraListener listener : view.mListeners) {
            listener.onPictureTaken(result);
        }
    }
}
