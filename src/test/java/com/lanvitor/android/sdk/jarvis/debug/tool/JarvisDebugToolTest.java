/*
 * Walks the debug tool's screens under Robolectric. The jarvisDebug route opens
 * JarvisDebugActivity, whose menu leads to the list of registered routes. OpenPageActivity's H5
 * and React Native pages check their input, start JarvisWebviewActivity or SCRNActivity, and keep
 * a history of the URLs they opened. The helpers read list rows by asking the adapter for every
 * view rather than using laid-out children, and h5Page reaches the H5 page by drawing frames until
 * the pager has turned. Started activities are read from the application's shadow in the order
 * they were launched.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.JarvisDebugActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage.OpenPageActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage.OpenPageH5Fragment;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory.PageHistoryActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.router.RouterListActivity;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JarvisDebugToolTest {

    /**
     * Activities started through the application are queued on its shadow, and next reads them
     * from there.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getView is given a null convertView, so every row is built, including rows that would not be
     * laid out on screen; rows without the given text view are skipped.
     */
    private static List<String> texts(ListView lv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            TextView tv = row.findViewById(textId);
            if (tv != null) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routeOpensTheToolWhichListsTheRegisteredRoutes() {
        // The route is started from the application, so the started intent is read from the
        // application's shadow.
        Router.start(app, "app://open/jarvisDebug");
        Intent debug = next();
        assertEquals(JarvisDebugActivity.class.getName(), debug.getComponent().getClassName());

        JarvisDebugActivity activity = Robolectric.buildActivity(JarvisDebugActivity.class, debug).setup().get();
        ListView menu = activity.findViewById(R.id.lv);
        // Index 4 is the menu entry that opens the route list; this only works if at least five
        // rows are laid out.
        Touch.tap(menu.getChildAt(4));
        Intent routes = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterListActivity.class.getName(), routes.getComponent().getClassName());

        RouterListActivity list = Robolectric.buildActivity(RouterListActivity.class, routes).setup().get();
        List<String> protocols = texts((ListView) list.findViewById(R.id.lv), R.id.jarvis_router_protocol_item_tv_protocol);
        assertTrue(protocols.contains("app://open/jarvisDebug"));
        // A substring match on the whole list, so an entry that merely includes this protocol
        // still passes.
        assertTrue(protocols.toString().contains("app://open/jarvisWebview"));
    }

    private OpenPageH5Fragment h5Page() {
        OpenPageActivity activity = Robolectric.buildActivity(OpenPageActivity.class).setup().get();
        Touch.tap(activity.findViewById(R.id.ll_h5));
        // the pager turns to the page on drawn frames, which Robolectric does not draw by itself
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so each draw covers the whole window.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty rounds of 16 ms give the pager about one second of frames and posted work.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(frame);
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenPageH5Fragment) {
                return (OpenPageH5Fragment) f;
            }
        }
        // Fails the test if the pager never created the H5 page.
        throw new AssertionError("no H5 page");
    }

    /**
     * Fills in the URL and param, turns the jarvis switch on, taps open and drains the main looper
     * so any toast or started activity is in place before the caller checks.
     */
    private void open(OpenPageH5Fragment page, String url, String param) {
        View root = page.getView();
        ((EditText) root.findViewById(R.id.et_url)).setText(url);
        ((EditText) root.findViewById(R.id.et_param)).setText(param);
        ((Switch) root.findViewById(R.id.is_open_jarvis)).setChecked(true);
        Touch.tap(root.findViewById(R.id.tv_open));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openPageStartsTheChosenContainer() {
        OpenPageH5Fragment page = h5Page();
        open(page, "http://127.0.0.1/debug.html", "{\"autoPlay\":true}");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), started.getComponent().getClassName());
        StringBuilder extras = new StringBuilder();
        // Every extra is written out, so the URL is found whichever key holds it, and the
        // assertion message shows all of them.
        for (String key : started.getExtras().keySet()) {
            extras.append(key).append('=').append(started.getExtras().get(key)).append(' ');
        }
        assertTrue(extras.toString(), extras.toString().contains("127.0.0.1/debug.html"));
    }

    @Test
    public void openPageStartsTheReactNativeModuleWithItsProps() {
        OpenPageActivity activity = Robolectric.buildActivity(OpenPageActivity.class).setup().get();
        // Relies on the first fragment being the React Native page, which owns the module-name
        // field.
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) root.findViewById(R.id.et_module_name)).setText("CarList");
        ((EditText) root.findViewById(R.id.et_param)).setText("{\"carId\":\"c9\"}");
        Touch.tap(root.findViewById(R.id.tv_open));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SCRNActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CarList", started.getStringExtra(RNManager.EXTRA_COMPONENT_NAME));
        // The param JSON arrives as a serializable map of props, so carId reads back as c9.
        assertEquals("c9", ((Map<?, ?>) started.getSerializableExtra(RNManager.EXTRA_PROPS)).get("carId"));
    }

    @Test
    public void openedPagesAreListedNewestFirstOnTheNextVisit() {
        // Each call to h5Page builds a new activity, so the history must survive from one visit to
        // the next.
        open(h5Page(), "http://127.0.0.1/first.html", "");
        open(h5Page(), "http://127.0.0.1/second.html", "{\"autoPlay\":true}");
        // A third visit reads the history list, where the newest entry comes first.
        List<String> history = texts((ListView) h5Page().getView().findViewById(R.id.lv), R.id.tv_content);
        assertTrue(history.toString(), history.get(0).contains("second.html"));
        assertTrue(history.toString(), history.get(1).contains("first.html"));
    }

    @Test
    public void openPageRefusesAnEmptyUrlOrAParamThatIsNotJson() {
        OpenPageH5Fragment page = h5Page();
        // An empty URL is refused before the param is looked at.
        open(page, "", "");
        assertEquals("URL为空", ShadowToast.getTextOfLatestToast());
        open(page, "http://127.0.0.1/x", "not json");
        assertEquals("参数非JSON格式", ShadowToast.getTextOfLatestToast());
        // autoPlay must be a JSON boolean, so the number 1 is refused.
        open(page, "http://127.0.0.1/x", "{\"autoPlay\":1}");
        assertEquals("autoPlay非Boolean类型", ShadowToast.getTextOfLatestToast());
        // None of the three refused inputs started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageHistoryShowsTheScreensOpenedSinceStart() {
        // A screen is opened first so the history has at least one entry; it is listed by simple
        // class name.
        Robolectric.buildActivity(RouterListActivity.class).setup();
        PageHistoryActivity history = Robolectric.buildActivity(PageHistoryActivity.class).setup().get();
        List<String> names = texts((ListView) history.findViewById(R.id.lv),
                R.id.jarvis_debug_tool_page_history_list_view_item_tv_native_close_module_name);
        assertTrue(names.toString(), names.contains("RouterListActivity"));
    }
}
