/*
 * Checks the cyptable and cypsdktoken routes against the Robolectric Application. The token tests
 * point the danube-topcars host at a MockWebServer and queue one reply. They then poll the main
 * looper until the route answers, because the reply is handled off the test thread.
 */
package com.lanvitor.mars.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.velvimex.core.base.common.CypGlobalBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CYPRoutesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void tableRouteOpensTheCarListAtItsPlainUrl() {
        // fragindex 1 opens the car list with activeTabValue=2 in the url extra.
        IntellijCall.create("cyptable", "table").put("fragindex", 1).call(app);
        assertEquals(SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/mars-h5-car-source-trans/#/carList?activeTabValue=2",
                shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void sdkTokenRouteAnswersTheBoundTradeTokenAndStoresIt() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"tokenMap\":"
                + "{\"CYP\":{\"token\":\"cyp1\",\"code\":\"u7\",\"extra\":{\"userPhone\":\"138\",\"hasBinding\":true}}}}}"));
        server.start();
        SCConfig.with().getHostMap().put("danube-topcars", server.url("/").toString());
        List<Map<String, Object>> answers = new ArrayList<>();
        IntellijCall.create("cypsdktoken", "gettoken").call(app, answers::add);

        assertTrue(server.takeRequest().getPath().endsWith("/getOuterToken.json"));
        // Polls up to 100 rounds of 20 ms, about two seconds, until the answer arrives.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("cyp1", answers.get(0).get("token"));
        // Besides answering, the route stores the CYP entry's code as the user code in
        // CypGlobalBaseInfo.
        assertEquals("u7", CypGlobalBaseInfo.getUserInfo().getUserCode());
    }

    @Test
    public void sdkTokenRouteAnswersWithoutATokenWhenTheTokenRequestFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        SCConfig.with().getHostMap().put("danube-topcars", server.url("/").toString());
        List<Map<String, Object>> answers = new ArrayList<>();
        IntellijCall.create("cypsdktoken", "gettoken").call(app, answers::add);

        server.takeRequest();
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed token request still produces exactly one answer, and that answer has no token.
        assertEquals(1, answers.size());
        assertNull(answers.get(0).get("token"));
    }
}
