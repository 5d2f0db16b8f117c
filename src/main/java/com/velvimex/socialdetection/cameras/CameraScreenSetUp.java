/*
 * Wires the shared camera screens' views to a CameraView and keeps their photo slots in order.
 * bindPreview sends each captured picture to a timestamped JPEG and then to Screen.cameraCallBack,
 * touches to Screen.focusAt and the back view to Screen.finishWithPhotos. bindSwitches only
 * toggles torch and facing and hides two overlay panels. A screen answers cameraCallBack by
 * filling its selected slot, as fillSlot does for a list of CameraBean. The class holds no state
 * of its own; the torch state lives inside the flash listener.
 */
package com.velvimex.socialdetection.cameras;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.util.List;

/**
 * The view set-up that CameraImplActivity, NewLicenceCameraActivity and NewRejectModeCameraActivity
 * share. They stand on different base activities, so they call this class.
 */
final class CameraScreenSetUp {

    /** What the shared listeners hand on to the screen. */
    interface Screen {
        /**
         * Receives the absolute path of a JPEG already written to disk; a failed save never
         * reaches this method.
         */
        void cameraCallBack(String path);

        void focusAt(MotionEvent event);

        void finishWithPhotos();
    }

    private CameraScreenSetUp() {
    }

    /** Each photo taken is saved and handed to the screen; a touch on the preview focuses; the back button ends the screen. */
    static void bindPreview(LifecycleOwner owner, final CameraView preview, View shutter, View back, final Screen screen) {
        // Ties opening and closing the camera to the owner's lifecycle, so the screens never open
        // or release it themselves.
        preview.setLifecycleOwner(owner);
        preview.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // The file is named by the capture time in milliseconds, so successive shots get
                // separate files in the shared photo folder.
                File file = new File(PathManagerBase.SDCARD_FJ_PATH, "CYP_IMG_" + System.currentTimeMillis() + ".jpg");
                result.toFile(file, new FileCallback() {
                    @Override
                    public void onFileReady(File saved) {
                        // saved is null when the write failed; that shot is dropped without
                        // telling the screen.
                        if (saved != null) {
                            screen.cameraCallBack(saved.getAbsolutePath());
                        }
                    }
                });
            }
        });
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for a picture; the file arrives later through onPictureTaken above.
                preview.takePicture();
            }
        });
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture moves the focus, not every move event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    screen.focusAt(event);
                }
                // Returning false leaves the event to CameraView, so its own gestures still work.
                return false;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.finishWithPhotos();
            }
        });
    }

    /** The torch and facing switches, and the close buttons of the big photo and of the example panel. */
    static void bindSwitches(final CameraView preview, final ImageView flash, View facing,
                             View bigImageBack, final View bigImageLayout, View exampleClose, final View exampleLayout) {
        flash.setOnClickListener(new View.OnClickListener() {
            // The torch state is kept by this listener and starts off; it is never read back from
            // the preview.
            private boolean isOpenFlash = false;

            @Override
            public void onClick(View v) {
                isOpenFlash = !isOpenFlash;
                // TORCH keeps the light on continuously instead of flashing only at capture.
                preview.setFlash(isOpenFlash ? Flash.TORCH : Flash.OFF);
                flash.setImageResource(isOpenFlash ? R.mipmap.ring_car_light_open : R.mipmap.ring_car_light_close);
            }
        });
        facing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any facing other than BACK switches to BACK.
                preview.setFacing(preview.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
            }
        });
        bigImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigImageLayout.setVisibility(View.GONE);
            }
        });
        exampleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exampleLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The photo fills the slot at position; answers the next empty slot after it (position itself when none is
     * empty), or -1 when position is no slot of the list.
     */
    static int fillSlot(List<CameraBean> beans, int position, String path) {
        // An out-of-range position, such as -1, changes no slot.
        if (position < 0 || position >= beans.size()) {
            return -1;
        }
        CameraBean bean = beans.get(position);
        bean.setPhotoLocalPath(path);
        // Clearing the net and sign paths marks the slot as a fresh local photo, so an earlier
        // uploaded or marked version is dropped.
        bean.setPhotoNetPath("");
        bean.setSignPhotoPath("");
        // Only slots after position are searched. For example, with slots 0 to 3 and position 1,
        // if slot 2 is filled and slot 3 empty the result is 3; if both are filled it is 1 again.
        for (int i = position + 1; i < beans.size(); i++) {
            if (beans.get(i).getPhotoLocalPath() == null || beans.get(i).getPhotoLocalPath().isEmpty()) {
                return i;
            }
        }
        return position;
    }
}
