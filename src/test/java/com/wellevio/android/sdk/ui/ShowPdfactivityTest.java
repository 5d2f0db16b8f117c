/*
 * Drives ShowPdfactivity end to end under Robolectric: each test queues one answer on a loopback
 * MockWebServer, fires a route through Router and builds the activity from the Intent that route
 * started. Loading runs off the main thread, so every wait mixes real sleeps with idling the main
 * looper until a page count, toast or menu label appears, with a cap of about five seconds. The
 * tests then check the title and right-hand label, the request path, the copy saved under
 * Downloads, the share Intent's MIME type, and what stays on screen after a 404 or a non-PDF body.
 * The server is started fresh for each test, and FileProvider's static root cache is emptied after
 * each one.
 */
package com.wellevio.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.Touch;
import com.wellevio.android.sdk.htmlcontainer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ShowPdfactivityTest {

    /**
     * Two page objects sit under a Pages node with Count 2, so a successful parse reports two
     * pages; the same text is also the exact expected content of the saved copy.
     */
    private static final String TWO_PAGES = "%PDF-1.4\n1 0 obj<</Type /Catalog /Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>>endobj\n"
            + "3 0 obj<</Type /Page /Parent 2 0 R>>endobj\n4 0 obj<</Type /Page /Parent 2 0 R>>endobj\n%%EOF\n";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; server.url() then builds loopback URLs that
        // carry it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // FileProvider keeps the roots it resolved, in this test's folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Under Robolectric, calling the route on the application only records the started Intent;
     * setup() then runs create, start and resume on an activity built from that Intent.
     */
    private ShowPdfactivity openRoute(String route) {
        Router.parse(route).call(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ShowPdfactivity.class, intent).setup().get();
    }

    /**
     * The sleep lets the loader thread work, and idleFor runs what it posted to the main thread;
     * after 250 rounds, about 5 s, the loop returns without failing, so the assertion that follows
     * reports the timeout.
     */
    private static void awaitPages(PDFView view) throws Exception {
        for (int i = 0; i < 250 && view.getPageCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void pdfFromTheServerIsPreviewed() throws Exception {
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(TWO_PAGES));
        String url = server.url("/docs/contract.pdf").toString();
        // The URL is encoded so its own ':' and '/' stay inside the url query parameter.
        ShowPdfactivity activity = openRoute("mars://open/pdfPreview?title=Contract&url=" + URLEncoder.encode(url, "UTF-8"));
        PDFView pdf = activity.findViewById(R.id.pdfView);
        awaitPages(pdf);

        assertEquals(2, pdf.getPageCount());
        assertEquals("Contract", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("更多", ((TextView) activity.findViewById(R.id.rightText)).getText().toString());
        // The server saw the path given in the route, so the activity decoded the parameter and
        // fetched that URL.
        assertEquals("/docs/contract.pdf", server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS).getPath());

        Touch.tap(activity.findViewById(R.id.rightText));
        // Item 1 of the menu saves the file, as the toast and copy below show; item 0 shares it.
        Touch.tap(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(1));
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The toast shows where the copy went: a dfc folder in Downloads, named after the URL's
        // last path segment.
        assertEquals("/sdcard/Download/dfc/contract.pdf", ShadowToast.getTextOfLatestToast());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dfc/contract.pdf");
        // ISO-8859-1 maps each byte to one char, so this compares the copy byte for byte.
        assertEquals(TWO_PAGES, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void openInAnotherAppSharesThePdfAsPdf() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO_PAGES));
        String url = server.url("/docs/offer.pdf").toString();
        ShowPdfactivity activity = openRoute("mars://open/pdfPreview?url=" + URLEncoder.encode(url, "UTF-8"));
        awaitPages((PDFView) activity.findViewById(R.id.pdfView));
        Touch.tap(activity.findViewById(R.id.rightText));
        Touch.tap(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(0));
        // The share Intent is started from the activity itself, so the activity's shadow holds it,
        // not the application's.
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void missingPdfLeavesThePreviewEmpty() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        String url = server.url("/docs/none.pdf").toString();
        ShowPdfactivity activity = openRoute("mars://open/pdfPreview?url=" + URLEncoder.encode(url, "UTF-8"));
        // First wait until the request reaches the server, then idle about 500 ms more so late
        // callbacks run before asserting.
        for (int i = 0; i < 250 && server.getRequestCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Exactly one request, so the 404 is not retried within that time.
        assertEquals(1, server.getRequestCount());
        assertEquals(0, ((PDFView) activity.findViewById(R.id.pdfView)).getPageCount());
        assertEquals("预览pdf", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Default title and an empty right label: a failed download sets neither.
        assertEquals("", ((TextView) activity.findViewById(R.id.rightText)).getText().toString());
    }

    @Test
    public void openDocumentDownloadsTheDocumentItIsGiven() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO_PAGES));
        // This path has no .pdf ending, yet the body is still shown as a two-page PDF.
        String url = server.url("/docs/guide").toString();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is called on an ordinary activity, so the Intent is read from that activity's
        // shadow.
        Router.parse("mars://openDocument/ch168OpenPage?title=Guide&filePath=" + URLEncoder.encode(url, "UTF-8")).call(page);
        Intent intent = shadowOf(page).getNextStartedActivity();
        ShowPdfactivity activity = Robolectric.buildActivity(ShowPdfactivity.class, intent).setup().get();
        PDFView pdf = activity.findViewById(R.id.pdfView);
        awaitPages(pdf);
        assertEquals(2, pdf.getPageCount());
        assertEquals("Guide", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void fileThatIsNoPdfShowsNoPage() throws Exception {
        server.enqueue(new MockResponse().setBody("plain text"));
        String url = server.url("/docs/notes.pdf").toString();
        ShowPdfactivity activity = openRoute("mars://open/pdfPreview?url=" + URLEncoder.encode(url, "UTF-8"));
        PDFView pdf = activity.findViewById(R.id.pdfView);
        // Waits for the right label to be filled, which here marks the end of the download even
        // though the body cannot be parsed.
        for (int i = 0; i < 250 && "".equals(((TextView) activity.findViewById(R.id.rightText)).getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("更多", ((TextView) activity.findViewById(R.id.rightText)).getText().toString());
        assertEquals(0, pdf.getPageCount());
    }
}
