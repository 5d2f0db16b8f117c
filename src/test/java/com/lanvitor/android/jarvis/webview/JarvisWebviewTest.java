package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleHistory;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.HistoryBundleResponse;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class JarvisWebviewTest {

    /** Shows the activity that the last route call or page started. */
    static JarvisWebviewActivity started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JarvisWebviewActivity activity = Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static JarvisWebview webView(Activity activity) {
        return ((JarvisWebviewFragment) ((JarvisWebviewActivity) activity).getSupportFragmentManager()
                .getFragments().get(0)).getWebView();
    }

    /** The page calls bridge `name` with json through Jockey; returns the script that answers it. */
    static String call(JarvisWebview webView, String name, String json) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://" + name + "/7?" + Uri.encode(json));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    static String answer(String json) {
        return "javascript:Jockey.triggerCallback(\"7\"," + json + ")";
    }

    static JarvisWebviewActivity open(String url) {
        IntellijCall.create("jarvisWebview", "open").put("url", url).call(RuntimeEnvironment.getApplication());
        return started();
    }

    @Test
    public void theRouteOpensTheLocalBundleOrTheUrl() {
        IntellijCall.create("mars://open/jarvisWebview?bundleName=" + Uri.encode("h5_lanvitor_26124#/login?from=app")
                + "&nav[enable]=false&url=")[0].call(RuntimeEnvironment.getApplication());
        JarvisWebview local = webView(started());
        String page = "https://h5_lanvitor_26124.bundle.offline.example/index.html#/login?from=app";
        assertEquals(page, shadowOf(local).getLastLoadedUrl());
        WebResourceResponse file = shadowOf(local).getWebViewClient().shouldInterceptRequest(local, page);
        assertEquals("text/html", file.getMimeType());

        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/page")
                .put("bundleName", "h5_absent#/x").call(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1/page", shadowOf(webView(started())).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedPageKeepsOneWebView() {
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/a").call(RuntimeEnvironment.getApplication());
        ActivityController<JarvisWebviewActivity> page = Robolectric.buildActivity(JarvisWebviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRotatedPageStillAnswersItsRouteCaller() {
        final List<Map<String, Object>> results = new ArrayList<>();
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/share")
                .call(RuntimeEnvironment.getApplication(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        results.add(result);
                    }
                });
        ActivityController<JarvisWebviewActivity> page = Robolectric.buildActivity(JarvisWebviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        call(webView(page.get()), "JarvisWebviewCallbackBridge", "{\"type\":\"triggerData\",\"triggerData\":{\"title\":\"a\"}}");
        assertEquals(1, results.size());
        assertEquals("triggerData", results.get(0).get("type"));
    }

    @Test
    public void pullToRefreshCallsThePagesRefreshBridge() throws Exception {
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/list").put("refreshEnable", true)
                .put("refreshProtocol", "refreshTheList").call(RuntimeEnvironment.getApplication());
        JarvisWebview page = webView(started());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getParent();
        assertTrue(refresh.isEnabled());
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:Jockey.trigger(\"refreshTheList\","));
    }

    @Test
    public void systemHandlersCopyAndTellTheNetwork() {
        JarvisWebview page = webView(open("http://127.0.0.1/page"));
        assertEquals(answer("{\"result\":\"0\"}"),
                call(page, "moduleHandler", "{\"protocol\":\"copy\",\"data\":{\"content\":\"VIN123\"}}"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIN123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(call(page, "moduleHandler", "{\"protocol\":\"networkState\"}").contains("\"network\":\"1\""));
    }

    @Test
    public void alertAnswersTheButtonPressed() {
        JarvisWebview page = webView(open("http://127.0.0.1/page"));
        call(page, "AlertBridge", "{\"title\":\"t\",\"message\":\"m\",\"cancel\":\"no\",\"other\":\"yes\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Touch.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answer("{\"action\":1}"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPushedPageGetsDataAndHandsItsResultBack() {
        JarvisWebviewActivity first = open("http://127.0.0.1/first");
        call(webView(first), "PushWebVCBridge", "{\"url\":\"http://127.0.0.1/second\",\"data\":{\"carId\":\"9\"}}");
        JarvisWebviewActivity second = started();
        assertEquals("http://127.0.0.1/second", shadowOf(webView(second)).getLastLoadedUrl());
        assertEquals(answer("{\"carId\":\"9\"}"), call(webView(second), "GetWebVCDataBridge", "{}"));

        call(webView(second), "TriggleWebVCCallbackBridge", "{\"price\":\"5\"}");
        Intent result = shadowOf(second).getResultIntent();
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent,
                shadowOf(second).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answer("{\"price\":\"5\"}"), shadowOf(webView(first)).getLastLoadedUrl());
    }

    @Test
    public void aPageAnswersTheRouteCallerAndClosesByControl() {
        final List<Map<String, Object>> results = new ArrayList<>();
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/share")
                .call(RuntimeEnvironment.getApplication(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        results.add(result);
                    }
                });
        JarvisWebviewActivity page = started();
        assertEquals(answer("{\"result\":true}"), call(webView(page), "JarvisWebviewCallbackBridge",
                "{\"type\":\"triggerData\",\"triggerData\":{\"title\":\"a\"}}"));
        assertEquals("triggerData", results.get(0).get("type"));

        call(webView(page), "ControlWebVCBridge", "{\"action\":\"close\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void openVCAndPopAndPushRunRoutesAndStackManagerEndsWithItsTag() {
        JarvisWebviewActivity page = open("http://127.0.0.1/list");
        call(webView(page), "OpenVCBridge", "{\"protocol\":\"mars://open/jarvisWebview\",\"data\":{\"url\":\"http://127.0.0.1/detail\"}}");
        assertEquals("http://127.0.0.1/detail", shadowOf(webView(started())).getLastLoadedUrl());

        call(webView(page), "PopAndPushVCBridge", "{\"protocol\":\"mars://open/jarvisWebview\",\"data\":{\"url\":\"http://127.0.0.1/next\"}}");
        assertEquals("http://127.0.0.1/next", shadowOf(webView(started())).getLastLoadedUrl());

        call(webView(page), "StackManager", "{\"tagStr\":\"home\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("home", shadowOf(page).getResultIntent().getStringExtra("tagStr"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backIsThePagesToDecideWhenItHasJockey() {
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/a")
                .put("h5PopGestureRecognizer", false).call(RuntimeEnvironment.getApplication());
        JarvisWebviewActivity kept = started();
        kept.onBackPressed();
        assertTrue(!kept.isFinishing());

        JarvisWebviewActivity page = open("http://127.0.0.1/b");
        JarvisWebview webView = webView(page);
        call(webView, "JockeyExistBridge", "{}");
        page.onBackPressed();
        String trigger = shadowOf(webView).getLastLoadedUrl();
        assertTrue(trigger.startsWith("javascript:Jockey.trigger(\"GoBackEvent\","));
        assertTrue(!page.isFinishing());
        String id = trigger.split(",")[1];
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jockey://callback/" + id + "?" + Uri.encode("{\"goback\":1}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aServiceRoutesMapAnswerReachesThePage() {
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
        try {
            String answer = call(webView(open("http://127.0.0.1/page")), "moduleHandler",
                    "{\"protocol\":\"mars://get/UserInfo\"}");
            assertTrue(answer, answer.contains("\"token\":\"t1\""));
        } finally {
            AppSession.getInstance().logout();
        }
    }

    @Test
    public void aDownloadedBundleReplacesTheAssetOneAndIsListed() throws Exception {
        IntellijCall.create("jarvisWebview", "open").put("bundleName", "h5_lanvitor_26124#/login")
                .call(RuntimeEnvironment.getApplication());
        JarvisWebview page = webView(started());
        String url = shadowOf(page).getLastLoadedUrl();
        String list = call(page, "GetLocalBundleBridge", "{}");
        assertTrue(list, list.contains("h5_lanvitor_26124"));

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("h5_lanvitor_26124/"));
            out.putNextEntry(new ZipEntry("h5_lanvitor_26124/index.html"));
            out.write("<html>new</html>".getBytes("UTF-8"));
        }
        MockWebServer server = new MockWebServer();
        // the helper asks twice: once for the length, once for the body
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start();
        try {
            call(page, "DownLoadH5Handler", "{\"url\":\"" + server.url("/bundle.zip") + "\"}");
            String shown = null;
            for (int i = 0; i < 500 && !"<html>new</html>".equals(shown); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                WebResourceResponse file = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, url);
                shown = new java.util.Scanner(file.getData(), "UTF-8").useDelimiter("\\A").next();
            }
            assertEquals("<html>new</html>", shown);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aWebPageCannotReplaceTheLocalBundle() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            call(webView(open("http://127.0.0.1/page")), "DownLoadH5Handler", "{\"url\":\"" + server.url("/bundle.zip") + "\"}");
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aModuleVersionFromTheHubIsFetchedAndServed() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>v2</html>".getBytes("UTF-8"));
        }
        MockWebServer hub = new MockWebServer();
        hub.start();
        hub.enqueue(new MockResponse().setBody("[{\"name\":\"h5_lanvitor_26124\",\"version\":\"2.0.0\",\"env\":\"release\","
                + "\"branch\":\"master\",\"url\":\"" + hub.url("/v2.zip") + "\"}]"));
        hub.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        BundleManager.init(RuntimeEnvironment.getApplication());
        BundleManager.setCustomHost(hub.url("").toString().replaceAll("/$", ""));
        try {
            final List<List<H5BundleHistory>> history = new ArrayList<>();
            BundleManager.requireBundleHistory("h5_lanvitor_26124", "release", new LambdaCallback<List<H5BundleHistory>>() {
                @Override
                public void onCallback(List<H5BundleHistory> list) {
                    history.add(list);
                }
            });
            await(history);
            assertEquals("/h5/history?name=h5_lanvitor_26124&env=release", hub.takeRequest().getPath());

            final List<HistoryBundleResponse.Code> steps = new ArrayList<>();
            BundleManager.changeBundleVersion(history.get(0).get(0), new LambdaCallback<HistoryBundleResponse>() {
                @Override
                public void onCallback(HistoryBundleResponse response) {
                    steps.add(response.code);
                }
            });
            for (int i = 0; i < 500 && steps.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(HistoryBundleResponse.Code.SUCCESS, steps.get(1));
            String url = "https://h5_lanvitor_26124" + BundleManager.OFFLINE_HOST + "/index.html";
            assertEquals("2.0.0", BundleManager.requireLocalH5BundleInfo(url).version);
            WebResourceResponse file = BundleManager.requireLocalH5Response(url);
            assertEquals("<html>v2</html>", new java.util.Scanner(file.getData(), "UTF-8").useDelimiter("\\A").next());
        } finally {
            hub.shutdown();
        }
    }

    static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
