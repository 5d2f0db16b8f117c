/*
 * A Robolectric test checks that a route patch, downloaded over HTTPS while the application
 * starts, adds a page route that resolves to a container route. Class setup turns a MockWebServer
 * into a tunnelling HTTPS proxy that answers only for patch.example. The JVM's https proxy
 * properties point at that server, and the default SSL socket factory trusts its certificate. The
 * test waits for BizRouter.ROUTER_MAP to hold the patched key, signs a user in and calls the page
 * route two ways. Class teardown restores the proxy properties and the socket factory, logs out
 * and stops the server.
 */
package com.lanvitor.biz_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the patch download
public class BizRouterTest {

    private static final MockWebServer PATCH_SERVER = new MockWebServer();
    /**
     * Holds the paths of the tunnelled, non-CONNECT requests. The test checks the first entry.
     */
    private static final List<String> PATCH_REQUESTS = new ArrayList<>();
    /**
     * The platform factory is captured at class load so stopPatchServer can put it back.
     */
    private static final SSLSocketFactory SYSTEM_SOCKETS = HttpsURLConnection.getDefaultSSLSocketFactory();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Before the App starts (it installs BizRouter, which fetches its patch): the JVM's https proxy
     * setting points the patch host at a server on this machine, which answers with a page route.
     */
    @BeforeClass
    public static void servePatch() throws Exception {
        // The certificate names patch.example as a subject alternative name, so the hostname check
        // for patch.example passes against this server.
        HeldCertificate patchHost = new HeldCertificate.Builder().addSubjectAlternativeName("patch.example").build();
        // The true flag makes the server act as a tunnelling proxy: it expects a plain CONNECT
        // first and starts TLS only after that.
        PATCH_SERVER.useHttps(new HandshakeCertificates.Builder().heldCertificate(patchHost).build().sslSocketFactory(), true);
        PATCH_SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() { // each connection opens as a tunnel
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    // The spaces around "patch.example:443" match the exact host and port in a
                    // request line such as "CONNECT patch.example:443 HTTP/1.1". Any other host
                    // gets 403 and no tunnel. clearHeaders leaves the tunnel reply with no
                    // headers.
                    return request.getRequestLine().contains(" patch.example:443 ")
                            ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders()
                            : new MockResponse().setResponseCode(403);
                }
                PATCH_REQUESTS.add(request.getPath());
                return new MockResponse().setBody("{\"data\":{\"routes\":[{\"bizRoute\":\"page/tradeToken\","
                        + "\"containerRoute\":\"mars://getToken/UserInfo\",\"type\":0}]}}");
            }
        });
        PATCH_SERVER.start();
        // HttpsURLConnection reads these properties, and the port exists only after start(), so
        // the order matters.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(PATCH_SERVER.getPort()));
        // The factory is built only from the held certificate, so while these tests run, HTTPS
        // through HttpsURLConnection trusts that certificate alone.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(patchHost.certificate()).build().sslSocketFactory());
    }

    @AfterClass
    public static void stopPatchServer() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(SYSTEM_SOCKETS);
        // Logging out removes the user that the test signed in.
        AppSession.getInstance().logout();
        PATCH_SERVER.shutdown();
    }

    @Test
    public void pageRoutesAreRewrittenFromTheDownloadedPatch() throws Exception {
        // The patch arrives asynchronously, so this polls up to 100 times at 100 ms, about 10
        // seconds.
        for (int i = 0; i < 100 && !BizRouter.ROUTER_MAP.containsKey("page/tradeToken"); i++) {
            Thread.sleep(100);
        }
        // The message shows every recorded path on failure. get(0) throws if no patch request was
        // seen.
        assertTrue(PATCH_REQUESTS.toString(), PATCH_REQUESTS.get(0).startsWith("/api/v1/publish/bizRoutePatch?app=mars&appVersion="));
        // User "u1" with token "t1" becomes the signed-in user, whose token the container route
        // returns.
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
        List<Map<String, Object>> answers = new ArrayList<>();

        // The page route is reached once by URI and once by name and group. The size check follows
        // right after, so both calls must answer before they return.
        IntellijCall.create("mars://page/tradeToken")[0].call(app, answers::add);
        IntellijCall.create("tradeToken", "page").call(app, answers::add);

        assertEquals(2, answers.size());
        assertEquals("t1", answers.get(0).get("token"));
        assertEquals("t1", answers.get(1).get("token"));
    }
}
