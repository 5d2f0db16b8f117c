/*
 * Shows a live camera preview with a shutter button and takes a picture. It then hands the picture
 * to ImageEditFragment together with the rotation it needs. The camera is opened in onResume, once
 * permission is granted, and released in onPause. The preview starts when both the camera and the
 * surface are ready, whichever arrives last. A taking flag allows only one capture at a time, and
 * the caller's maximum, read from the arguments, blocks shots once CameraActivity.picPathList is
 * full.
 */
package com.lanvitor.takephoto.camera;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.permission.PermissionUtils;

import java.io.IOException;

/**
 * The camera: the back camera's preview and a shutter. The picture taken goes to the edit screen
 * (ImageEditFragment), turned as the sensor was.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback {
    public static final String TAG = "CameraFragment";
    /**
     * Identifies this request in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Ensures the permission is asked only once per fragment, so a denial does not bring the
     * dialog back on every resume.
     */
    private boolean cameraAsked;
    /**
     * Set while a capture is running. It is cleared when a capture fails or in onPause.
     */
    private boolean taking;
    /**
     * Carries cameraId, which starts at 0, and the sensor orientation read in openCamera, and is
     * passed along to the edit screen.
     */
    private final ImageParameters imageParameters = new ImageParameters();

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built in code. The preview fills the frame and the shutter sits on top of
        // it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        SurfaceView preview = new SurfaceView(inflater.getContext());
        preview.getHolder().addCallback(this);
        root.addView(preview);
        TextView shutter = new TextView(inflater.getContext());
        // The id is given so the shutter can be found by it, even though the layout is built in
        // code.
        shutter.setId(R.id.tv_take_photo);
        shutter.setText(R.string.takephoto_take);
        shutter.setGravity(Gravity.CENTER);
        shutter.setTextColor(0xFF000000);
        shutter.setBackgroundColor(0xFFFFFFFF);
        shutter.setOnClickListener(v -> takePicture());
        // The shutter is 200 by 200 pixels, not dp, and sits at the bottom centre.
        root.addView(shutter, new FrameLayout.LayoutParams(200, 200, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With permission the camera opens at once. Otherwise the request is made only if it has
        // not been made before.
        if (PermissionUtils.findDeniedPemissions(getActivity(), Manifest.permission.CAMERA).isEmpty()) {
            openCamera();
        } else if (!cameraAsked) {
            cameraAsked = true;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is cancelled, so its length is checked. 0 is
        // PackageManager.PERMISSION_GRANTED. Any other outcome only shows a toast.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == 0) {
            openCamera();
        } else {
            Toast.makeText(getContext(), R.string.takephoto_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void openCamera() {
        // Opening twice would fail because the camera is already held, so an open camera is left
        // as it is.
        if (camera != null) return;
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable, and
            // that is reported with a toast.
            camera = Camera.open(imageParameters.cameraId);
        } catch (RuntimeException e) {
            Toast.makeText(getContext(), R.string.takephoto_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // The sensor's mounting angle is read here and saved for rotation() and for the edit
        // screen.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(imageParameters.cameraId, info);
        imageParameters.sensorOrientation = info.orientation;
        // Turns the preview so it appears upright for the current screen rotation.
        camera.setDisplayOrientation(rotation());
        startPreview();
    }

    /** How far the picture is turned from the screen: the sensor's turn less the screen's. */
    private int rotation() {
        int[] degrees = {0, 90, 180, 270};
        // getRotation gives 0 to 3 for the Surface.ROTATION constants, and the array maps these to
        // degrees.
        int screen = degrees[getActivity().getWindowManager().getDefaultDisplay().getRotation() % 4];
        // Adding 360 keeps the value from going negative. With a sensor at 90, a portrait screen
        // gives (90 - 0 + 360) % 360 = 90, and a screen at 90 gives 0.
        return (imageParameters.sensorOrientation - screen + 360) % 360;
    }

    private void startPreview() {
        // This is called both after the camera opens and after the surface is created. It does
        // nothing until both are ready, and the later call starts the preview.
        if (camera == null || holder == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.takephoto_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void takePicture() {
        if (camera == null) {
            Toast.makeText(getContext(), R.string.takephoto_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // the caller's limit (-1: none) on the pictures kept
        int max = getArguments() == null ? -1 : getArguments().getInt("takephoto_max_num", -1);
        // The limit applies only when max is above 0, so 0 or -1 means no limit. With max 3 and
        // three pictures kept, the shot is refused.
        if (max > 0 && CameraActivity.picPathList.size() >= max) {
            Toast.makeText(getContext(), getString(R.string.takephoto_max_num, max), Toast.LENGTH_SHORT).show();
            return;
        }
        // A tap while a capture is running is ignored, because a second takePicture before the
        // callback is not allowed.
        if (taking) return;
        taking = true;
        // Only the JPEG callback is given, so data holds the compressed picture.
        camera.takePicture(null, null, (data, taken) -> {
            if (data == null || data.length == 0) {
                Toast.makeText(getContext(), R.string.takephoto_take_failed, Toast.LENGTH_SHORT).show();
                // The preview stops after takePicture, so it has to be restarted before another
                // shot can be taken.
                taken.startPreview();
                taking = false;
                return;
            }
            // The flag stays set here. Replacing this fragment pauses it, and onPause clears the
            // flag. The back stack returns to the camera. commitAllowingStateLoss lets the switch
            // happen even if the callback arrives after the state has been saved.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_root, ImageEditFragment.newInstance(data, rotation(), imageParameters))
                    .addToBackStack(null).commitAllowingStateLoss();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera on pause frees it for other apps. Setting it to null lets the next
        // onResume open it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared here so a capture cut short by pausing doesn't block the shutter after resuming.
        taking = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Saved so that openCamera can start the preview later if the camera isn't open yet.
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Once the surface is gone, startPreview waits for a new one instead of using this one.
        holder = null;
    }
}
