/*
 * Checks that the share route shows the app's locked Douyin operation in its popup panel. Tapping
 * the operation before any unlock address has been fetched only shows a failure toast. A real PNG
 * file is written first, because the panel lists operations only for image shares.
 */
package com.lanvitor.mars.fcShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * A fixed phone-sized screen gives the popup and its rows real sizes, which Touch.tap asserts
 * before tapping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FcShareActionsTest {

    @Test
    public void theAppsLockedDouyinActionShowsInThePanelAndAsksForTheUnlockAddress() throws Exception {
        // Run before the share route is called, so whatever it sets up is in place for the panel.
        App.getInstance().delayInitLast();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(activity.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 20x20 PNG is enough to make the share an image share.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the panel lists operations only for an image share
        IntellijCall.create("shareHandler", "open").put("channels", Arrays.asList("SCCWechatSession"))
                .put("operations", Arrays.asList(SCCDouyinLockSession.typeName)).put("title", "A car")
                .put("url", "https://cars.example/1").put("image", image.getAbsolutePath()).call(activity);
        // Lets the posted popup show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RecyclerView more = content.findViewById(R.id.rl_popview_share_more_recycler_view);
        // The only operation passed, so it is the first row of the "more" list.
        assertEquals("抖音", ((TextView) more.getChildAt(0).findViewById(R.id.operator_text)).getText().toString());

        // no unlock address was fetched yet: only a toast, no dialog
        Touch.tap(more.getChildAt(0));
        assertEquals("获取直播微店功能地址失败", ShadowToast.getTextOfLatestToast());
    }
}
