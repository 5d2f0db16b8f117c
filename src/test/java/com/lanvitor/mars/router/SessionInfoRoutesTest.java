/*
 * Covers routes that read the logged-in session and the device, open another app, and open the
 * auth screen. A user parsed from JSON with Gson is stored in the AppSession singleton, and the
 * logout after each test clears it so the next test starts without a user. The privilege and
 * marsDevice routes answer through one shared callback into a list, which is read back in call
 * order.
 */
package com.lanvitor.mars.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SessionInfoRoutesTest {

    /**
     * Routes that need no activity are called with the application as their context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * Appends every answer, so the first call's result is at index 0 and the second call's at
     * index 1.
     */
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    /**
     * AppSession is shared across the process, so without this step the stored user would carry
     * over into other tests.
     */
    @After
    public void logout() {
        AppSession.getInstance().logout();
    }

    @Test
    public void privilegeAndDeviceRoutesAnswerTheSessionUserAndDevice() {
        // The JSON field names differ from the answer keys: token is answered as userToken, and
        // shopCode as storeId.
        AppSession.getInstance().putUser(new Gson().fromJson(
                "{\"userId\":\"u1\",\"userName\":\"Li Lei\",\"shopCode\":\"S9\",\"token\":\"t1\",\"cityName\":\"Hangzhou\"}", UserDAO.class));
        IntellijCall.create("privilege", "get").call(app, collect);
        IntellijCall.create("marsDevice", "getDeviceInfo").call(app, collect);

        assertEquals("u1", answers.get(0).get("userId"));
        assertEquals("t1", answers.get(0).get("userToken"));
        assertEquals("S9", answers.get(0).get("storeId"));
        assertEquals("Hangzhou", answers.get(0).get("cityName"));
        assertEquals("android", answers.get(1).get("systemName"));
        assertEquals("2.7.2", answers.get(1).get("appVersion"));
    }

    @Test
    public void threePartyAppOpensTheAppOrElseItsDownloadPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // com.other.app is not installed yet, so the route opens downloadUrl instead of the
        // protocol URI.
        IntellijCall.create("threePartyApp", "open").put("protocol", "other://home").put("target", "com.other.app")
                .put("downloadUrl", "https://dl.test/other").call(page);
        assertEquals("https://dl.test/other", shadowOf(page).getNextStartedActivity().getDataString());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        // Once the target package is installed, the same call, now without a downloadUrl, must
        // open the protocol URI.
        shadowOf(app.getPackageManager()).installPackage(other);
        IntellijCall.create("threePartyApp", "open").put("protocol", "other://home").put("target", "com.other.app")
                .call(page);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals("other://home", open.getDataString());
        // The app is reached through its protocol URI alone, and no package is set on the intent.
        assertNull(open.getPackage());
    }

    @Test
    public void authLoginRouteOpensTheAuthScreenWithTheQuery() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The scope value contains a space, which must reach the query extra percent-encoded as
        // %20.
        IntellijCall.create("authlogin", "open").put("appId", "a1").put("scope", "user info").call(page);
        Intent auth = shadowOf(page).getNextStartedActivity();
        // The class is compared by name only.
        assertEquals("com.lanvitor.mars.auth.OpenAuthActivity", auth.getComponent().getClassName());
        assertTrue(auth.getStringExtra("query").contains("scope=user%20info"));
        assertTrue(auth.getStringExtra("query").contains("appId=a1"));
    }
}
