/*
 * Exercises the photo-marking screen on a fresh 400×300 JPEG. open() saves the image in the cache
 * directory and starts the screen through its static launcher, using the file name as the key. One
 * test touches the mark layout and saves. It expects a signed copy under
 * PathManagerBase.SDCARD_SIGN_PHOTO_PATH and one tb_remarksInfo row for that key. The other test
 * marks near the right edge and checks that the back control removes both the mark view and its
 * point.
 */
package com.velvimex.socialdetection.cameras;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignRemarksActivityTest {

    /**
     * Each call writes its own file named after the key, so the two tests use different names; the
     * same name twice would overwrite the photo.
     */
    private static SignRemarksActivity open(String name) {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        BitmapUtils.saveBitmapToSDCard(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), photo.getPath());
        CameraBean bean = new CameraBean();
        bean.setPhotoLocalPath(photo.getPath());
        List<CameraBean> beans = new ArrayList<>();
        beans.add(bean);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SignRemarksActivity.startCameraImplActivity(caller, name, beans, 0, 0, "R100");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SignRemarksActivity.class, intent).setup().get();
    }

    /** A mark tapped on the photo is drawn into a signed copy and stored with the photo's name. */
    @Test
    public void marksAPhotoAndSavesTheSignedCopy() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 × 1024 × 1024 = 536,870,912 bytes reported free through the ActivityManager shadow,
        // set before the screen is opened.
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SignRemarksActivity activity = open("left_front");

        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at (100, 80) is enough to place a mark; no ACTION_UP follows.
        activity.findViewById(R.id.sign_remarks_ptl).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 80, 0));
        tap(activity.findViewById(R.id.check_sign_save));
        File signed = new File(PathManagerBase.SDCARD_SIGN_PHOTO_PATH, "left_front.jpg");
        // The save completes later than the tap, so the loop sleeps and drains the main looper up
        // to 100 × 50 ms until the screen finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertTrue(signed.isFile());
        // Counting rows for the key catches both a missing insert and a duplicate one.
        assertEquals(1, CYPDBHelper.create(app)
                .queryBySqlReturnArrayList("SELECT * FROM tb_remarksInfo WHERE key_id = 'left_front'").size());
    }

    /** Undo takes the last mark off the photo together with its record, also in the right half. */
    @Test
    public void undoRemovesTheLastMarkFromThePhoto() throws Exception {
        SignRemarksActivity activity = open("right_rear");
        PictureTagLayout marks = activity.findViewById(R.id.sign_remarks_ptl);
        long now = SystemClock.uptimeMillis();
        // getWidth() is read after setup, so width − 20 puts the touch 20 px from the laid-out
        // right edge, in the right half.
        marks.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, marks.getWidth() - 20, 80, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, marks.getChildCount());

        // One tap must clear both the point list and the child views, so each mark's view and
        // record go together.
        tap(activity.findViewById(R.id.check_sign_back));
        assertEquals(0, marks.getPoints().size());
        assertEquals(0, marks.getChildCount());
    }
}
