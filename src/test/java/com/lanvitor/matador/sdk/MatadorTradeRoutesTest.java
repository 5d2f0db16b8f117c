/*
 * Checks that the `matadorTrade` routes open the H5 web page with session-derived query
 * parameters, and that the `UserInfo` routes answer from the session. `login` puts a user with
 * token "t1" into `AppSession` before each test, and `logout` clears it afterwards so no user
 * leaks between tests. `openedUrl` takes one started activity per route call, so calls and checks
 * must alternate in order.
 */
package com.lanvitor.matador.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.matador.sdk.protocol.MatadorUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MatadorTradeRoutesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * Stores router answers in call order, so `getToken` lands at index 0 and `get` at 1.
     */
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @Before
    public void login() {
        // Session user built from JSON; its token "t1" is what the routes put into URLs and
        // answers.
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
    }

    @After
    public void logout() {
        AppSession.getInstance().logout();
    }

    /**
     * Consumes the next started intent. It fails unless that intent targets
     * `JarvisWebviewActivity`, and returns its `url` extra.
     */
    private String openedUrl() {
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    @Test
    public void tradeRoutesOpenTheirPagesWithTheAccountsParameters() {
        // Called without a callback; the only observable effect is the started web page.
        IntellijCall.create("matadorTrade", "openAccount").call(app);
        String url = openedUrl();
        assertTrue(url, url.startsWith("https://h5page.example/#/wangshangAccount?"));
        assertTrue(url, url.contains("token=t1"));
        // Besides the session token, the account page carries `channel=mars`.
        assertTrue(url, url.contains("channel=mars"));

        // Route parameters such as `carId` pass into the page's query string next to the token.
        IntellijCall.create("matadorTrade", "placeOrder").put("orderType", "1").put("carId", "c9").put("carType", "2")
                .call(app);
        url = openedUrl();
        assertTrue(url, url.startsWith("https://h5page.example/#/checkSellerOrder?"));
        assertTrue(url, url.contains("carId=c9"));
        assertTrue(url, url.contains("token=t1"));

        IntellijCall.create("matadorTrade", "orderList").put("orderType", "1").put("tab", "2").call(app);
        url = openedUrl();
        assertTrue(url, url.startsWith("https://h5page.example/#/sellerOrderList?") && url.contains("tab=2"));
        IntellijCall.create("matadorTrade", "carDetail").put("carId", "c8").put("carType", "1").call(app);
        url = openedUrl();
        assertTrue(url, url.startsWith("https://h5page.example/#/consignmentCarDetail?") && url.contains("carId=c8"));
        IntellijCall.create("matadorTrade", "qualityService").call(app);
        assertTrue(openedUrl().startsWith("https://h5page.example/#/qualityService?"));
    }

    @Test
    public void userInfoRoutesAnswerFromTheSession() {
        IntellijCall.create("UserInfo", "getToken").call(app, collect);
        IntellijCall.create("UserInfo", "get").call(app, collect);
        assertEquals("t1", answers.get(0).get("token"));
        // `getToken` answers a plain string, while `get` answers a `MatadorUserInfo` object built
        // from the same session.
        assertEquals("t1", ((MatadorUserInfo) answers.get(1).get("userInfo")).getToken());
    }
}
