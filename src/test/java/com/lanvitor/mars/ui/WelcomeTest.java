/*
 * StartRunner.start and follow walk the start from one started activity to the next. laterStart
 * sets up the stored state of an agreement accepted earlier, and serves the given agreement JSON
 * from a local server registered as the "lute" host. awaitNext keeps following because the
 * agreement answer arrives later, off the main thread. The session is logged out before each test,
 * and the server is shut down after it.
 */
package com.lanvitor.mars.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.sdk.io.prefs.PrefsManager;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.StartRunner;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.appsession.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start through the manifest's launcher: agreement, guide, login page, main page, deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private final MockWebServer server = new MockWebServer();

    /** AppSession outlives the test's application: a token from an earlier test is not this one's. */
    @Before
    public void loggedOut() {
        AppSession.getInstance().logout();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A later start: the agreement was accepted before, the "lute" host is this machine's server. */
    private void laterStart(String agreementJson) throws Exception {
        // Marks agreement version "1" as both current and read; a server version of "2" then
        // differs and shows the page again, while "1" lets the start go on.
        PrefsManager.getINSTANCE().nameOfPrefs("permanentPref").putBoolean(AgreementActivity.FIRST_START, true);
        App.getInstance().isFirstStart = false;
        AppSession.getInstance().getSpfApp().put(AgreementActivity.AGREEMENT_VERSION, "1");
        AppSession.getInstance().getSpfApp().put(AgreementActivity.AGREEMENT_READ_VERSION, "1");
        // The response is queued before start, and the host is registered only after start, since
        // url() needs the bound port.
        server.enqueue(new MockResponse().setBody(agreementJson));
        server.start();
        SCConfig.with().getHostMap().put("lute", server.url("/").toString());
    }

    /** Runs the main looper until the agreement request has been answered and its activity started. */
    private Activity awaitNext(Activity showing) throws Exception {
        // Tries 100 times at 50 ms (about 5 s). It returns the first different activity, or the
        // current one once it is finishing; on timeout it returns the unchanged activity and the
        // caller's assert fails.
        for (int i = 0; i < 100; i++) {
            Activity next = StartRunner.follow(showing);
            if (next != showing || showing.isFinishing()) {
                return next;
            }
            Thread.sleep(50);
        }
        return showing;
    }

    @Test
    public void firstStartShowsTheAgreementAndAgreeLeadsToTheGuideAndTheLoginPage() throws Exception {
        Activity agreement = StartRunner.start(null);
        assertTrue(agreement instanceof AgreementActivity);

        Touch.tap(agreement.findViewById(R.id.agree));
        // After agreeing on a first start, the app is initialised, the first-start mark is
        // cleared, and the guide follows.
        Activity guide = StartRunner.follow(agreement);
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
        assertTrue(App.getInstance().isAppFinishedInit());
        assertFalse(App.getInstance().isFirstStart);

        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        Touch.tap(pager.getChildAt(pager.getChildCount() - 1));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void agreeWhenLoggedInOpensTheMainPage() throws Exception {
        AppSession.getInstance().putToken("t-1");
        Activity agreement = StartRunner.start(null);
        Touch.tap(agreement.findViewById(R.id.agree));

        // With a token stored, agreeing starts MainActivity straight away.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void declineFinishesTheStart() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // On a first start the welcome screen leads to the agreement.
        Activity agreement = StartRunner.follow(welcome);
        Touch.tap(agreement.findViewById(R.id.unagree));

        // Declining closes the welcome screen, keeps the first-start mark and starts no further
        // activity.
        assertTrue(welcome.isFinishing());
        assertTrue(App.getInstance().isFirstStart);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLaterStartWithANewAgreementVersionShowsItAgain() throws Exception {
        // Server version "2" against the stored "1", so the agreement is shown again with the
        // server's text.
        laterStart("{\"success\":true,\"data\":{\"version\":\"2\",\"copywriting\":\"new terms\"}}");
        Activity showing = awaitNext(StartRunner.start(null));

        assertTrue(showing instanceof AgreementActivity);
        assertTrue(((TextView) showing.findViewById(R.id.content)).getText().toString().contains("new terms"));
        assertEquals("/legalAffairsController/getCopywriting.json", server.takeRequest().getPath());
    }

    @Test
    public void aDeepLinkToAuthloginOpensTheAuthPage() throws Exception {
        laterStart("{\"success\":true,\"data\":{\"version\":\"1\",\"copywriting\":\"terms\"}}");
        // With an unchanged version, the authlogin deep link goes to the login page's openauth
        // path and keeps its "package" query.
        Activity showing = awaitNext(StartRunner.start(Uri.parse("mars://app/authlogin?package=com.example.x")));

        assertTrue(showing instanceof JarvisWebviewActivity);
        assertTrue(showing.getIntent().getExtras().toString().contains("web-app-mars-h5-login/#/openauth?package=com.example.x"));
    }

    @Test
    public void aLaterStartWhoseAgreementRequestFailsStillInitialisesTheApp() throws Exception {
        // An empty body is queued, and the server is shut down before the start, so the agreement
        // request fails; the start still initialises the app and moves on to the guide.
        laterStart("");
        server.shutdown();
        Activity showing = awaitNext(StartRunner.start(null));

        assertTrue(String.valueOf(showing), showing instanceof GuideActivity);
        assertTrue(App.getInstance().isAppFinishedInit());
    }
}
