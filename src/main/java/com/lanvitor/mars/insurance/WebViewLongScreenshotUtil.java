/*
 * Captures a WebView's content into a list of bitmaps whose heights are capped, then hands the
 * list to a callback. capture chooses one of two paths. Scroll mode steps scrollY through the
 * content one visible height at a time, waits renderDelay before each step, and copies the screen
 * through PixelCopy from the activity window or through the drawing cache; it chains the steps
 * through posted callbacks. Expand mode lays the view out at full content height and draws it in
 * slices. Each path saves the view's scroll position, layer type or layout before changing it and
 * restores them before reporting success or a capture failure.
 */
package com.lanvitor.mars.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class WebViewLongScreenshotUtil {

    private static final String TAG = "WebViewLongScreenshot";
    /**
     * Hard upper bound, in device pixels, on the height of any single output bitmap.
     */
    private static final int ABSOLUTE_MAX_HEIGHT = 16384;
    /**
     * Bitmaps may be at most this many view heights tall: a 2000 px view allows 10000 px, while a
     * 4000 px view gives 20000 px, which is capped to 16384.
     */
    private static final float MAX_HEIGHT_FACTOR = 5.0f;
    private static final int DEFAULT_RENDER_DELAY_MS = 300;

    public interface Callback {
        void onSuccess(List<Bitmap> bitmaps);
        void onFailure(String errorMsg);
    }

    /**
     * 对WebView进行长截屏
     *
     * @param webView WebView实例
     * @param forceDrawCache 是否强制使用DrawCache方式，true则跳过PixelCopy
     * @param screenshotMode 截屏模式：scroll(滚动截取) / expand(展开截屏)
     * @param scrollHeight 网页内容高度(CSS px)，expand模式下使用
     * @param renderDelay 截屏渲染延时(ms)，WebView分段渲染可能需要等待，小于等于0则使用默认值
     * @param callback 结果回调
     */
    public static void capture(WebView webView, boolean forceDrawCache, String screenshotMode, int scrollHeight, int renderDelay, Callback callback) {
        if (callback == null) return;
        if (webView == null) {
            callback.onFailure("WebView is null");
            return;
        }

        if (renderDelay <= 0) {
            renderDelay = DEFAULT_RENDER_DELAY_MS;
        }

        int maxBitmapHeight = Math.min((int) (webView.getHeight() * MAX_HEIGHT_FACTOR), ABSOLUTE_MAX_HEIGHT);

        Log.d(TAG, "capture: mode=" + screenshotMode + ", forceFallback=" + forceDrawCache
                + ", scrollHeight=" + scrollHeight + ", renderDelay=" + renderDelay + ", maxBitmapHeight=" + maxBitmapHeight);

        // Any value other than "expand", including null, selects scroll mode.
        if ("expand".equals(screenshotMode)) {
            captureWithExpand(webView, forceDrawCache, scrollHeight, renderDelay, maxBitmapHeight, callback);
        } else {
            captureWithScroll(webView, forceDrawCache, renderDelay, maxBitmapHeight, callback);
        }
    }

    /** 模式1：逐屏滚动截取，有Window时使用PixelCopy，否则使用DrawCache */
    private static void captureWithScroll(
            WebView webView,
            boolean forceFallback,
            int renderDelay,
            int maxBitmapHeight,
            Callback callback
    ) {
        int width = webView.getWidth();
        // getContentHeight is in CSS pixels, so it is scaled by density; for example, 3000 at
        // density 3 gives 9000 device px.
        int totalHeight = (int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density);
        if (totalHeight <= 0 || width <= 0) {
            callback.onFailure("WebView content is empty (width=" + width
                    + ", contentHeight=" + totalHeight + ")");
            return;
        }

        int originalScrollY = webView.getScrollY();
        int originalLayerType = webView.getLayerType();
        int visibleHeight = webView.getHeight();

        // forceFallback skips the window lookup. A missing window sends every step down the
        // drawing-cache path, with the view switched to a software layer until the end.
        Window window = forceFallback ? null : findWindow(webView);
        boolean useLayerFallback = window == null;
        if (useLayerFallback) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        List<Bitmap> bitmaps = new ArrayList<>();
        // Single-element arrays let the delayed lambdas replace the current bitmap and canvas and
        // advance the fill offset across asynchronous steps.
        Bitmap[] curBitmap = new Bitmap[]{null};
        Canvas[] curCanvas = new Canvas[]{null};
        int[] bitmapHeight = new int[]{0};

        scrollCaptureChunk(webView, window, bitmaps, curBitmap, curCanvas, bitmapHeight,
                0, width, totalHeight, visibleHeight, maxBitmapHeight,
                originalScrollY, originalLayerType, useLayerFallback, renderDelay, callback);
    }

    private static void scrollCaptureChunk(
            WebView webView,
            Window window,
            List<Bitmap> bitmaps,
            Bitmap[] curBitmap,
            Canvas[] curCanvas,
            int[] bitmapHeight,
            int capturedY,
            int width,
            int totalHeight,
            int visibleHeight,
            int maxBitmapHeight,
            int originalScrollY,
            int originalLayerType,
            boolean useLayerFallback,
            int renderDelay,
            Callback callback
    ) {
        // Finishing step: it appends the last, possibly partly filled bitmap, then restores scroll
        // and layer type before reporting.
        if (capturedY >= totalHeight) {
            if (curBitmap[0] != null) {
                bitmaps.add(curBitmap[0]);
            }
            webView.scrollTo(0, originalScrollY);
            if (useLayerFallback) {
                webView.setLayerType(originalLayerType, null);
            }
            Log.d(TAG, "scroll mode completed: " + bitmaps.size() + " bitmaps");
            callback.onSuccess(bitmaps);
            return;
        }

        // For example, with totalHeight 9000, visibleHeight 2000 and capturedY 8000, this slice is
        // only 1000 px high.
        int remainingHeight = totalHeight - capturedY;
        int captureHeight = Math.min(visibleHeight, remainingHeight);

        // A new bitmap is started when none exists or the next slice would overflow the current
        // one. With a max of 9000 and slices of 2000, four slices fill 8000; the fifth does not
        // fit, so the first bitmap keeps 1000 white rows at its bottom.
        if (curBitmap[0] == null || bitmapHeight[0] + captureHeight > curBitmap[0].getHeight()) {
            if (curBitmap[0] != null) {
                bitmaps.add(curBitmap[0]);
            }
            int newHeight = Math.min(maxBitmapHeight, remainingHeight);
            try {
                curBitmap[0] = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                webView.scrollTo(0, originalScrollY);
                if (useLayerFallback) {
                    webView.setLayerType(originalLayerType, null);
                }
                callback.onFailure("Bitmap OOM: " + width + "x" + newHeight);
                return;
            }
            curCanvas[0] = new Canvas(curBitmap[0]);
            Paint whiteFill = new Paint();
            whiteFill.setColor(Color.WHITE);
            // The white fill makes unfilled rows and transparent page areas come out white.
            curCanvas[0].drawRect(0, 0, width, newHeight, whiteFill);
            bitmapHeight[0] = 0;
        }

        // Snapshots are taken because the shared arrays change before the delayed lambda runs.
        final Bitmap finalCurBitmap = curBitmap[0];
        final Canvas finalCurCanvas = curCanvas[0];
        final int finalBitmapHeight = bitmapHeight[0];
        final int finalCapturedY = capturedY;
        final int finalCaptureHeight = captureHeight;

        webView.scrollTo(0, capturedY);
        webView.invalidate();

        // PixelCopy exists only from API 26 (O) and needs a window, so every other case reads the
        // drawing cache.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            webView.postDelayed(() -> {
                webView.buildDrawingCache();
                Bitmap cache = webView.getDrawingCache();
                if (cache != null && !cache.isRecycled()) {
                    // The offset corrects for a scroll that stopped short. If capturedY is 8000
                    // but the view could only scroll to 7000, the cache is drawn at 7000 in the
                    // bitmap, so its last 1000 rows land where content 8000–9000 belongs.
                    finalCurCanvas.drawBitmap(cache, 0, finalBitmapHeight - (finalCapturedY - webView.getScrollY()), null);
                    Log.d(TAG, "DrawCache chunk: capturedY=" + finalCapturedY + ", bitmapY=" + finalBitmapHeight);
                }
                webView.destroyDrawingCache();
                // The offset advances even when no cache was available, which leaves that slice
                // white.
                bitmapHeight[0] = finalBitmapHeight + finalCaptureHeight;
                // The next step runs from a posted runnable rather than a direct nested call, so
                // each step is a separate main-thread message.
                scrollCaptureChunk(webView, window, bitmaps, curBitmap, curCanvas, bitmapHeight,
                        finalCapturedY + finalCaptureHeight, width, totalHeight, visibleHeight, maxBitmapHeight,
                        originalScrollY, originalLayerType, useLayerFallback, renderDelay, callback);
            }, renderDelay);
            return;
        }

        webView.postDelayed(() -> {
            int[] pos = new int[2];
            webView.getLocationInWindow(pos);
            // The view's visible area in window coordinates; exactly visibleHeight rows are
            // copied.
            Rect srcRect = new Rect(pos[0], pos[1],
                    pos[0] + webView.getWidth(), pos[1] + visibleHeight);
            Bitmap srcBitmap = Bitmap.createBitmap(webView.getWidth(), visibleHeight, Bitmap.Config.ARGB_8888);
            // The PixelCopy result is delivered on the main thread, where the view, canvas and
            // shared arrays are also used.
            Handler handler = new Handler(Looper.getMainLooper());

            PixelCopy.request(window, srcRect, srcBitmap, copyResult -> {
                if (copyResult == PixelCopy.SUCCESS) {
                    finalCurCanvas.drawBitmap(srcBitmap, 0, finalBitmapHeight - (finalCapturedY - webView.getScrollY()), null);
                    srcBitmap.recycle();
                    Log.d(TAG, "PixelCopy chunk: capturedY=" + finalCapturedY + ", bitmapY=" + finalBitmapHeight);

                    bitmapHeight[0] = finalBitmapHeight + finalCaptureHeight;
                    scrollCaptureChunk(webView, window, bitmaps, curBitmap, curCanvas, bitmapHeight,
                            finalCapturedY + finalCaptureHeight, width, totalHeight, visibleHeight, maxBitmapHeight,
                            originalScrollY, originalLayerType, useLayerFallback, renderDelay, callback);
                } else {
                    // On a copy error the bitmaps gathered so far are not passed on; only the
                    // failing offset and PixelCopy's result code are reported.
                    srcBitmap.recycle();
                    webView.scrollTo(0, originalScrollY);
                    if (useLayerFallback) {
                        webView.setLayerType(originalLayerType, null);
                    }
                    callback.onFailure("PixelCopy failed at y=" + finalCapturedY + ", error: " + copyResult);
                }
            }, handler);
        }, renderDelay);
    }

    /** 模式2：将WebView临时展开到完整内容高度，再分段绘制到Bitmap */
    private static void captureWithExpand(
            WebView webView,
            boolean forceFallback,
            int scrollHeightCSS,
            int renderDelay,
            int maxBitmapHeight,
            Callback callback
    ) {
        int width = webView.getWidth();
        ViewGroup.LayoutParams originalLp = webView.getLayoutParams();
        if (originalLp == null) {
            callback.onFailure("WebView LayoutParams is null");
            return;
        }
        // The layout-params height and the measured height are saved so restoreWebViewState can
        // put the view back.
        int originalHeight = originalLp.height;
        int originalMeasuredHeight = webView.getMeasuredHeight();

        float density = webView.getResources().getDisplayMetrics().density;
        // scrollHeightCSS comes from the caller in page CSS pixels; for example, 3000 at density
        // 2.75 gives 8250 device px.
        int contentHeight = (int) (scrollHeightCSS * density);

        if (contentHeight <= 0 || width <= 0) {
            callback.onFailure("WebView content is empty (width=" + width
                    + ", contentHeight=" + contentHeight + ")");
            return;
        }

        // An exact measure and layout at full content height make draw() render the whole page
        // rather than just the viewport.
        webView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY)
        );
        webView.layout(0, 0, width, contentHeight);

        ViewParent parent = webView.getParent();
        ViewGroup parentGroup = (parent instanceof ViewGroup) ? (ViewGroup) parent : null;
        if (parentGroup != null) {
            // restoreWebViewState later sets this back to true.
            parentGroup.setClipChildren(false);
        }

        Log.d(TAG, "expand mode: scrollHeight=" + scrollHeightCSS + ", density=" + density
                + ", device px=" + contentHeight + ", maxBitmapHeight=" + maxBitmapHeight);
        final int finalMaxBitmapHeight = maxBitmapHeight;
        final int finalRenderDelay = renderDelay;

        // The delay gives the WebView time to render the newly laid-out area before drawing.
        webView.postDelayed(() -> {
            try {
                List<Bitmap> bitmaps = new ArrayList<>();
                int y = 0;

                // Slices are cut at maxBitmapHeight: 25000 px of content with a max of 10000
                // yields 10000, 10000 and 5000.
                while (y < contentHeight) {
                    int chunkHeight = Math.min(finalMaxBitmapHeight, contentHeight - y);
                    Bitmap bitmap = Bitmap.createBitmap(width, chunkHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint whiteBackground = new Paint();
                    whiteBackground.setColor(Color.WHITE);
                    canvas.drawRect(0, 0, width, chunkHeight, whiteBackground);
                    // The translation shifts the canvas so that content row y lands at the top of
                    // this bitmap.
                    canvas.translate(0, -y);
                    webView.draw(canvas);
                    bitmaps.add(bitmap);
                    y += chunkHeight;
                }

                if (bitmaps.isEmpty()) {
                    callback.onFailure("expand mode: no bitmaps captured");
                    return;
                }

                restoreWebViewState(webView, parentGroup, originalLp, width, originalMeasuredHeight, originalHeight);
                Log.d(TAG, "expand mode completed: " + bitmaps.size() + " bitmaps");
                callback.onSuccess(bitmaps);
            } catch (Exception | OutOfMemoryError e) {
                restoreWebViewState(webView, parentGroup, originalLp, width, originalMeasuredHeight, originalHeight);
                callback.onFailure("expand mode failed: " + e.toString());
            }
        }, finalRenderDelay);
    }

    private static void restoreWebViewState(
            WebView webView,
            ViewGroup parentGroup,
            ViewGroup.LayoutParams originalLp,
            int width,
            int originalMeasuredHeight,
            int originalHeight
    ) {
        // The view is laid out again at its original measured height, and requestLayout lets the
        // parent redo normal layout afterwards.
        webView.layout(0, 0, width, originalMeasuredHeight);
        if (parentGroup != null) {
            parentGroup.setClipChildren(true);
        }
        if (originalLp != null) {
            originalLp.height = originalHeight;
        }
        webView.requestLayout();
    }

    /**
     * The lookup walks the ContextWrapper chain until it reaches an Activity. It returns null for
     * contexts with no Activity in the chain, which sends scroll mode down the drawing-cache path.
     */
    private static Window findWindow(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
