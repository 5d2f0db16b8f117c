/*
 * Tests the debug HTTP header editor and its effect on requests. The first test adds a header
 * through the activity's dialogs, then toggles and deletes it. After each step it checks what the
 * http_header load route returns. The second test stores an enabled header directly and checks
 * that it goes out on a real API call to a MockWebServer.
 */
package com.lanvitor.mars.http_header_plugin;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.api.LoginTraceApi;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeader;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderStore;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HttpHeaderEditorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Assumes the load route answers synchronously; out[0] is read right after the call and would
     * be null if the callback ran later.
     */
    private List<HttpHeader> loadedRequestHeaders() {
        final HttpHeaderWrapper[] out = new HttpHeaderWrapper[1];
        IntellijCall.create("http_header", "load").call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                out[0] = (HttpHeaderWrapper) result.get("httpHeader");
            }
        });
        return out[0].requestHeaders;
    }

    /**
     * Idles first, so a dialog posted by the previous tap has been shown before it is fetched.
     */
    private static AlertDialog latest() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns null if row 0 is not laid out, so callers look it up again after each change.
     */
    private static RecyclerView.ViewHolder firstRow(RecyclerView rv) {
        return rv.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void addedHeaderIsLoadedByTheRouteUntilDisabledOrDeleted() {
        HttpHeaderActivity activity = Robolectric.buildActivity(HttpHeaderActivity.class).setup().get();

        Touch.tap(activity.findViewById(R.id.add_header));
        // Picks the second entry, index 1, of the list dialog that the add button opened.
        Touch.tap(latest().getListView().getChildAt(1));
        AlertDialog edit = latest();
        ((EditText) edit.findViewById(R.id.name)).setText("x-env");
        ((EditText) edit.findViewById(R.id.value)).setText("gray");
        ((EditText) edit.findViewById(R.id.mark)).setText("grey release");
        // The neutral button saves the entered header here.
        Touch.tap(edit.getButton(DialogInterface.BUTTON_NEUTRAL));
        ShadowLooper.idleMainLooper();

        List<HttpHeader> loaded = loadedRequestHeaders();
        assertEquals(1, loaded.size());
        assertEquals("x-env", loaded.get(0).name);
        assertEquals("gray", loaded.get(0).value);

        RecyclerView requests = activity.findViewById(R.id.request_headers);
        CheckBox check = firstRow(requests).itemView.findViewById(R.id.check);
        Touch.tap(check);
        // Unchecking disables the header, and disabled headers are not loaded.
        assertTrue(loadedRequestHeaders().isEmpty());
        // Looked up again because the change may have rebound the row to a new view.
        check = firstRow(requests).itemView.findViewById(R.id.check);
        Touch.tap(check);
        assertEquals(1, loadedRequestHeaders().size());

        Touch.tap(firstRow(requests).itemView.findViewById(R.id.operate));
        // In the dialog opened by the row's operate button, the neutral button deletes the header.
        Touch.tap(latest().getButton(DialogInterface.BUTTON_NEUTRAL));
        ShadowLooper.idleMainLooper();
        assertTrue(loadedRequestHeaders().isEmpty());
        // Deletion also empties the list shown on the page, not just the stored headers.
        assertEquals(0, requests.getAdapter().getItemCount());
    }

    @Test
    public void enabledRequestHeadersGoOutOnTheAppsRequests() throws Exception {
        HttpHeader header = new HttpHeader();
        header.name = "x-env";
        header.value = "gray";
        // Added straight to the store without the editor, so only the sending path is tested.
        HttpHeaderStore.add(app, HttpHeaderStore.REQUEST_HEADER, header);
        Robolectric.buildActivity(Activity.class).setup();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The API's "border" host points at this server's /api path.
        SCConfig.with().getHostMap().put("border", server.url("/api").toString());

        LoginTraceApi.Impl.create().deviceReport(new HashMap<>()).execute();
        // The stored request header is attached to the outgoing call.
        assertEquals("gray", server.takeRequest().getHeader("x-env"));
        server.shutdown();
    }
}
