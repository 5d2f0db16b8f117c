/*
 * Tests the agreement and guide pages on their own. While registered on the default EventBus,
 * onEvent records each AgreementEvent's agreement value in answers, so a test can count and read
 * what the page sent. tearDown unregisters the test only when it is registered, since the guide
 * test never registers. permanentFlag reads a boolean from the "permanentPref" prefs, defaulting
 * to false, to see what each page stored.
 */
package com.lanvitor.mars.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.fengche.sdk.io.prefs.PrefsManager;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.event.AgreementEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final List<Boolean> answers = new ArrayList<>();

    @Subscribe
    public void onEvent(AgreementEvent event) {
        answers.add(event.agreement);
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean permanentFlag(String key) {
        return PrefsManager.getINSTANCE().nameOfPrefs("permanentPref").getBoolean(key, false);
    }

    @Test
    public void agreementOnFirstStartShowsTheTermsAndAnswersAgree() {
        EventBus.getDefault().register(this);
        // A new application counts as a first start.
        assertTrue(App.getInstance().isFirstStart);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertTrue(((TextView) agreement.findViewById(R.id.content)).getText().toString().contains("《隐私政策》"));

        // Back does not close the agreement, so it must be answered with a button.
        agreement.onBackPressed();
        assertFalse(agreement.isFinishing());
        Touch.tap(agreement.findViewById(R.id.agree));

        // One tap sends exactly one event.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0));
        // Agreeing stores the FIRST_START flag permanently; declining, below, leaves it false.
        assertTrue(permanentFlag(AgreementActivity.FIRST_START));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void agreementDeclinedStoresNothing() {
        EventBus.getDefault().register(this);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        Touch.tap(agreement.findViewById(R.id.unagree));

        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
        assertFalse(permanentFlag(AgreementActivity.FIRST_START));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void guidesThreePagesLeadToTheLoginPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Creating the guide alone already stores that it was shown.
        assertTrue(permanentFlag("showed_guide_welcome"));
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // Jumps to the last of the three pages without animation, then taps the pager's last child
        // view.
        pager.setCurrentItem(2, false);
        Touch.tap(pager.getChildAt(pager.getChildCount() - 1));

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), login.getComponent().getClassName());
        // The login page opens in JarvisWebviewActivity with the login web-app path among its
        // extras.
        assertTrue(login.getExtras().toString().contains("/projects/Mars_WEB/web-app-mars-h5-login/"));
        assertTrue(guide.isFinishing());
    }
}
