/*
 * Captures the visible area of a web view to a PNG in the app cache when the page sends the
 * capture event. onCreate keeps the view weakly and subscribes to the bridge. Each event draws the
 * view into a bitmap, writes the file and passes a result map back through the same emulation.
 */
package com.lanvitor.sdk.webv.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation;
import com.lanvitor.sdk.webv.capture.tower.TowerBridge;
import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the page's SCCWebImageCapture event with an image of the web view, saved as a PNG
 * file: {code: 0, path} or {code: -1, msg}.
 */
public class CaptureTowerPlugin {

    /**
     * A static weak reference holds one view at a time without keeping it alive, and a later
     * onCreate replaces the earlier view.
     */
    private static WeakReference<WebView> sWebView;

    public static void onCreate(WebView webView, final AbsTowerEmulation<?> emulation) {
        sWebView = new WeakReference<>(webView);
        final String bridge = TowerBridge.BRIDGE_SCCWebImageCapture;
        emulation.subscribe(bridge, new SubscribeCallback() {
            @Override
            public void call(Map<String, String> data) {
                // The event data is ignored, and capture runs synchronously on whichever thread
                // the emulation delivers the event.
                emulation.setResult(bridge, capture());
            }
        });
    }

    public static void onDestroy() {
        sWebView = null;
    }

    private static Map<String, Object> capture() {
        Map<String, Object> result = new HashMap<>();
        WebView webView = sWebView == null ? null : sWebView.get();
        // A view that has not been laid out has zero size, and Bitmap.createBitmap throws on a
        // zero dimension, so that case is answered with an error.
        if (webView == null || webView.getWidth() == 0 || webView.getHeight() == 0) {
            result.put("code", -1);
            result.put("msg", "no page to capture");
            return result;
        }
        // Only the visible size is captured; for example, 1080×1920 at 4 bytes per pixel is
        // 8,294,400 bytes of memory.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        // A millisecond timestamp in the name keeps successive captures from overwriting each
        // other.
        File file = new File(webView.getContext().getCacheDir(), "web_capture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            result.put("code", 0);
            result.put("path", file.getAbsolutePath());
        } catch (IOException e) {
            result.put("code", -1);
            result.put("msg", e.getMessage());
        } finally {
            // Recycling in finally frees the pixel memory whether or not the write succeeded, and
            // the bitmap is not used afterwards.
            bitmap.recycle();
        }
        return result;
    }
}
