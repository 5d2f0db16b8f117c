/*
 * Drives the multi-edit screen on a single wide image. A 1600×900 JPEG is written to the app's
 * attachment folder and passed in as the only image, both listed and marked for editing. The done
 * button is then tapped. A bus-registered Receiver catches the resulting RxBusCameraEvent. The
 * test reads the returned path and decodes only that file's bounds, checking it is a different
 * file whose shape is close to 4:3.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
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
public class MultiEditActivityTest {

    /**
     * Registered before the activity is built, so events posted during setup and after the tap are
     * both caught.
     */
    public static class Receiver {
        final List<RxBusCameraEvent> events = new ArrayList<>();

        @Subscribe
        public void onCamera(RxBusCameraEvent event) {
            events.add(event);
        }
    }

    /** A photo that is not 4:3 is cropped to 4:3 and handed back as the slot's photo. */
    @Test
    public void cropsAPhotoToFourThreeAndHandsItBack() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("attachment"), "wide.jpg");
        // 1600×900 is 16:9, so a 4:3 result can only come from a real crop, not from passing the
        // source through.
        BitmapUtils.saveBitmapToSDCard(Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888), photo.getPath());
        ImageItem item = new ImageItem();
        item.imageId = "1";
        item.imagePath = photo.getPath();
        item.isSelected = true;
        item.isEdit = true;
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(item);
        // The same list goes into both extras, so the one image is both shown and marked for
        // editing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiEditActivity.class)
                .putExtra("list", list).putExtra("need_edit_list", list).putExtra("reportCode", "R100");
        Receiver receiver = new Receiver();
        RxBus2.get().register(receiver);
        MultiEditActivity activity = Robolectric.buildActivity(MultiEditActivity.class, intent).setup().get();

        tap(activity.findViewById(R.id.doneBtn));
        // Sleeping gives other threads time to work and idling runs what they posted back, until
        // the screen finishes or 100 × 50 ms, about 5 s, pass.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        RxBus2.get().unregister(receiver);
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(31005), receiver.events.get(0).getId());
        String cropped = receiver.events.get(0).getCameraBeanList().get(0).getPhotoLocalPath();
        // A different path shows a new cropped file was written rather than the source being
        // handed back.
        assertNotEquals(photo.getPath(), cropped);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header dimensions are read into outWidth and outHeight;
        // no pixels are decoded.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        // Checks 4·height ≈ 3·width within 2% of 3·width; e.g. a 1200×900 crop gives 3600 on both
        // sides, with a tolerance of 3600 / 50 = 72.
        assertEquals(4 * size.outHeight, 3 * size.outWidth, 3 * size.outWidth / 50);
    }
}
