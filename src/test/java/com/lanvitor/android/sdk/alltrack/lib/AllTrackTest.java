/*
 * Tests the auto-tracking SDK end to end against a MockWebServer. Before each test, the upload Sdk
 * and SccAllTrackDataAPI are initialised against the server. The test then drives real screens
 * under Robolectric and reads the event requests the server receives. TrackedActivity and
 * TrackedFragment call the tracking helper directly from their listeners and lifecycle methods.
 * nextEvent skips requests until it finds the named event, so tests do not depend on how many
 * other events come first. The circle-mode tests cover opening the element picker from a scheme
 * URL, the server refusing the code, and the detail screen loading stats and saving an event
 * definition.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.sdk.alltrack.lib.circle.entry.SelectModeInfo;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.SelectModeActivity;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.SelectModeDetailActivity;
import com.lanvitor.android.sdk.dataupload2.base.Sdk;
import com.lanvitor.mars.Touch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AllTrackTest {

    /** A page whose buttons are tracked the way the app's woven listeners do it. */
    public static class TrackedActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Three buttons share the vertical space equally through height 0 and weight 1. Only
            // the middle one, at index 1, gets the fixed id button1. The click test taps it and
            // expects element_id "button1" and path LinearLayout[0]/Button[1].
            for (int i = 0; i < 3; i++) {
                Button button = new Button(this);
                button.setId(i == 1 ? android.R.id.button1 : View.generateViewId());
                button.setText("Button " + i);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            setContentView(layout);
        }
    }

    /** A fragment with the hooks the app weaves into its fragments. */
    public static class TrackedFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The fragment's whole view is one button with id button2, whose click goes through
            // the same helper as the activity's buttons.
            Button button = new Button(getContext());
            button.setId(android.R.id.button2);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return button;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Together with the resume and hidden-change hooks, this passes the fragment's
            // lifecycle to the helper. The shown-fragment test needs those hooks to report exactly
            // one page view for the fragment, and none while it is hidden.
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            SensorsDataAutoTrackHelper.trackFragmentResume(this);
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        }
    }

    /**
     * One server per test instance. start() sets a dispatcher that answers {"code":0} to
     * everything, which some tests replace.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The upload Sdk is pointed at the server's base URL before the tracking API is
        // initialised.
        Sdk.init(app, "android", server.url("/").toString());
        SccAllTrackDataAPI.init(app);
    }

    @After
    public void stop() throws Exception {
        // The tracking API is used through static calls, so logout here clears a user the login
        // test set before the next test runs.
        SccAllTrackDataAPI.logout();
        server.shutdown();
    }

    /**
     * Takes requests in arrival order, waiting up to 5 s for each. It skips any request that is
     * not on the event path or carries another event name, and returns the first match. A 5 s gap
     * with no request ends the search with an AssertionError. Skipped requests are consumed, so a
     * later call cannot see them.
     */
    private JSONObject nextEvent(String name) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().equals(SccAllTrackDataAPI.PATH_EVENT)) {
                JSONObject event = new JSONObject(request.getBody().readUtf8());
                if (event.getString("event").equals(name)) {
                    return event;
                }
            }
        }
        throw new AssertionError("no " + name + " event");
    }

    @Test
    public void clickSendsEventWithPageAndElement() throws Exception {
        Activity activity = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        // Reading the activity's page view first also consumes it before the click is looked for.
        assertEquals(TrackedActivity.class.getName(),
                nextEvent(SccAllTrackDataAPI.EVENT_PAGE_VIEW).getJSONObject("properties").getString("page"));

        Touch.tap(activity.findViewById(android.R.id.button1));

        JSONObject props = nextEvent(SccAllTrackDataAPI.EVENT_CLICK).getJSONObject("properties");
        assertEquals(TrackedActivity.class.getName(), props.getString("page"));
        assertEquals("button1", props.getString("element_id"));
        assertEquals("Button 1", props.getString("element_content"));
        // The path indexes each view among its siblings: the layout at index 0, then the button at
        // index 1.
        assertEquals("LinearLayout[0]/Button[1]", props.getString("element_path"));
    }

    @Test
    public void shownFragmentIsThePageOfItsViews() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrackedFragment fragment = new TrackedFragment();
        // The fragment is added hidden and then shown, in two synchronous transactions, so its
        // page view may only come from the show.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        Touch.tap(activity.findViewById(android.R.id.button2));

        // Reads every request in order, without nextEvent, counting page views for the fragment
        // until the click arrives.
        int fragmentPageViews = 0;
        JSONObject event;
        do {
            event = new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
            if (event.getString("event").equals(SccAllTrackDataAPI.EVENT_PAGE_VIEW)
                    && event.getJSONObject("properties").getString("page").equals(TrackedFragment.class.getName())) {
                fragmentPageViews++;
            }
        } while (!event.getString("event").equals(SccAllTrackDataAPI.EVENT_CLICK));
        assertEquals("shown once, not while hidden", 1, fragmentPageViews);
        assertEquals(TrackedFragment.class.getName(), event.getJSONObject("properties").getString("page"));
        // No further request may arrive within 300 ms after the click.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void loginAndLogoutChangeTheTrackedUser() throws Exception {
        Activity activity = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        View button = activity.findViewById(android.R.id.button1);

        // login sets the user_id sent with later events. After logout, the event has no user_id
        // but still carries a non-empty device_id.
        SccAllTrackDataAPI.login("user-7");
        Touch.tap(button);
        assertEquals("user-7", nextEvent(SccAllTrackDataAPI.EVENT_CLICK).getString("user_id"));

        SccAllTrackDataAPI.logout();
        Touch.tap(button);
        JSONObject event = nextEvent(SccAllTrackDataAPI.EVENT_CLICK);
        assertFalse(event.has("user_id"));
        assertTrue(event.getString("device_id").length() > 0);
    }

    @Test
    public void circleModeOpensFromSchemeUrlAndListsElements() throws Exception {
        // Accepts only a check request with platform android, pid p1 and code c1, matching the
        // scheme URL below. Anything else gets code 1 with the message "bad code".
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean ok = request.getPath().startsWith("/circle/init/check?platform=android&pid=p1&code=c1");
                return new MockResponse().setBody(ok ? "{\"code\":0}" : "{\"code\":1,\"msg\":\"bad code\"}");
            }
        });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mars://circlemode?code=c1&pid=p1"));
        Activity activity = Robolectric.buildActivity(TrackedActivity.class, intent).setup().get();
        // The data is null once the activity is set up, so the circle-mode URL was taken off the
        // Intent.
        assertEquals(null, activity.getIntent().getData());

        // The check is answered asynchronously. The loop sleeps real time and idles the main
        // looper up to 50 times, about 5 s, until a visible TextView with the float window's label
        // appears in the decor view.
        TextView floatView = null;
        for (int i = 0; i < 50 && floatView == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            floatView = findText((ViewGroup) activity.getWindow().getDecorView(), "圈选");
        }
        assertNotNull("float window shown", floatView);

        // Tapping the float window starts SelectModeActivity, built here from the recorded Intent.
        // Its list must hold three rows, and the first row's title must show its fixed text.
        Touch.tap(floatView);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectModeActivity.class.getName(), started.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(SelectModeActivity.class, started).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        assertEquals(3, listView.getAdapter().getCount());
        assertEquals("当前元素", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.viewinfo_title)).getText());
    }

    @Test
    public void circleModeStaysOffWhenServerRefusesTheCode() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"bad code\"}");
            }
        });
        // Every check is refused, so the loop waits up to about 5 s for a toast. The toast must
        // carry the server's msg, and no float window label may appear.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mars://circlemode?code=x&pid=p1"));
        Activity activity = Robolectric.buildActivity(TrackedActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("bad code", ShadowToast.getTextOfLatestToast());
        assertNull(findText((ViewGroup) activity.getWindow().getDecorView(), "圈选"));
    }

    @Test
    public void detailScreenLoadsElementStatsAndSavesTheEvent() throws Exception {
        // Records the path and body of each /circle/ request in arrival order. element/show
        // answers with one indicator row; every other path gets code 0.
        final List<String> bodies = new ArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/circle/")) {
                    bodies.add(request.getPath() + " " + request.getBody().readUtf8());
                }
                return new MockResponse().setBody(request.getPath().equals("/circle/element/show")
                        ? "{\"code\":0,\"data\":{\"eventId\":0,\"indicator\":[{\"clickCount\":3,\"dateStr\":\"12-01\"}]}}"
                        : "{\"code\":0}");
            }
        });
        // Two entries go to the detail screen: a View picked at LinearLayout[0]/Button[1] with
        // content Buy, and an Activity entry for the page app.Page.
        ArrayList<SelectModeInfo> infos = new ArrayList<>();
        infos.add(new SelectModeInfo(SelectModeInfo.Type.View, null, "app.Page", "LinearLayout[0]/Button[1]", "Buy", 1));
        infos.add(new SelectModeInfo(SelectModeInfo.Type.Activity, null, "app.Page", null, null, 0));
        Application app = RuntimeEnvironment.getApplication();
        SelectModeDetailActivity.showDetail(app, infos, null, 0);
        // showDetail was given the Application, so the started Intent is read from the
        // application's shadow.
        Activity detail = Robolectric.buildActivity(SelectModeDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View save = detail.findViewById(R.id.btn_save);
        // Waits up to about 5 s for the save button to become enabled. By then, the first /circle/
        // request must have been element/show.
        for (int i = 0; i < 50 && !save.isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(bodies.get(0).startsWith("/circle/element/show"));

        ((EditText) detail.findViewById(R.id.edit_text_name)).setText("buy click");
        Touch.tap(save);
        // Saving must finish the screen. The loop waits up to about 5 s for isFinishing, and by
        // then the second recorded request must be element/create.
        for (int i = 0; i < 50 && !detail.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(detail.isFinishing());
        // Each recorded entry is "path body", so the JSON body starts after the first space.
        JSONObject created = new JSONObject(bodies.get(1).substring(bodies.get(1).indexOf(' ') + 1));
        assertTrue(bodies.get(1).startsWith("/circle/element/create"));
        assertEquals("buy click", created.getString("eventName"));
        assertEquals(1, created.getInt("qualification"));
        // The picked element's content Buy is sent as requestValue of the first entry in
        // elementList.
        assertEquals("Buy", created.getJSONArray("elementList").getJSONObject(0).getString("requestValue"));
    }

    /**
     * Depth-first search of the view tree for a visible TextView whose text equals the given
     * string. Each child is checked before the search descends into it, and null is returned when
     * nothing matches. contentEquals compares against the CharSequence, so styled text matches as
     * well.
     */
    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText()) && child.getVisibility() == View.VISIBLE) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
