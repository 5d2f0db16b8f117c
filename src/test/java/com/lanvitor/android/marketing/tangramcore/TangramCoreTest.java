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

import com.lanvitor.android.marketing.tangramcore.bridge.ParseBridge;
import com.lanvitor.android.marketing.tangramui.text.TextElementManager;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TangramCoreTest {

    @Test
    public void templateRendersToAFileOfItsSizeAndContent() throws Exception {
        ParseBridge.registerViewManager(new TextElementManager());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String elements = "[{\"elementType\":\"Text\",\"width\":100,\"height\":40,\"horizontalMargin\":20,\"verticalMargin\":30,"
                + "\"privateProps\":{\"textContent\":\"price\",\"backgroundColor\":\"#FF0000\",\"typeface\":\"PuHuiTi-Bold\"}}]";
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

        File file = new File((String) answers.get(0).get("url"));
        assertTrue(file.exists());
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(25, 35));
        assertEquals(0, Color.alpha(bitmap.getPixel(150, 150)));

        IntellijCall.create("tangramCore", "deleteFile").put("filePath", file.getPath()).call(activity);
        assertTrue(!file.exists());
    }
}
