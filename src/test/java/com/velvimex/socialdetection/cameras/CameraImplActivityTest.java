/*
 * Opens the basic photo camera the way an outside caller would, through
 * CheckSDKUtils.cypOpenCheckCamera with two photo slots and a list callback. It shoots a 640×480
 * frame through TestShutter on the screen's camera view. It then waits until the adapter's
 * highlighted slot moves from 0 to 1. Finally it presses back and checks that the callback's list
 * has a non-empty saved file in its first slot.
 */
package com.velvimex.socialdetection.cameras;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.otaliastudios.cameraview.TestShutter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.cameras.bean.CameraBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraImplActivityTest {

    /** cypOpenCheckCamera opens the camera; a shot fills the first slot and the list comes back through the callback. */
    @Test
    public void shootsTheBasicPhotosForAnOutsideCaller() throws Exception {
        List<CameraBean> beans = new ArrayList<>();
        // Each slot needs only its unique code and a description; the code is reused as the
        // description.
        for (String code : new String[]{"left_front", "right_back"}) {
            CameraBean bean = new CameraBean();
            bean.setPhotoOnlyCode(code);
            bean.setPhotoDesc(code);
            beans.add(bean);
        }
        final List<List<CameraBean>> answers = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The call only records a start request on the caller; the next statement builds the
        // camera screen from that recorded intent.
        CheckSDKUtils.cypOpenCheckCamera(caller, beans, 0, 1, "0", new InterfaceManage.ICallBackCameraPhotoList() {
            @Override
            public void onCameraList(List<CameraBean> filePathList, int position) {
                answers.add(filePathList);
            }
        });
        CameraImplActivity camera = Robolectric.buildActivity(CameraImplActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        TestShutter.shoot(camera.camera_preview_new, 640, 480);
        // The highlight moving off index 0 marks that the shot was stored in slot 0; the loop
        // gives it up to 100 × 50 ms while draining the main looper.
        for (int i = 0; i < 100 && camera.mCameraBaseAdapter.getSelectHeightLight() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, camera.mCameraBaseAdapter.getSelectHeightLight());
        // The finish check runs with no idling, so back must finish the screen at once; by then
        // the callback must have received the slot list.
        tap(camera.findViewById(R.id.camera_impl_back_fl));
        assertTrue(camera.isFinishing());
        String path = answers.get(0).get(0).getPhotoLocalPath();
        // A non-zero length shows the shot was written to disk, not just given a path.
        assertTrue(new File(path).length() > 0);
    }
}
