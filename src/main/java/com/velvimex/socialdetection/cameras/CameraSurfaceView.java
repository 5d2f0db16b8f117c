/*
 * Runs a back-camera preview on its own surface with the old Camera API and saves each capture as
 * a JPEG. The camera is opened in surfaceCreated and released in surfaceDestroyed, so focus,
 * capture and torch calls do nothing while no surface exists. A touch triggers autofocus and
 * passes the event to the focus callback. takePhotoListener writes the picture, restarts the
 * preview and hands the path to the photo callback. Both callbacks are set by the owning screen
 * and may stay null.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The licence camera's preview (back camera): focuses where it is touched, switches the torch and
 * writes each picture to a file of its own.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private ICameraFocusCallBack focusCallBack;
    private ICameraTakePhotoCallBack takePhotoCallBack;
    private boolean taking;

    public CameraSurfaceView(Context context, int width, int height) {
        super(context);
        // The size is fixed here as FrameLayout params, so the view expects a FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Registering itself is what makes surfaceCreated open the camera.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back camera. The NullPointerException
            // that follows is a RuntimeException, so it is caught here too and camera is left
            // null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Stopping and releasing here frees the camera for other apps. Nulling the field makes
            // later calls return early.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && camera != null) {
            // Focuses with the camera's current focus areas; the touch point reaches only the
            // callback.
            camera.autoFocus(null);
            if (focusCallBack != null) {
                focusCallBack.onCameraFocusCallBack(event);
            }
        }
        // Always consumes the touch, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setCameraFocusCallBack(ICameraFocusCallBack callBack) {
        this.focusCallBack = callBack;
    }

    public void setCameraTakePhotoCallBack(ICameraTakePhotoCallBack callBack) {
        this.takePhotoCallBack = callBack;
    }

    /** Takes a picture; the callback gets the path of the saved JPEG. */
    public void takePhotoListener() {
        // taking blocks a second capture until the first picture callback has run.
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                taking = false;
                // Each picture gets a timestamped file of its own in the shared photo folder.
                File file = new File(PathManagerBase.SDCARD_FJ_PATH, "CYP_LICENCE_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    // The preview stops after a capture, so it is restarted whether or not the
                    // write succeeded; a failed write skips the callback.
                    camera.startPreview();
                    return;
                }
                camera.startPreview();
                if (takePhotoCallBack != null) {
                    takePhotoCallBack.onCameraTakePhotoCallBack(file.getAbsolutePath());
                }
            }
        });
    }

    /** Called by the screen's closeLight: torch off, the button offers to turn the light on. */
    public void openLightOn(ImageView lightButton) {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
        lightButton.setImageResource(R.mipmap.ring_car_light_close);
    }

    /** Called by the screen's openLight: torch on, the button offers to turn the light off. */
    public void closeLightOff(ImageView lightButton) {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
        lightButton.setImageResource(R.mipmap.ring_car_light_open);
    }

    /**
     * Reads, changes and writes back the whole parameter set, as the old Camera API requires.
     */
    private void setFlash(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    public interface ICameraFocusCallBack {
        void onCameraFocusCallBack(MotionEvent event);
    }

    public interface ICameraTakePhotoCallBack {
        void onCameraTakePhotoCallBack(String fileName);
    }
}
