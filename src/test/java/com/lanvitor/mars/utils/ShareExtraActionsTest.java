package com.lanvitor.mars.utils;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareExtraActionsTest {

    @Test
    public void thePanelOffersThePuzzleAndTheVideoShareThatTheAppRegisters() throws Exception {
        App.getInstance().delayInitLast();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(activity.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IntellijCall.create("shareHandler", "open").put("channels", Arrays.asList("SCCWechatSession"))
                .put("operations", Arrays.asList(TangramUtils.OPERATION_TYPE_TANGRAM, VideoShareOption.OPERATION_TYPE_VIDEO_SHARE))
                .put("title", "A car").put("url", "https://cars.example/1").put("image", image.getAbsolutePath()).call(activity);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView more = content.findViewById(R.id.rl_popview_share_more_recycler_view);
        assertEquals(2, more.getChildCount());
        assertEquals("拼图", ((TextView) more.getChildAt(0).findViewById(R.id.operator_text)).getText().toString());
        assertEquals("视频", ((TextView) more.getChildAt(1).findViewById(R.id.operator_text)).getText().toString());
    }
}
