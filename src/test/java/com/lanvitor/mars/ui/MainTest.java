/*
 * Checks the main page. A logged-in start through StartRunner passes the agreement and lands on
 * MainActivity. Its bottom bar has four items but five child views, and the "tab/choose" route and
 * a tap on a child switch which fragment is visible. A second test checks that the two main routes
 * differ only in FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.lanvitor.mars.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.R;
import com.lanvitor.mars.StartRunner;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.ai.AiAssistantFragment;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.widgets.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void loggedInStartShowsTheFourTabsAndTheAiTab() throws Exception {
        // The token must be stored before the start, or agreeing leads to the login path instead
        // of the main page.
        AppSession.getInstance().putToken("t-1");
        Activity agreement = StartRunner.start(null);
        Touch.tap(agreement.findViewById(R.id.agree));
        Activity main = StartRunner.follow(agreement);
        assertTrue(main.getClass().getName(), main instanceof MainActivity);

        MainActivity activity = (MainActivity) main;
        BottomBar bar = activity.findViewById(R.id.bottomBar);
        assertEquals(4, bar.getItemCount());
        // One child more than the items: child 2, tapped below, is the one that shows the AI
        // fragment.
        assertEquals(5, bar.getChildCount());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());

        // "my" selects position 3 and hides the home fragment.
        IntellijCall.create("tab", "choose").put("name", "my").call(activity);
        // Runs any work the tab switch posted before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bar.getCurrentItemPosition());
        assertFalse(home.isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).isVisible());

        Touch.tap(bar.getChildAt(2));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(AiAssistantFragment.class.getName()).isVisible());
    }

    @Test
    public void mainRoutesOpenTheMainPageTheReLoginOneAsANewTask() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(page, "mars://open/main");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Masking out the flag gives 0 when it is unset and the flag's value when set, as in the
        // re-login check below.
        assertEquals(0, open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Router.start(page, "mars://openWithReLogin/main");
        Intent reLogin = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reLogin.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, reLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
