/*
 * Checks that SystemImageChoose, opened with a request code taken from a router call, answers that
 * call only after it has saved the picked images off the main thread. The test gets the integer id
 * from a routerTestScreen call, launches the activity with it, and feeds the picker a two-image
 * result. It then asserts nothing was answered yet and pumps the main looper until the answer
 * arrives.
 */
package com.lanvitor.mars.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SystemImageChooseTest {

    /**
     * Writes a 40x30 ARGB bitmap as a JPEG at quality 90 into the cache dir and returns its file:
     * Uri, so each picked item points at a real, readable image.
     */
    private static Uri photo(Application app, String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedImagesAreSavedOffTheMainThreadThenAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the image-read permission up front, so the activity can go straight on to launch
        // the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        List<Map<String, Object>> answers = new ArrayList<>();
        // The router call's return value is cast to Integer and used as the request code that ties
        // the activity's answer back to answers::add.
        int id = (Integer) Router.parse("mars://open/routerTestScreen?count=1").call(app, answers::add);
        Activity choose = Robolectric.buildActivity(SystemImageChoose.class,
                new Intent().putExtra(SystemImageChoose.RN_REQUEST_CODE, id)).setup().get();
        // receiveResult below must be given the same intent the activity started for result.
        Intent picker = shadowOf(choose).getNextStartedActivityForResult().intent;

        // newRawUri creates one item and addItem adds a second, so the answer's body list is
        // expected to hold 2 entries.
        ClipData picks = ClipData.newRawUri("a", photo(app, "a.jpg"));
        picks.addItem(new ClipData.Item(photo(app, "b.jpg")));
        Intent result = new Intent();
        result.setClipData(picks);
        shadowOf(choose).receiveResult(picker, Activity.RESULT_OK, result);
        // the main thread did not wait for the images
        assertTrue(answers.isEmpty());

        // Polls at most 500 times, 10 ms apart, which is about 5 seconds. Idling the main looper
        // each round lets the answer posted back from the background work run.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((List<?>) answers.get(0).get("body")).size());
        // The activity finishes itself once it has answered.
        assertTrue(choose.isFinishing());
    }
}
