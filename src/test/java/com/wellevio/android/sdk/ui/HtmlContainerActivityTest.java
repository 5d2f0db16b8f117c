package com.wellevio.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.Touch;
import com.wellevio.android.sdk.htmlcontainer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HtmlContainerActivityTest {

    /**
     * The page address most tests use; its titleStr parameter supplies the container title Orders.
     */
    private static final String PAGE = "http://127.0.0.1:8089/lbq/index.html?titleStr=Orders";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Results the container hands back to the route callback registered in open().
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();
    private ActivityController<HtmlContainerActivity> controller;
    private HtmlContainerActivity activity;

    @After
    public void tearDown() {
        AppSession.getInstance().logout();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the container through its route, as the app does, and returns the page's web view. */
    private ShadowWebView open(String url) {
        // The url is form-encoded into the route with isPdf=false, and the callback records each
        // result in answers for the backData test.
        Router.parse("mars://open/htmlcontainer?isPdf=false&url=" + java.net.URLEncoder.encode(url)).call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answers.add(result);
            }
        });
        // The route is called with the application context, so the intent is read from the
        // application's shadow. controller and activity then point at this newest container.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(HtmlContainerActivity.class, intent).setup();
        activity = controller.get();
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView_for_webview));
    }

    /** What the page's script does: _dsbridge.call(method, {data, _dscbstub}). */
    private static String call(ShadowWebView web, String method, String params, boolean async) throws Exception {
        Object bridge = web.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // For params {"content":"saved"} with async set, data is
        // {"data":{"params":{"content":"saved"}},"_dscbstub":"dscb1"}. Without the stub the answer
        // comes back as the return value.
        String data = "{\"data\":{\"params\":" + params + "}" + (async ? ",\"_dscbstub\":\"dscb1\"" : "") + "}";
        String answer = (String) call.invoke(bridge, method, data);
        // Idles so handlers the bridge posted to the main thread have run before the caller checks
        // their effects.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The value the native side handed to the page's callback. */
    private static JSONObject callbackValue(ShadowWebView web) {
        String script = web.getLastEvaluatedJavascript();
        // Takes the argument text between dscb1( and );delete; the 6 skips dscb1( itself.
        String quoted = script.substring(script.indexOf("dscb1(") + 6, script.indexOf(");delete"));
        // Wrapping the argument in brackets lets fastjson parse it whether it is a quoted string
        // or a bare object. The element's toString is then parsed as the answer object.
        return JSONObject.parseObject(JSONObject.parseObject("[" + quoted + "]", List.class).get(0).toString());
    }

    @Test
    public void routeOpensThePageWithItsTitle() {
        ShadowWebView web = open(PAGE);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The title view shows the titleStr parameter of the loaded url.
        assertEquals("Orders", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aParamEndingInUrlKeepsTheTitle() {
        // backurl ends in url, yet the title must still come from titleStr.
        open("http://127.0.0.1:8089/lbq/index.html?backurl=home&titleStr=Orders");
        assertEquals("Orders", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pageShowsToastSetsTitleAndCopies() throws Exception {
        ShadowWebView web = open(PAGE);
        call(web, "showToast", "{\"content\":\"saved\"}", true);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        call(web, "nativeSetTitle", "{\"title\":\"Detail\",\"rightText\":\"Help\"}", true);
        assertEquals("Detail", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TextView right = activity.findViewById(R.id.rightText);
        assertEquals("Help", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        Touch.tap(right);
        // Tapping the right text runs page script containing setRightOnClick.
        assertTrue(web.getLastEvaluatedJavascript().contains("setRightOnClick"));

        call(web, "copy", "{\"copyStr\":\"VIN123\"}", true);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copyStr value lands on the system clipboard.
        assertEquals("VIN123", clipboard.getText().toString());
    }

    @Test
    public void pagePersistsDataAndReadsItBack() throws Exception {
        ShadowWebView web = open(PAGE);
        call(web, "persistenceData", "{\"operationType\":\"put\",\"moduleName\":\"lbq\",\"keyName\":\"city\",\"keyValue\":\"Hangzhou\"}", true);
        call(web, "persistenceData", "{\"operationType\":\"get\",\"moduleName\":\"lbq\",\"keyName\":\"city\"}", true);
        // The get answer wraps the stored value as data.persistenceData.
        assertEquals("Hangzhou", callbackValue(web).getJSONObject("data").getString("persistenceData"));

        call(web, "persistenceData", "{\"operationType\":\"del\",\"moduleName\":\"lbq\",\"keyName\":\"city\"}", true);
        call(web, "persistenceData", "{\"operationType\":\"get\",\"moduleName\":\"lbq\",\"keyName\":\"city\"}", true);
        // After del, the value reads back as an empty string.
        assertEquals("", callbackValue(web).getJSONObject("data").getString("persistenceData"));
    }

    @Test
    public void pageReadsDeviceScreenUserInfoAndBundle() throws Exception {
        SCConfig.with().getHostMap().put("H5Page", "http://127.0.0.1:8089");
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u7\"}", UserDAO.class));
        ShadowWebView web = open("/lbq/me.html");
        assertEquals("http://127.0.0.1:8089/lbq/me.html", web.getLastLoadedUrl());

        String sync = call(web, "nativeDeviceInfoTongBu", "{\"infoType\":\"user\"}", false);
        // The synchronous answer's data field is itself a JSON string, so it is parsed a second
        // time before reaching data.userInfo.
        JSONObject data = JSONObject.parseObject(JSONObject.parseObject(sync).getString("data"));
        assertEquals("u7", data.getJSONObject("data").getJSONObject("userInfo").getString("userId"));

        call(web, "nativeDeviceInfo", "{\"infoType\":\"all\"}", true);
        JSONObject all = callbackValue(web).getJSONObject("data");
        assertEquals(Build.MODEL, all.getJSONObject("deviceInfo").getString("deviceName"));
        // screenWidth equals the display width in pixels taken from the app's resources.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, all.getJSONObject("screenInfo").getIntValue("screenWidth"));

        Object bridge = web.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // getBundleTongBu takes the key as a bare string in data, not as a params object. It
        // answers the isPdf route parameter as the string false.
        String bundle = (String) call.invoke(bridge, "getBundleTongBu", "{\"data\":\"isPdf\"}");
        assertEquals("false", JSONObject.parseObject(bundle).getString("data"));
    }

    /** A camera request of a page at origin: its answer, "grant" or "deny". */
    private static String askCamera(ShadowWebView web, String origin) {
        final StringBuilder answer = new StringBuilder();
        web.getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            @Override
            public android.net.Uri getOrigin() {
                return android.net.Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer.append("grant");
            }

            @Override
            public void deny() {
                answer.append("deny");
            }
        });
        return answer.toString();
    }

    @Test
    public void onlyThePagesOwnHostGetsTheCamera() {
        ShadowWebView web = open(PAGE);
        // An origin with the page's own host and port is granted; another host is denied.
        assertEquals("grant", askCamera(web, "http://127.0.0.1:8089/"));
        assertEquals("deny", askCamera(web, "https://example.org/"));
    }

    @Test
    public void pageDialsConfirmsAndOpensRoutes() throws Exception {
        ShadowWebView web = open(PAGE);
        call(web, "cellPhone", "{\"phone\":\"10086\"}", true);
        // The dial intent is read from the application's shadow, not the activity's.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals("success", callbackValue(web).getString("status"));

        call(web, "showDialog", "{\"title\":\"Leave?\",\"content\":\"Unsaved\",\"cancelButton\":\"No\",\"confirmButton\":\"Yes\"}", true);
        // The dialog is an AndroidX AppCompat dialog, and tapping its positive button answers the
        // page with type confirm.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Touch.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm", callbackValue(web).getString("type"));

        call(web, "nativeToWebContainer", "{\"appRouterUrl\":\"mars://open/htmlcontainer?url=http%3A%2F%2F127.0.0.1%3A8089%2Fnext.html\"}", true);
        // The nested route opens another container from this activity, with the decoded url as its
        // url extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/next.html", next.getStringExtra("url"));

        call(web, "nativeToOpenAppRouter", "{\"appRouterUrl\":\"mars://open/pdfPreview?url=http%3A%2F%2F127.0.0.1%3A8089%2Fa.pdf\"}", true);
        assertEquals(ShowPdfactivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageAnswersTheOpenerAndCloses() throws Exception {
        ShadowWebView web = open(PAGE);
        call(web, "backData", "{\"carId\":\"c9\"}", true);
        // backData passes the page's params to the opener's route callback.
        assertEquals("c9", answers.get(0).get("carId"));

        call(web, "finish", "{\"type\":\"later\"}", true);
        // The later type answers status other and leaves the page open.
        assertEquals("other", callbackValue(web).getString("status"));
        assertTrue(!activity.isFinishing());
        call(web, "finish", "{\"type\":\"now\"}", true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageFromAnotherPageClosesTheMatchingContainer() throws Exception {
        ShadowWebView web = open(PAGE);
        String other = "{\"idList\":[{\"idValue\":\"none\",\"operationType\":\"close\"}]}";
        call(web, "sendHandleMessage", other, true);
        assertTrue(!activity.isFinishing());

        // The id is sent in lower case. Earlier, the id none closed nothing.
        String mine = "{\"idList\":[{\"idValue\":\"" + activity.getRegId().toLowerCase() + "\",\"operationType\":\"close\"}]}";
        call(web, "sendHandleMessage", mine, true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popToKeyClosesTheContainersAboveThatPage() throws Exception {
        ShadowWebView first = open(PAGE);
        HtmlContainerActivity bottom = activity;
        // Each call to open overwrites the controller field, so the lower containers' controllers
        // are kept here to destroy them at the end, while tearDown destroys the top one.
        ActivityController<HtmlContainerActivity> bottomController = controller;
        ShadowWebView second = open("http://127.0.0.1:8089/lbq/step2.html");
        HtmlContainerActivity middle = activity;
        ActivityController<HtmlContainerActivity> middleController = controller;
        open("http://127.0.0.1:8089/lbq/step3.html");
        HtmlContainerActivity top = activity;

        // Sent from the middle page with the bottom container's id. Every container above the
        // bottom one finishes, the sender included, and the bottom one stays.
        call(second, "sendHandleMessage", "{\"idList\":[{\"idValue\":\"" + bottom.getRegId().toLowerCase()
                + "\",\"operationType\":\"popToKey\"}]}", true);
        assertTrue(top.isFinishing());
        assertTrue(middle.isFinishing());
        assertTrue(!bottom.isFinishing());
        bottomController.pause().stop().destroy();
        middleController.pause().stop().destroy();
    }

    @Test
    public void shareRouteOpensTheChooserWithTheLink() {
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The share route is called from a plain activity, with its title and url-encoded link as
        // query parameters.
        Router.parse("mars://openShareView/ch168OpenPage?shareTitle=Offer&shareUrl=http%3A%2F%2F127.0.0.1%2Fo").call(page, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
            }
        });
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Offer", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, whose text is the decoded shareUrl.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/o", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void navBackGoesToThePageOnceItAsks() throws Exception {
        ShadowWebView web = open(PAGE);
        call(web, "settingNavBack", "{\"isNavBack\":true}", true);
        assertEquals(0, callbackValue(web).getIntValue("statusCode"));
        // Once the page has asked for back handling, a back press runs page script containing
        // postNavBack instead of finishing the container.
        activity.onBackPressed();
        assertTrue(web.getLastEvaluatedJavascript().contains("postNavBack"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void unknownOrBadCallsAnswerAnError() throws Exception {
        ShadowWebView web = open(PAGE);
        // Unknown methods and names with a namespace prefix both answer code -1.
        assertEquals(-1, JSONObject.parseObject(call(web, "noSuchMethod", "{}", true)).getIntValue("code"));
        assertEquals(-1, JSONObject.parseObject(call(web, "other.showToast", "{}", true)).getIntValue("code"));
        Object bridge = web.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // A data argument that is not JSON also answers code -1. It is called directly because
        // call() always wraps params into JSON itself.
        assertEquals(-1, JSONObject.parseObject((String) call.invoke(bridge, "showToast", "not json")).getIntValue("code"));
    }
}
