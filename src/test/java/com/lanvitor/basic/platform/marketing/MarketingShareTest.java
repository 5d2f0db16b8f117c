package com.lanvitor.basic.platform.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.basic.platform.marketing.ui.MarketingShareActivity;
import com.lanvitor.mars.App;
import com.lanvitor.marketing.share.link.ShareLinkView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MarketingShareTest {

    // The share clients bind their host once per process, so one server serves every test.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = "{}";
                if (path.startsWith("/api/shareCopywritingAPI/getCopywritingList.json")) {
                    data = "{\"brandName\":\"Audi\",\"salePrice\":\"12\",\"showPriceBlur\":false,"
                            + "\"copyWritingInfo\":[{\"id\":\"1\",\"title\":\"Hot\",\"content\":\"${brandName} for ${salePrice}\",\"status\":1},"
                            + "{\"id\":\"2\",\"title\":\"Off\",\"content\":\"hidden\",\"status\":0}]}";
                } else if (path.startsWith("/api/carShare/getSingleCarShareInfo.json")) {
                    data = "{\"title\":\"Audi A4\",\"shareUrl\":\"http://share.test/9\"}";
                }
                return new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":" + data + "}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Activity open(String... forms) throws Exception {
        return open(IntellijCall.create("marketShareHandler", "open").put("operations", Arrays.asList(forms))
                .put("title", "Audi A4").put("shareURLString", "http://share.test/9").put("carIds", Arrays.asList("9")));
    }

    private Activity open(IntellijCall route) throws Exception {
        for (String host : new String[]{"cannon", "da-vinci", "huaguo", "H5Page"}) {
            SCConfig.with().getHostMap().put(host, server.url("/").toString());
        }
        App.getInstance().delayInitFirst();
        App.getInstance().delayInitLast();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        route.call(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MarketingShareActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity share = Robolectric.buildActivity(MarketingShareActivity.class, next).setup().get();
        idle();
        return share;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void linkFormShowsTheCarAndTheServersCopywriting() throws Exception {
        Activity share = open("SCCLink");

        View root = share.getWindow().getDecorView();
        assertTrue(find(root, ShareLinkView.class) != null);
        EditText copy = share.findViewById(R.id.et_share_content);
        assertEquals("Audi for 12万", copy.getText().toString());
    }

}
