/*
 * Tests the additional-photo guide page, which fetches its guide from the server that
 * SectionTestBase provides along with request(). A successful body with two entries must yield two
 * tabs labelled by pictureType, two example pages, and a hidden empty view. A 500 response must
 * show the empty view, and tapping reload must fetch again and leave one tab.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class AdditionalCameraGuideActivityTest extends SectionTestBase {
    @Test
    public void guideShowsOneTabAndPageEachPhotoKind() throws Exception {
        // Queued before the page exists because the fetch happens during setup.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"defectdesArr\":["
                + "{\"pictureType\":\"铭牌\",\"pictureDes\":\"拍清铭牌上的字\"},{\"pictureType\":\"轮胎\",\"pictureDes\":\"拍出胎纹\"}]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.aRouterIntent(host, "/additional/guide");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AdditionalCameraGuideActivity page = Robolectric.buildActivity(AdditionalCameraGuideActivity.class, intent).setup().get();
        // startsWith lets query parameters follow the path.
        assertTrue(request().getPath().startsWith("/detectApi/getAdditionalPhotoGuide"));

        TabLayout tabs = page.mAdditionalPhotoGuide;
        assertEquals(2, tabs.getTabCount());
        // Tab 1 holds the second entry, so tab order follows the array, and each tab's custom view
        // is a TextView.
        assertEquals("轮胎", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(2, page.mAdditionalPhotoExampleHvp.getAdapter().getCount());
        assertEquals(View.GONE, page.checkEmptyViewLayout.getVisibility());
    }

    @Test
    public void failedGuideOffersReload() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // Built from a plain explicit intent with no extras, unlike the routed start above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalCameraGuideActivity.class);
        AdditionalCameraGuideActivity page = Robolectric.buildActivity(AdditionalCameraGuideActivity.class, intent).setup().get();
        // Taking the failed request confirms one fetch happened before the reload body is queued.
        request();
        assertEquals(View.VISIBLE, page.checkEmptyViewLayout.getVisibility());
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"defectdesArr\":[{\"pictureType\":\"铭牌\",\"pictureDes\":\"d\"}]}}"));
        tap(page.checkEmptyReload);
        // Reload must issue a second request; its single entry must leave exactly one tab and hide
        // the empty view.
        request();
        assertEquals(View.GONE, page.checkEmptyViewLayout.getVisibility());
        assertEquals(1, page.mAdditionalPhotoGuide.getTabCount());
    }
}
