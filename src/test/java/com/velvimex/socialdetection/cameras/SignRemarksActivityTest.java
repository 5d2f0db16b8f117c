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

    /** A mark tapped on the photo is drawn into a signed copy and stored with the photo's name. */
    @Test
    public void marksAPhotoAndSavesTheSignedCopy() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File photo = new File(app.getCacheDir(), "left_front.jpg");
        BitmapUtils.saveBitmapToSDCard(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), photo.getPath());
        CameraBean bean = new CameraBean();
        bean.setPhotoLocalPath(photo.getPath());
        List<CameraBean> beans = new ArrayList<>();
        beans.add(bean);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SignRemarksActivity.startCameraImplActivity(caller, "left_front", beans, 0, 0, "R100");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SignRemarksActivity activity = Robolectric.buildActivity(SignRemarksActivity.class, intent).setup().get();

        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.sign_remarks_ptl).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 80, 0));
        tap(activity.findViewById(R.id.check_sign_save));
        File signed = new File(PathManagerBase.SDCARD_SIGN_PHOTO_PATH, "left_front.jpg");
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertTrue(signed.isFile());
        assertEquals(1, CYPDBHelper.create(app)
                .queryBySqlReturnArrayList("SELECT * FROM tb_remarksInfo WHERE key_id = 'left_front'").size());
    }
}
