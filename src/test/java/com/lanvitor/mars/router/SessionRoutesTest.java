/*
 * Tests the "mainReceiver" and "postLogin" routes by calling them through IntellijCall on a bare
 * Robolectric activity. Each test then checks the AppSession singleton, the activity the route
 * started, and the answers gathered by the shared collect callback. setUp runs the app's delayed
 * init before any route is called. The @After logout keeps a session from one test leaking into
 * the next. Within a test, answers holds callback results in call order, so each index in the
 * asserts counts the earlier calls that answered through collect.
 */
package com.lanvitor.mars.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.App;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.ui.MainActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SessionRoutesTest {

    /**
     * JUnit builds a new test instance per test method, so this list starts empty in every test,
     * and answers.get(n) is the (n+1)th answer of that test.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @Before
    public void setUp() {
        App.getInstance().delayInit();
    }

    @After
    public void logout() {
        // AppSession is a process singleton. postLoginCheckAnswersWhetherASessionIsOpen relies on
        // this logout, because its first check expects auth false.
        AppSession.getInstance().logout();
    }

    @Test
    public void loginSuccessStoresTheUserAndOpensTheHomeScreen() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // The user is passed as a JSON string, and the route itself turns it into the stored user
        // and token checked below.
        IntellijCall.create("mainReceiver", "loginSuccess")
                .put("user", "{\"userId\":\"u1\",\"userName\":\"Li Lei\",\"token\":\"t1\"}").call(login);

        assertEquals("u1", AppSession.getInstance().getUser().getUserId());
        assertEquals("t1", AppSession.getInstance().getToken());
        // The route started the home screen from the login activity, and getNextStartedActivity
        // returns that intent.
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // getUserInfo answers with a UserDAO object under "user", not with the JSON string it was
        // given.
        IntellijCall.create("mainReceiver", "getUserInfo").call(login, collect);
        assertEquals("Li Lei", ((UserDAO) answers.get(0).get("user")).getUserName());
    }

    @Test
    public void logoutClearsTheUserAndOpensTheLoginPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Stores a user and token first, so the logout below has a session to clear.
        IntellijCall.create("mainReceiver", "updateUser").put("user", "{\"userId\":\"u2\",\"token\":\"t2\"}").call(page, collect);
        assertEquals(true, answers.get(0).get("success"));

        IntellijCall.create("mainReceiver", "logoutSuccess").call(page);
        // After logout the user object is still returned, but its id is null and the token is the
        // empty string.
        assertEquals(null, AppSession.getInstance().getUser().getUserId());
        assertEquals("", AppSession.getInstance().getToken());
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getNextStartedActivity().toUri(0).contains("h5_lanvitor_26124"));
    }

    @Test
    public void loginPageIsAskedForOverHttps() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("mainReceiver", "logoutSuccess").call(page);
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void postLoginCheckAnswersWhetherASessionIsOpen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // No session exists yet, so this first answer, at index 0, reports auth false.
        IntellijCall.create("postLogin", "check").call(page, collect);
        assertEquals(false, answers.get(0).get("auth"));

        IntellijCall.create("mainReceiver", "updateUser").put("user", "{\"userId\":\"u3\",\"token\":\"t3\"}").call(page, collect);
        // Index 1 holds the updateUser answer, so this second check lands at index 2.
        IntellijCall.create("postLogin", "check").call(page, collect);
        assertEquals(true, answers.get(2).get("auth"));
    }

    @Test
    public void notificationStatusIsAnswered() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Notifications are turned off through the shadow NotificationManager, so the route must
        // report isOpened false.
        shadowOf(page.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        IntellijCall.create("mainReceiver", "getSysnNotifyStatus").call(page, collect);
        assertEquals(false, answers.get(0).get("isOpened"));
    }
}
