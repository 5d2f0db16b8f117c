package com.lanvitor.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.sdk.webview.comopnent.MarsACComponent;
import com.lanvitor.mars.sdk.webview.comopnent.DefaultUIComponent;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TowerFragmentTest {

    /**
     * Loaded with loadUrlForce before the fragment is attached, so it is the first url the shadow
     * WebView records after setUp.
     */
    private static final String PAGE = "http://127.0.0.1/projects/index.html#/";

    private FragmentActivity activity;
    private TowerFragment tower;
    private TowerWebView webView;
    /**
     * Set only by the DefaultUIComponent added in setUp, so it stays null until the page sends
     * SetWebViewTitle.
     */
    private String title;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tower = TowerFragment.newInstance();
        tower.addComponent(new DefaultUIComponent() {
            @Override
            public void onSetTitle(String t) {
                title = t;
            }
        });
        // The url is given before the fragment is attached; the first test shows it has been
        // loaded once the commit and the looper idle below have run.
        tower.loadUrlForce(PAGE);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tower).commitNow();
        // Draining the main looper runs whatever the fragment posted while attaching, so the
        // WebView and its client exist before getWebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        webView = tower.getWebView(activity);
    }

    /** The page sends an event the way its Jockey script does: by opening a jockey:// url. */
    private boolean pageSends(String event, int id, String json) {
        return client().shouldOverrideUrlLoading(webView, "jockey://" + event + "/" + id + "?" + Uri.encode(json));
    }

    private WebViewClient client() {
        // Read from the shadow on each call rather than cached, so it is always the client the
        // fragment installed last.
        return shadowOf((WebView) webView).getWebViewClient();
    }

    private String lastScript() {
        // Scripts are run through loadUrl as javascript: urls, so the last loaded url is either
        // the last script the fragment ran or the last page it loaded.
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    @Test
    public void loadsThePageAndInjectsScriptsWhenItFinishes() {
        assertEquals(PAGE, lastScript());
        // Finishing the page makes the fragment load a script; the check only needs that script to
        // name the inject.js url.
        client().onPageFinished(webView, PAGE);
        assertTrue(lastScript().contains("https://img.cdn.example/cuckoo/dist/inject.js"));
    }

    @Test
    public void subscribedBridgeGetsThePageDataAndAnswers() {
        tower.subscribe("UserBridge", new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> t) {
                // Builds the answer from the page's data: with {"who":"me"} the result is
                // {"userToken":"tk-me"}, which reaches the page as triggerCallback with the page's
                // id 7.
                t.setResult(Collections.singletonMap("userToken", "tk-" + t.getData().get("who")));
            }
        });
        assertTrue(pageSends("UserBridge", 7, "{\"who\":\"me\"}"));
        assertEquals("javascript:Jockey.triggerCallback(\"7\",{\"userToken\":\"tk-me\"})", lastScript());
    }

    @Test
    public void userTokenGoesOnlyToWhiteListedPagesAndIsNotLogged() {
        // The config supplies the token lazily and allows a single host; the first request below
        // comes from the set-up page on that host, so its answer carries the token.
        tower.setTowerConfig(new TowerConfig() {
            @Override
            public LazyTokenCallback getTokenCallback() {
                return () -> "tk-secret";
            }

            @Override
            public LazyCookieCallback getCookieCallback() {
                return new LazyCookieCallback() {
                    @Override
                    public java.util.List<String> getHostWhiteList() {
                        return Collections.singletonList("127.0.0.1");
                    }

                    @Override
                    public Map<String, String> getCookies() {
                        return Collections.emptyMap();
                    }
                };
            }
        });
        pageSends("UserBridge", 4, "{}");
        assertTrue(lastScript(), lastScript().startsWith("javascript:Jockey.triggerCallback(\"4\"") && lastScript().contains("tk-secret"));
        // After navigating to a host outside the white list, the next UserBridge request gets no
        // answer at all: the last loaded url stays the navigated page.
        webView.loadUrl("https://example.org/");
        pageSends("UserBridge", 5, "{}");
        assertEquals("https://example.org/", lastScript());
        // ShadowLog keeps every log line written during the test, so scanning it shows the token
        // value was never logged.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("tk-secret"));
        }
    }

    @Test
    public void aServiceRoutesMapAnswerReachesThePage() {
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
        try {
            tower.addComponent(new MarsACComponent(activity));
            pageSends("moduleHandler", 5, "{\"protocol\":\"mars://get/UserInfo\"}");
            assertTrue(lastScript(), lastScript().startsWith("javascript:Jockey.triggerCallback(\"5\",{\"userInfo\":{"));
            assertTrue(lastScript(), lastScript().contains("\"token\":\"t1\""));
        } finally {
            AppSession.getInstance().logout();
        }
    }

    @Test
    public void builtInBridgesAreRegisteredOnFirstUse() {
        // SetWebViewTitle reaches the UI component with no subscribe call, so built-in bridges
        // answer on first use.
        pageSends("SetWebViewTitle", 1, "{\"title\":\"Orders\"}");
        assertEquals("Orders", title);
        // hasJockey stays false until the page announces itself with JockeyExistBridge, which is
        // answered with a null result.
        assertFalse(tower.hasJockey());
        pageSends("JockeyExistBridge", 2, "{}");
        assertTrue(tower.hasJockey());
        assertEquals("javascript:Jockey.triggerCallback(\"2\",null)", lastScript());
    }

    @Test
    public void unknownEventIsIgnored() {
        // The unknown event is still claimed, yet no script goes out, while an ordinary https link
        // is left to the WebView.
        String before = lastScript();
        assertTrue(pageSends("NoSuchBridge", 3, "{}"));
        assertEquals(before, lastScript());
        assertFalse(client().shouldOverrideUrlLoading(webView, "https://example.org/next"));
    }

    @Test
    public void postedEventGetsThePageAnswerAsTheCallbackType() {
        // A one-slot array lets the anonymous callback store the answer, since a captured local
        // must be effectively final.
        final Map<?, ?>[] answer = new Map[1];
        tower.post("shareBridge", new Callback<Map<String, Object>>() {
            @Override
            public void call(Tower<Map<String, Object>, Object> t) {
                answer[0] = t.getData();
            }
        });
        String sent = lastScript();
        // post sends the event name, a fresh numeric id and null data to the page.
        assertTrue(sent, sent.matches("javascript:Jockey\\.trigger\\(\"shareBridge\",\\d+,null\\)"));
        // Keeps only the digits before ",null)": Jockey.trigger("shareBridge",12,null) gives 12.
        // Replying with that id through the callback event routes the page's answer to the posted
        // Callback.
        int id = Integer.parseInt(sent.replaceAll("\\D*(\\d+),null\\)", "$1"));
        pageSends("callback", id, "{\"title\":\"car\",\"carNum\":3}");
        // The page's JSON arrives as the callback's Map, and a key the page did not send reads as
        // null.
        assertEquals("car", answer[0].get("title"));
        assertNull(answer[0].get("missing"));
    }

    @Test
    public void pageHearsWhenItsTabIsHiddenAndShownAgain() {
        // Hiding and then showing the fragment through transactions sends DisappearAction and
        // AppearAction to the page.
        activity.getSupportFragmentManager().beginTransaction().hide(tower).commitNow();
        assertTrue(lastScript(), lastScript().startsWith("javascript:Jockey.trigger(\"DisappearAction\""));
        activity.getSupportFragmentManager().beginTransaction().show(tower).commitNow();
        assertTrue(lastScript(), lastScript().startsWith("javascript:Jockey.trigger(\"AppearAction\""));
    }

    @Test
    public void backAsksThePageFirstWhenItHasJockey() {
        // Once the page has announced Jockey, back asks the page with GoBackEvent instead of
        // acting at once.
        pageSends("JockeyExistBridge", 1, "{}");
        tower.onBackPressedSupport();
        String sent = lastScript();
        assertTrue(sent, sent.startsWith("javascript:Jockey.trigger(\"GoBackEvent\""));
        int id = Integer.parseInt(sent.replaceAll("\\D*(\\d+),null\\)", "$1"));
        // goback 0 keeps the activity running; goback 1 on the next back press lets it finish.
        pageSends("callback", id, "{\"goback\":0}");
        assertFalse(activity.isFinishing());
        tower.onBackPressedSupport();
        id = Integer.parseInt(lastScript().replaceAll("\\D*(\\d+),null\\)", "$1"));
        pageSends("callback", id, "{\"goback\":1}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushedPageGetsTheDataAndAnswersThePageThatOpenedIt() {
        // The push starts an activity for result carrying the url and the data re-serialised; Gson
        // reads 7 as a double, so it comes back as 7.0.
        pageSends("PushWebVCBridge", 9, "{\"url\":\"http://127.0.0.1/next.html\",\"data\":{\"car\":7}}");
        Intent pushed = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("http://127.0.0.1/next.html", pushed.getStringExtra(TowerFragment.EXTRA_URL));
        assertEquals("{\"car\":7.0}", pushed.getStringExtra("Tower_h5_data"));
        // A result for request code Short.MAX_VALUE with Tower_h5_data answers the pushing
        // request, id 9, with that data unchanged.
        tower.onActivityResult(Short.MAX_VALUE, Activity.RESULT_OK, new Intent().putExtra("Tower_h5_data", "{\"picked\":true}"));
        assertEquals("javascript:Jockey.triggerCallback(\"9\",{\"picked\":true})", lastScript());
    }

    @Test
    public void moreMenuShowsThePageItemsAndRefreshReloads() {
        // The fragment answers H5MoreBridge by asking the page for its items with moreInfoBridge;
        // one page item gives a popup with two children.
        pageSends("H5MoreBridge", 1, "{}");
        String sent = lastScript();
        assertTrue(sent, sent.startsWith("javascript:Jockey.trigger(\"moreInfoBridge\""));
        int id = Integer.parseInt(sent.replaceAll("\\D*(\\d+),null\\)", "$1"));
        pageSends("callback", id, "{\"items\":[{\"id\":\"5\",\"text\":\"Favourite\"}]}");
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView();
        assertEquals(2, menu.getChildCount());
        Touch.tap(menu.getChildAt(0));
        // Tapping the page's item sends MoreItemClickEvent with the id after the moreInfoBridge
        // request, and the item id string "5" goes out as the number 5.
        assertEquals("javascript:Jockey.trigger(\"MoreItemClickEvent\"," + (id + 1) + ",{\"id\":5})", lastScript());
        // a tap closes the menu: the page opens it again for the refresh
        pageSends("H5MoreBridge", 2, "{}");
        id = Integer.parseInt(lastScript().replaceAll("\\D*(\\d+),null\\)", "$1"));
        pageSends("callback", id, "{\"items\":[{\"id\":\"5\",\"text\":\"Favourite\"}]}");
        menu = (android.view.ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The second child of the menu reloads the WebView once.
        Touch.tap(menu.getChildAt(1));
        assertEquals(1, shadowOf((WebView) webView).getReloadInvocations());
    }
}
