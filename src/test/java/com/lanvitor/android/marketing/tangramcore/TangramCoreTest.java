/*
 * Checks the picture composer reached through the router. A JSON list of poster elements is sent
 * with a 300 x 200 canvas size, and the composer answers through the router callback with the path
 * of the rendered file. The test decodes that file and samples pixels inside and outside each
 * element's box. Native graphics mode is on so bitmap drawing and PNG encoding produce real
 * pixels. compose() is the shared helper both tests use to make the call and wait for the answer.
 */
package com.lanvitor.android.marketing.tangramcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TangramCoreTest {

    @Test
    public void templateRendersToAFileOfItsSizeAndContent() throws Exception {
        // Registers the view managers for the Text, CarImage and Image element types before any
        // element is rendered. Each test does this itself rather than relying on the other.
        TangramUI.registerDefaultViewManagers();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a wide blue car photo: the car image element crops it to fill its square, the image element stretches it
        File photo = new File(activity.getCacheDir(), "car.png");
        // The photo is 100 x 50, a 2:1 shape, so filling a square box and stretching to a 100 x 80
        // box put its pixels in different places.
        Bitmap blue = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(photo.getPath()); // native graphics set up on the main thread before the loader's thread
        String url = "file://" + photo.getPath();
        String elements = "[{\"elementType\":\"Text\",\"width\":100,\"height\":40,\"horizontalMargin\":20,\"verticalMargin\":30,"
                + "\"privateProps\":{\"textContent\":\"price\",\"backgroundColor\":\"#FF0000\",\"typeface\":\"PuHuiTi-Bold\"}},"
                + "{\"elementType\":\"CarImage\",\"coordinateSystem\":\"LeftTop\",\"width\":100,\"height\":100,\"horizontalMargin\":150,\"verticalMargin\":50,"
                + "\"privateProps\":{\"imageUrl\":\"" + url + "\"}},"
                + "{\"elementType\":\"Image\",\"coordinateSystem\":\"LeftTop\",\"width\":100,\"height\":80,\"horizontalMargin\":20,\"verticalMargin\":100,"
                + "\"privateProps\":{\"imageUrl\":\"" + url + "\"}}]";
        List<Map<String, Object>> answers = compose(activity, elements);

        File file = new File((String) answers.get(0).get("url"));
        assertTrue(file.exists());
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        // Taking margins from the left and top, as for the other elements, the text box spans x 20
        // to 120 and y 30 to 70. (115, 65) lies inside it and shows the red background.
        assertEquals(Color.RED, bitmap.getPixel(115, 65));
        // (200, 53) is 3 px below the top of the car image's 100 x 100 box at (150, 50). A 2:1
        // photo cropped to fill the square covers its top rows. Fitting the photo inside the
        // square instead would leave the top 25 rows empty.
        assertEquals(Color.BLUE, bitmap.getPixel(200, 53));
        // (70, 175) is 5 px above the bottom of the image box, which spans y 100 to 180. It is
        // covered only if the photo is stretched to 100 x 80. Fitted inside and centred, the photo
        // would span only y 115 to 165.
        assertEquals(Color.BLUE, bitmap.getPixel(70, 175));
        // (270, 180) lies outside every element, so the canvas stays transparent there.
        assertEquals(0, Color.alpha(bitmap.getPixel(270, 180)));

        // The rendered file is removed through the router's deleteFile call, and the next line
        // checks that it is gone.
        IntellijCall.create("tangramCore", "deleteFile").put("filePath", file.getPath()).call(activity);
        assertTrue(!file.exists());
    }

    @Test
    public void textMarkedVisibleIsDrawn() throws Exception {
        TangramUI.registerDefaultViewManagers();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same red text element, now with an explicit visible flag set to true; it must still
        // be drawn at (115, 65).
        String elements = "[{\"elementType\":\"Text\",\"width\":100,\"height\":40,\"horizontalMargin\":20,\"verticalMargin\":30,"
                + "\"privateProps\":{\"textContent\":\"price\",\"backgroundColor\":\"#FF0000\",\"visible\":true}}]";
        List<Map<String, Object>> answers = compose(activity, elements);

        Bitmap bitmap = BitmapFactory.decodeFile((String) answers.get(0).get("url"));
        assertEquals(Color.RED, bitmap.getPixel(115, 65));
    }

    /**
     * Makes the compositePicture open call with the given elements on a 300 x 200 canvas and
     * collects every callback answer into a list. The answer comes from the composer's own work,
     * so the loop runs the main looper for 100 ms of looper time and sleeps 20 ms of real time. It
     * stops at the first answer or after 100 rounds. On timeout the returned list is empty, and
     * the caller's get(0) throws.
     */
    private static List<Map<String, Object>> compose(FragmentActivity activity, String elements) throws Exception {
        final List<Map<String, Object>> answers = new ArrayList<>();

        IntellijCall.create("compositePicture", "open").put("elements", elements)
                .put("height", 200).put("width", 300)
                .call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answers.add(result);
                    }
                });
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return answers;
    }
}
