/*
 * Hosts a web page in an embedded web-view fragment and exposes four Jockey bridge events to that
 * page: long screenshot capture with upload and report parsing, reading the report data passed in
 * the launching intent, saving analysis data through the network API, and showing or hiding a
 * loading dialog. onCreate reads the url, injectUrl and reportData extras and adds the fragment,
 * and onPostResume configures the web view once it exists, registers the handlers and loads the
 * URL. A capture runs through WebViewLongScreenshotUtil, saves each segment to a PNG temp file,
 * uploads a stitched first-two-screens image and then every segment, calls the parse endpoint with
 * the stitched image's address, and answers the page with the segment addresses and the parse
 * result. mCurrentTask holds the capture in progress; cancelling restores the web view's scroll,
 * layer type and layout, and the capture's callbacks check the cancel flag and stop without
 * answering.
 */
package com.lanvitor.mars.insurance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jockey.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewOptions;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewDefaultPageCallBack;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.mars.R;
import com.lanvitor.mars.api.KartriderNetWork;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆保险投保核对报告页面
 * 承载 H5 投保核对报告 URL，支持 Jockey Bridge 截图回调 + JS 注入
 */
@NBSInstrumented
public class InsuranceReportActivity extends AppCompatActivity {
    private static final String TAG = "InsuranceReportActivity";
    /**
     * Event names shared with the page's Jockey calls; each is registered in setupWebView and
     * unregistered by name in onDestroy, so both places must use these constants.
     */
    private static final String EVENT_SCREENSHOT = "ScreenshotBridge";
    private static final String EVENT_GET_REPORT_DATA = "GetReportData";
    private static final String EVENT_SAVE_REPORT_DATA = "SaveReportData";
    private static final String EVENT_LOADING = "LoadingBridge";

    /**
     * Comes from the "url" extra; it is loaded once in setupWebView and is also matched by
     * applyUrlSpecificConfig to decide on the user agent change.
     */
    private String mLoadUrl;
    /**
     * Comes from the "injectUrl" extra; when null or empty, no script is injected after page
     * loads.
     */
    private String mInjectUrl;
    /**
     * Parsed from the "reportData" extra; it falls back to an empty map when the extra is missing,
     * empty or fails to parse. It is sent back by GetReportData and supplies the fields forwarded
     * to the parse request.
     */
    private Map<String, Object> mReportData;
    /**
     * Set by initJarvisWebview, either by reusing a fragment already in the container or by adding
     * a new one.
     */
    private JarvisWebviewFragment mJarvisFragment;
    /**
     * Created in setupWebView before registerLoadingHandler runs, so the LoadingBridge handler
     * never sees it unset.
     */
    private SCLoadingDialog scLoadingDialog;

    /**
     * onPostResume runs on every resume; this flag makes setupWebView run once, so handlers and
     * the page callback are not added twice.
     */
    private boolean mWebViewInitialized = false;

    // ======================== 任务状态管理 ========================

    /**
     * 截图任务封装。任务取消时执行清理回调，恢复 WebView 的原始状态
     */
    private static class ScreenshotTask {
        /**
         * Starts false; the async capture, upload and parse callbacks read it to drop their work
         * once the task has been cancelled.
         */
        private final AtomicBoolean mCancelled = new AtomicBoolean(false);
        private Runnable mCleanup;

        void setCleanup(Runnable cleanup) {
            // Installed right after the task is stored in mCurrentTask; the runnable captures the
            // web view state recorded before the capture began.
            this.mCleanup = cleanup;
        }

        /** 取消任务并执行清理（仅执行一次，通过 AtomicBoolean CAS 保证） */
        void cancel() {
            // getAndSet returns the old value, so only the first caller sees false and runs the
            // cleanup; a second cancel does nothing.
            if (!mCancelled.getAndSet(true)) {
                if (mCleanup != null) {
                    mCleanup.run();
                }
            }
        }

        boolean isCancelled() {
            // Polled by every stage of the capture pipeline; once true, each stage deletes or
            // recycles what it holds and returns without replying to the page.
            return mCancelled.get();
        }
    }

    /** 当前进行中的截图任务，null 表示无任务 */
    private final AtomicReference<ScreenshotTask> mCurrentTask = new AtomicReference<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Monitoring begin and end hooks bracket the whole body of onCreate.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_report);

        mLoadUrl = getIntent().getStringExtra("url");
        mInjectUrl = getIntent().getStringExtra("injectUrl");
        // The report data arrives as a JSON object string; Gson turns it into a map whose nested
        // objects are maps and whose numbers become Double, so {"reportType":1} gives reportType
        // 1.0.
        String reportDataJson = getIntent().getStringExtra("reportData");
        if (reportDataJson != null && !reportDataJson.isEmpty()) {
            try {
                Type type = new TypeToken<Map<String, Object>>() {}.getType();
                mReportData = new Gson().fromJson(reportDataJson, type);
            } catch (Exception e) {
                // A malformed string is logged and replaced by an empty map rather than failing
                // the screen.
                Log.e(TAG, "Failed to parse reportData", e);
                mReportData = new HashMap<>();
            }
        } else {
            mReportData = new HashMap<>();
        }
        Log.d(TAG, "onCreate: url=" + mLoadUrl + ", reportData=" + mReportData);

        // The fragment transaction commits asynchronously, so the web view is not ready here; its
        // configuration is deferred to onPostResume.
        initJarvisWebview();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Fragment 的 WebView 就绪后只做一次初始化
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Until the fragment has created its web view, this check fails and is retried on the next
        // resume; the flag is set before setupWebView so a later resume cannot repeat it.
        if (!mWebViewInitialized && mJarvisFragment != null && mJarvisFragment.getWebView() != null) {
            mWebViewInitialized = true;
            setupWebView();
        }
    }

    /**
     * 配置 WebView 并注册所有 Bridge Handler。
     */
    private void setupWebView() {
        // 禁用 Jarvis 网络拦截器
        JarvisWebviewOptions options = JarvisWebviewOptions.create();
        // The options are applied before any URL is loaded, so the first request already runs with
        // the interceptor turned off.
        options.forbidNetIntercept = true;
        mJarvisFragment.getWebView().setJarvisWebviewOptions(options);
        // Runs before loadUrl so the user agent change and the navigation listener cover the very
        // first request.
        applyUrlSpecificConfig();

        // The dialog must exist before registerLoadingHandler, whose handler uses it directly.
        scLoadingDialog = new SCLoadingDialog(this);
        // The page callback is added before the load starts, so the first onPageFinished is seen
        // and the script is injected into the first page.
        injectJsAfterPageLoad();
        registerScreenshotHandler();
        registerReportDataHandler();
        registerSaveReportHandler();
        registerLoadingHandler();

        // 加载 URL
        if (mLoadUrl != null && !mLoadUrl.isEmpty()) {
            JarvisWebview webView = mJarvisFragment.getWebView();
            // When the web view is a View, the load goes through the monitoring library's wrapper;
            // otherwise loadUrl is called directly.
            if (!(webView instanceof View)) {
                webView.loadUrl(mLoadUrl);
            } else {
                NBSWebLoadInstrument.loadUrl((View)webView, mLoadUrl);
            }
        }
    }

    /**
     * 根据URL特征应用通用WebView配置
     * 示例：对 *.dcarapi.com 的 URL，裁剪 UserAgent 中的 su_DalvikVersion 段
     */
    private void applyUrlSpecificConfig() {
        // A plain substring test over the whole URL, so the host text also matches when it appears
        // only in a path or query string.
        boolean isDcarapi = mLoadUrl != null && mLoadUrl.contains("dcarapi.com");
        if (isDcarapi) {
            String userAgent = mJarvisFragment.getWebView().getSettings().getUserAgentString();
            // The first pattern removes the version token and everything up to the next space, the
            // second collapses the runs of spaces left behind, and trim removes edge spaces; for
            // example "Foo/1 TOKEN/abc Bar/2" becomes "Foo/1  Bar/2" and then "Foo/1 Bar/2".
            userAgent = userAgent.replaceAll("su_DalvikVersion/\\S+", "").replaceAll("  +", " ").trim();
            mJarvisFragment.getWebView().getSettings().setUserAgentString(userAgent);
            Log.d(TAG, "UserAgent patched for dcarapi.com: removed su_DalvikVersion");
        }

        // Installed for every URL, not only the matched host: links with the custom scheme tested
        // here return true and are swallowed, and any other URL returns false and loads normally.
        mJarvisFragment.getWebView().setOnShouldOverrideUrlLoadingListener(
                (view, url) -> {
                    if (url != null && url.startsWith("bytedance://")) {
                        Log.d(TAG, "Blocked bytedance:// URL: " + url);
                        return true;  // 拦截，不加载
                    }
                    return false;  // 放行
                });
    }

    private void initJarvisWebview() {
        // After a recreation the fragment manager has already restored the fragment into the
        // container, so it is reused instead of stacking a second one.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.insurance_webview_container);
        if (existing instanceof JarvisWebviewFragment) {
            mJarvisFragment = (JarvisWebviewFragment) existing;
            return;
        }
        // Status bar options for the fragment: shown, white background, dark style.
        HashMap<String, Object> statusBarOption = new HashMap<>();
        statusBarOption.put("enable", true);
        statusBarOption.put("bgColor", "#FFFFFF");
        statusBarOption.put("statusBarStyle", "dark");
        mJarvisFragment = JarvisWebviewFragment.newInstance(
                null, null, statusBarOption, null, false, null, false, 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.insurance_webview_container, mJarvisFragment);
        // commit is asynchronous, which is why getWebView may still be null until onPostResume.
        transaction.commit();
    }

    /**
     * 在 onPageFinished 回调中注入 JS，确保页面 DOM 加载完毕后执行。
     * JarvisWebviewDefaultPageCallBack 提供了精确的页面加载钩子。
     */
    private void injectJsAfterPageLoad() {
        JarvisWebviewDefaultPageCallBack pageCallback = new JarvisWebviewDefaultPageCallBack() {

            @Override
            public void onPageStarted(String url) {
                Log.d(TAG, "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(String url) {
                Log.d(TAG, "onPageFinished: " + url);
                // Runs on each finished page load, so every new page that loads gets its own copy
                // of the script.
                if (mInjectUrl != null && !mInjectUrl.isEmpty()) {
                    // 地址以 JSON 字符串字面量形式写入，避免破坏脚本结构
                    String injectJs = "var s=document.createElement('script');"
                            + "s.type='module';"
                            + "s.src=" + JSONObject.quote(mInjectUrl) + ";"
                            + "document.head.appendChild(s);";
                    // Appending a module script makes the browser fetch and run it after the
                    // current DOM is in place; the evaluation result is not needed, hence the null
                    // callback.
                    mJarvisFragment.getWebView().evaluateJavascript(injectJs, null);
                    Log.d(TAG, "JS injected from: " + mInjectUrl);
                }
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // Load errors are only logged; the page is not told and nothing is retried.
                Log.e(TAG, "onPageError: " + failingUrl + " code=" + errorCode + " desc=" + description);
            }
        };
        mJarvisFragment.getWebView().addPageCallback(pageCallback);
    }

    /**
     * 注册截图桥接 Handler，支持 "capture" 和 "cancel" 两种操作。
     *
     * 请求参数说明：
     *   action        - 必填，可选 "capture"（开始截图）| "cancel"（取消截图）
     *   mode          - 可选，截图模式，默认 "scroll"
     *   scrollHeight  - 可选，传给截图工具的滚动高度，默认0
     *   forceFallback - 可选，强制使用降级截图方式，默认false
     *   renderDelay   - 可选，截图前等待渲染的延迟，默认0
     *
     * 返回参数说明（capture 完成时）：
     *   data.urls        - 所有分段截图的在线地址列表
     *   data.parseResult - 报告解析接口的结果，空响应或网络错误时为 null
     */
    private void registerScreenshotHandler() {
        mJarvisFragment.getJockey().on(EVENT_SCREENSHOT, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                // A missing action stays empty and falls through to the "Unknown action" failure
                // below.
                String action = "";
                if (data.containsKey("action")) {
                    action = String.valueOf(data.get("action"));
                }

                if ("cancel".equals(action)) {
                    // Cancel is handled before the web view and busy checks, so it works whether
                    // or not a capture is running.
                    handleCancel(listener);
                    return;
                }

                if (!"capture".equals(action)) {
                    callbackStatus(listener, "failure", "Unknown action: " + action);
                    return;
                }

                final WebView mWebView = mJarvisFragment.getWebView();
                if (mWebView == null) {
                    callbackStatus(listener, "failure", "WebView is not available");
                    return;
                }

                // 检查是否有正在进行的任务
                ScreenshotTask currentTask = mCurrentTask.get();
                // A stored task that is already cancelled does not block a new capture; only a
                // live task answers "busy".
                if (currentTask != null && !currentTask.isCancelled()) {
                    callbackStatus(listener, "busy", "A capture task is already in progress");
                    return;
                }

                // 解析截图参数
                boolean forceFallback = false;
                if (data.containsKey("forceFallback")) {
                    // parseBoolean is true only for the text "true" in any case, so values such as
                    // 1 or "yes" leave forceFallback false.
                    forceFallback = Boolean.parseBoolean(String.valueOf(data.get("forceFallback")));
                }

                String mode = "scroll";
                if (data.containsKey("mode")) {
                    mode = String.valueOf(data.get("mode"));
                }

                int renderDelay = 0;
                if (data.containsKey("renderDelay")) {
                    try {
                        // String.valueOf on a Double gives text such as "300.0", which parseInt
                        // rejects, so such a value leaves renderDelay at 0; the same holds for
                        // scrollHeight below.
                        renderDelay = Integer.parseInt(String.valueOf(data.get("renderDelay")));
                    } catch (NumberFormatException ignored) {
                    }
                }

                int scrollHeightDp = 0;
                if (data.containsKey("scrollHeight")) {
                    try {
                        // Passed unchanged to the capture utility; a missing or unparsable value
                        // gives 0.
                        scrollHeightDp = Integer.parseInt(String.valueOf(data.get("scrollHeight")));
                    } catch (NumberFormatException ignored) {
                    }
                }

                // 记录原始状态，用于取消任务时的状态恢复
                final int origScrollY = mWebView.getScrollY();
                // These values are recorded before the capture starts, because the cleanup
                // restores scroll, layer type, height, bounds and clipping to exactly these
                // values.
                final int origLayerType = mWebView.getLayerType();
                final ViewGroup.LayoutParams origParams = mWebView.getLayoutParams();
                // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so with the origHeight > 0 test in
                // the cleanup only a fixed pixel height is written back.
                final int origHeight = (origParams != null) ? origParams.height : ViewGroup.LayoutParams.MATCH_PARENT;
                final int origMeasuredHeight = mWebView.getMeasuredHeight();
                final int origWidth = mWebView.getWidth();
                ViewParent parentView = mWebView.getParent();
                // Kept so the cleanup can turn child clipping back on in the parent; a
                // non-ViewGroup parent leaves it null and that step is skipped.
                final ViewGroup parentGroup = (parentView instanceof ViewGroup) ? (ViewGroup) parentView : null;

                ScreenshotTask task = new ScreenshotTask();
                // Compares against the value read above, so if another request stored its task in
                // between, this one answers "busy"; a cancelled task still in the slot is simply
                // replaced.
                if (!mCurrentTask.compareAndSet(currentTask, task)) {
                    callbackStatus(listener, "busy", "A capture task is already in progress");
                    return;
                }

                // Runs only through cancel(); the height is written into the existing params, the
                // old bounds are forced back with layout(), and requestLayout at the end makes the
                // view measure again with them.
                task.setCleanup(() -> {
                    mWebView.scrollTo(0, origScrollY);
                    mWebView.setLayerType(origLayerType, null);
                    ViewGroup.LayoutParams p = mWebView.getLayoutParams();
                    if (p != null && origHeight > 0) {
                        p.height = origHeight;
                    }
                    if (origWidth > 0 && origMeasuredHeight > 0) {
                        mWebView.layout(0, 0, origWidth, origMeasuredHeight);
                    }
                    if (parentGroup != null) {
                        parentGroup.setClipChildren(true);
                    }
                    mWebView.requestLayout();
                });

                Log.d(TAG, "Starting screenshot capture, mode=" + mode
                        + ", forceFallback=" + forceFallback
                        + ", scrollHeight=" + scrollHeightDp
                        + ", renderDelay=" + renderDelay);

                // Callbacks arrive with the segment bitmaps or an error message; the stages below
                // run in order and each one checks for cancellation.
                WebViewLongScreenshotUtil.capture(mWebView, forceFallback, mode, scrollHeightDp, renderDelay,
                        new WebViewLongScreenshotUtil.Callback() {
                    @Override
                    public void onSuccess(List<Bitmap> bitmaps) {
                        // A cancelled task already had its answer sent by handleCancel, so the
                        // bitmaps are only freed and nothing more is sent.
                        if (task.isCancelled()) {
                            recycleBitmaps(bitmaps);
                            return;
                        }
                        if (bitmaps == null || bitmaps.isEmpty()) {
                            callbackError(listener, "Screenshot captured 0 bitmaps");
                            // Frees the slot only if it still holds this task, so a newer capture
                            // stored after a cancel is left alone.
                            mCurrentTask.compareAndSet(task, null);
                            return;
                        }
                        Log.d(TAG, "Screenshot captured: " + bitmaps.size() + " bitmaps");

                        // 1. 提取首图+次图拼接为"前两屏"（用于 firstTwoScreensUrl）
                        Bitmap firstTwoScreens = null;
                        // One screen is taken to be the web view's current height, and two of
                        // these form the stitched image.
                        int visibleH = mWebView.getHeight();
                        firstTwoScreens = extractFirstTwoScreens(bitmaps, visibleH);

                        // 2. 保存"前两屏"到临时文件并上传
                        File twoScreenFile = null;
                        if (firstTwoScreens != null) {
                            // The stitched image is written to disk and recycled at once; from
                            // here on only the file is used.
                            twoScreenFile = saveBitmapToTemp(firstTwoScreens);
                        }
                        if (firstTwoScreens != null) {
                            firstTwoScreens.recycle();
                        }

                        // 3. 保存所有分段到临时文件（上传后作为 urls 返回给 H5）
                        List<File> allFiles = new ArrayList<>();
                        // Null segments are skipped and segments that fail to save are dropped, so
                        // allFiles can be shorter than the bitmap list.
                        for (Bitmap bmp : bitmaps) {
                            if (bmp == null) continue;
                            File file = saveBitmapToTemp(bmp);
                            if (file != null) allFiles.add(file);
                        }

                        // All bitmaps are freed after saving; later stages work only with files.
                        recycleBitmaps(bitmaps);

                        if (allFiles.isEmpty()) {
                            if (twoScreenFile != null) twoScreenFile.delete();
                            callbackError(listener, "Failed to save screenshots");
                            mCurrentTask.compareAndSet(task, null);
                            return;
                        }

                        // A second cancel check after the disk work, which may be slow; the temp
                        // files are deleted because no upload will consume them.
                        if (task.isCancelled()) {
                            if (twoScreenFile != null) twoScreenFile.delete();
                            for (File f : allFiles) f.delete();
                            return;
                        }

                        Log.d(TAG, "Uploading: twoScreenFile=" + (twoScreenFile != null)
                                + ", allFiles=" + allFiles.size());

                        // 先上传"前两屏"，再上传所有分段图片
                        uploadSingleFile(twoScreenFile, new UploadSingleCallback() {
                            @Override
                            public void onResult(String firstTwoScreensUrl) {
                                Log.d(TAG, "First two screens upload result: " + firstTwoScreensUrl);
                                // The stitched-image temp file has already been deleted by
                                // uploadSingleFile, so only the segment files are left to remove.
                                if (task.isCancelled()) {
                                    for (File f : allFiles) f.delete();
                                    return;
                                }
                                uploadMultipleAndCallback(allFiles, firstTwoScreensUrl,
                                        listener, task, mReportData);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // After a cancel the failure is dropped, since the page already received
                        // the cancel answer.
                        if (task.isCancelled()) return;
                        Log.e(TAG, "Screenshot failed: " + errorMessage);
                        callbackError(listener, "Screenshot failed: " + errorMessage);
                        mCurrentTask.compareAndSet(task, null);
                    }
                });
            }
        });
    }

    /**
     * 注册报告数据获取处理器，H5 通过 GetReportData 获取传入的 reportData
     */
    private void registerReportDataHandler() {
        // Replies {"success":true,"data":{...}} with the intent's report data; JSONObject converts
        // nested maps and lists to JSON objects and arrays.
        mJarvisFragment.getJockey().on(EVENT_GET_REPORT_DATA, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                Map<String, Object> response = new HashMap<>();
                response.put("success", true);
                // The guard keeps the reply shape the same even if no report data was set.
                response.put("data", mReportData != null ? mReportData : new HashMap<>());
                Log.d(TAG, "GetReportData response: " + response.toString());
                listener.onCompleted(new JSONObject(response).toString());
            }
        });
    }

    private void registerLoadingHandler() {
        // "show" sets the optional message and shows the dialog, and "hide" dismisses it; any
        // other action changes nothing but still replies success.
        mJarvisFragment.getJockey().on(EVENT_LOADING, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                String action = "";
                if (data.containsKey("action")) {
                    action = String.valueOf(data.get("action"));
                }
                String text = null;
                if (data.containsKey("message")) {
                    // A key present with a null value becomes the text "null", which is not empty
                    // and is shown as the loading text.
                    text = String.valueOf(data.get("message"));
                }

                if ("show".equals(action)) {
                    if (text != null && !text.isEmpty()) {
                        scLoadingDialog.setLoadingText(text);
                    }
                    scLoadingDialog.show();
                } else if ("hide".equals(action)) {
                    scLoadingDialog.dismiss();
                }

                Map<String, Object> response = new HashMap<>();
                response.put("success", true);
                listener.onCompleted(new JSONObject(response).toString());
            }
        });
    }

    /**
     * 注册保存解析结果处理器，H5 通过 SaveReportData 提交分析数据，参数原样转发给接口
     * 返回参数：success(boolean), code, msg, data
     */
    private void registerSaveReportHandler() {
        mJarvisFragment.getJockey().on(EVENT_SAVE_REPORT_DATA, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                // Every key is turned into a String and every value is forwarded unchanged as the
                // request parameters.
                Log.d(TAG, "SaveReportData request: " + data.toString());

                // 将 Jockey Bridge 传来的 map 转为 Retrofit 需要的参数
                Map<String, Object> params = new HashMap<>();
                for (Map.Entry<Object, Object> entry : data.entrySet()) {
                    params.put(String.valueOf(entry.getKey()), entry.getValue());
                }

                // enqueue runs the request asynchronously; with Retrofit on Android the callbacks
                // run on the main thread, where the listener is called.
                Call<StandResp<Map<String, Object>>> call = KartriderNetWork.getApi().saveAnalysisData(params);
                call.enqueue(new Callback<StandResp<Map<String, Object>>>() {
                    @Override
                    public void onResponse(Call<StandResp<Map<String, Object>>> call,
                                           Response<StandResp<Map<String, Object>>> response) {
                        Map<String, Object> result = new HashMap<>();
                        // Retrofit gives a null body for non-2xx responses, so for example an HTTP
                        // 500 answers success false with the code in msg and no code or data
                        // fields.
                        StandResp<Map<String, Object>> resp = response.body();
                        if (resp != null) {
                            result.put("success", resp.isSuccess());
                            result.put("code", resp.getCode());
                            result.put("msg", resp.getMessage());
                            result.put("data", resp.getData());
                        } else {
                            result.put("success", false);
                            result.put("msg", "响应为空, HTTP code: " + response.code());
                        }
                        Log.d(TAG, "SaveReportData response: " + result.toString());
                        listener.onCompleted(new JSONObject(result).toString());
                    }

                    @Override
                    public void onFailure(Call<StandResp<Map<String, Object>>> call,
                                          Throwable t) {
                        Log.e(TAG, "SaveReportData network error", t);
                        Map<String, Object> result = new HashMap<>();
                        result.put("success", false);
                        // Some throwables carry no message, so toString is used to keep the error
                        // text non-empty.
                        result.put("msg", "网络错误: " + (t.getMessage() != null ? t.getMessage() : t.toString()));
                        listener.onCompleted(new JSONObject(result).toString());
                    }
                });
            }
        });
    }

    /**
     * 处理 H5 端发送的 cancel 请求：取消当前进行中的截图任务
     */
    private void handleCancel(JockeyHandler.OnCompletedListener listener) {
        // Clearing the slot first lets a new capture start right after the cancel; cancel() runs
        // the cleanup synchronously on this thread.
        ScreenshotTask task = mCurrentTask.getAndSet(null);
        // Answers failure when the slot was empty or held a task that was already cancelled.
        if (task != null && !task.isCancelled()) {
            task.cancel();
            callbackStatus(listener, "success", "Task cancelled");
        } else {
            callbackStatus(listener, "failure", "No active task to cancel");
        }
    }

    private void recycleBitmaps(List<Bitmap> bitmaps) {
        if (bitmaps != null) {
            for (Bitmap bmp : bitmaps) {
                // Null and already recycled bitmaps are skipped, so the method can be called on a
                // list that is partly recycled.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }

    /** 回调 H5 当前任务状态（非截图结果，而是操作执行的状态） */
    private void callbackStatus(JockeyHandler.OnCompletedListener listener, String status, String msg) {
        // Status replies use "status" and "error" keys even on success, for example
        // {"status":"success","error":"Task cancelled"}, unlike callbackError's "success" and
        // "msg".
        Map<String, Object> result = new HashMap<>();
        result.put("status", status);
        result.put("error", msg);
        listener.onCompleted(new JSONObject(result).toString());
    }

    // ======================== 图片上传 ========================

    /**
     * 上传单个文件的回调
     */
    private interface UploadSingleCallback {
        /**
         * Receives the online path, or null when there was no file or the upload failed.
         */
        void onResult(String onlinePath);
    }

    /**
     * 将单个文件上传到云端存储。
     *
     * @param tempFile       待上传的临时文件
     * @param callback       回调函数，成功时onlinePath不为null，失败时为null
     */
    private void uploadSingleFile(File tempFile, UploadSingleCallback callback) {
        // A null file means the stitched image could not be built or saved; the callback gets null
        // right away and the flow continues without it.
        if (tempFile == null) {
            callback.onResult(null);
            return;
        }

        MediaEntity mediaEntity = MediaEntity.newBuilder()
                .fileType(MimeType.ofImage())
                .localPath(tempFile.getAbsolutePath())
                .build();
        // Uses the same storage bucket as the segment uploads.
        mediaEntity.setBucketName("assets-dfc");

        MediaUploader.asyncUploadMedia(null, mediaEntity, null, null, new OnProcessorListener() {
            @Override
            public void onStart(MediaEntity mediaEntity) {
                Log.d(TAG, "Two-screens upload started");
            }

            @Override
            public void onSuccess(MediaEntity mediaEntity) {
                String onlinePath = mediaEntity.getOnlinePath();
                Log.d(TAG, "Two-screens upload success: " + onlinePath);
                // The temp file is deleted on both success and failure, so the caller never has to
                // clean it up.
                tempFile.delete();
                callback.onResult(onlinePath);
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e(TAG, "Two-screens upload failed: " + errorMsg);
                tempFile.delete();
                callback.onResult(null);
            }

            @Override
            public void onProgress(int progress) {
                // no-op
            }
        });
    }

    /**
     * 上传所有临时文件到云端存储，全部上传成功后调用报告解析接口并回调 H5
     *
     * @param tempFiles              待上传的临时文件列表
     * @param firstTwoScreensUrl     已上传的"前两屏"在线地址
     * @param listener               H5 回调监听器
     * @param task                   截图任务对象
     * @param reportData             H5 传入的原始 reportData
     */
    private void uploadMultipleAndCallback(final List<File> tempFiles, final String firstTwoScreensUrl,
                                           final JockeyHandler.OnCompletedListener listener,
                                           final ScreenshotTask task,
                                           final Map<String, Object> reportData) {
        // Reached only when no segment files exist; the page gets an error reply.
        if (tempFiles == null || tempFiles.isEmpty()) {
            callbackError(listener, "No screenshot files to upload");
            return;
        }

        final int totalCount = tempFiles.size();
        // Addresses are stored by file position, so the final list follows segment order whatever
        // order the uploads finish in.
        final String[] pictureUrls = new String[totalCount];
        final AtomicInteger completedCount = new AtomicInteger(0);
        // Ensures a single final reply: the first failure, or the last success, sets it, and later
        // callbacks see it set.
        final AtomicBoolean allDone = new AtomicBoolean(false);

        for (int i = 0; i < tempFiles.size(); i++) {
            final int index = i;
            final File tempFile = tempFiles.get(i);

            MediaEntity mediaEntity = MediaEntity.newBuilder()
                    .fileType(MimeType.ofImage())
                    .localPath(tempFile.getAbsolutePath())
                    .build();
            mediaEntity.setBucketName("assets-dfc");

            MediaUploader.asyncUploadMedia(null, mediaEntity, null, null, new OnProcessorListener() {
                @Override
                public void onStart(MediaEntity mediaEntity) {
                    Log.d(TAG, "Upload started: " + index + "/" + totalCount);
                }

                @Override
                public void onSuccess(MediaEntity mediaEntity) {
                    String onlinePath = mediaEntity.getOnlinePath();
                    Log.d(TAG, "Upload success [" + index + "/" + totalCount + "]: " + onlinePath);
                    pictureUrls[index] = onlinePath;

                    // 删除临时文件
                    tempFile.delete();

                    // Only successes are counted, so reaching totalCount means every upload
                    // succeeded; for example, with three files finishing in the order 2, 0, 1, the
                    // third success makes done 3 and the URLs are read in order 0, 1, 2.
                    int done = completedCount.incrementAndGet();
                    if (done == totalCount && !allDone.getAndSet(true)) {
                        if (task.isCancelled()) return;
                        // 收集所有成功的 URL
                        List<String> urlList = new ArrayList<>();
                        // Null entries are filtered out, covering the case of an upload that
                        // succeeded but reported no online path.
                        for (String url : pictureUrls) {
                            if (url != null) urlList.add(url);
                        }

                        // 调用报告解析接口（传入"前两屏"地址，分段图片地址随结果返回给 H5）
                        parseImageReportAndCallback(urlList, firstTwoScreensUrl, reportData, listener, task);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    Log.e(TAG, "Upload failed [" + index + "/" + totalCount + "]: " + errorMsg);
                    // 删除临时文件
                    tempFile.delete();

                    // Once any upload fails, completedCount can no longer reach totalCount, so
                    // this branch gives the only reply and frees the slot if it still holds this
                    // task.
                    if (!allDone.getAndSet(true) && !task.isCancelled()) {
                        callbackError(listener, "Upload failed: " + errorMsg);
                        // 任务结束，释放占位
                        mCurrentTask.compareAndSet(task, null);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // no-op
                }
            });
        }
    }

    // ======================== 长截图处理 ========================

    /**
     * 从截图分段列表中提取"前两屏"（第1屏+第2屏）拼接。
     * 不进行二次分段，保留原始截图的清晰度。
     *
     * @param bitmaps       所有截图分段
     * @param screenHeight  页面可见区域高度（像素）
     * @return 首图+次图拼接后的Bitmap，由调用方负责回收
     */
    private Bitmap extractFirstTwoScreens(List<Bitmap> bitmaps, int screenHeight) {
        // A non-positive screen height, such as a web view that has not been laid out, gives no
        // stitched image.
        if (bitmaps == null || bitmaps.isEmpty() || screenHeight <= 0) {
            return null;
        }

        // For example, with screenHeight 800 and two 1200-pixel segments: the target is 1600, the
        // total is 2400, and the result is 1600; the first segment is drawn in full and 400 rows
        // of the second follow.
        int targetHeight = screenHeight * 2;
        // The output width is taken from the first segment, and each segment is drawn at its own
        // width from the left edge.
        int imageWidth = bitmaps.get(0).getWidth();
        int totalSourceHeight = 0;
        for (Bitmap bmp : bitmaps) {
            if (bmp != null) totalSourceHeight += bmp.getHeight();
        }
        int resultHeight = Math.min(targetHeight, totalSourceHeight);
        // Zero occurs when every segment is null or has zero height.
        if (resultHeight <= 0) return null;

        try {
            Bitmap firstTwo = Bitmap.createBitmap(imageWidth, resultHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(firstTwo);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The white fill covers rows that are never drawn, for example when a null segment
            // ends the stitching early.
            canvas.drawRect(0, 0, imageWidth, resultHeight, paint);

            int drawnHeight = 0;
            for (Bitmap bmp : bitmaps) {
                // 遇到空分段即停止拼接
                if (bmp == null || drawnHeight >= resultHeight) break;

                // Each step copies at most the rows still missing from the top of the segment, so
                // the last segment used is cropped rather than scaled.
                int drawH = Math.min(bmp.getHeight(), resultHeight - drawnHeight);
                Rect src = new Rect(0, 0, bmp.getWidth(), drawH);
                Rect dst = new Rect(0, drawnHeight, bmp.getWidth(), drawnHeight + drawH);
                canvas.drawBitmap(bmp, src, dst, null);
                drawnHeight += drawH;
            }

            Log.d(TAG, "extractFirstTwoScreens: targetHeight=" + targetHeight
                    + ", resultHeight=" + resultHeight + ", width=" + imageWidth);
            return firstTwo;
        } catch (OutOfMemoryError e) {
            // Running out of memory only skips the stitched image; the segments are still uploaded
            // and the parse request is sent with a null picture address.
            Log.e(TAG, "extractFirstTwoScreens OOM", e);
            return null;
        }
    }

    // ======================== 图片解析回调 ========================

    /**
     * 截图上传完成，调用报告解析接口进行投保核对分析
     *
     * @param allUrls             所有分段截图的在线地址列表（作为 urls 返回给 H5）
     * @param firstTwoScreensUrl  首图+次图拼接地址（作为请求的 pictureUrl）
     * @param reportDataMap       H5传入的原始reportData（用于透传 reportType/uploadType/sourceReportUrl/reportSource）
     */
    private void parseImageReportAndCallback(List<String> allUrls, String firstTwoScreensUrl,
                                              Map<String, Object> reportDataMap,
                                              JockeyHandler.OnCompletedListener listener,
                                              ScreenshotTask task) {
        // 构建请求参数：从原始reportData中透传部分字段
        Map<String, Object> params = new HashMap<>();
        // Only these four fields are copied from the report data, and only when present; any other
        // keys are not sent.
        if (reportDataMap != null) {
            if (reportDataMap.containsKey("reportType")) {
                params.put("reportType", reportDataMap.get("reportType"));
            }
            if (reportDataMap.containsKey("uploadType")) {
                params.put("uploadType", reportDataMap.get("uploadType"));
            }
            if (reportDataMap.containsKey("sourceReportUrl")) {
                params.put("sourceReportUrl", reportDataMap.get("sourceReportUrl"));
            }
            if (reportDataMap.containsKey("reportSource")) {
                params.put("reportSource", reportDataMap.get("reportSource"));
            }
        }
        // pictureUrl 使用"前两屏"上传后的地址
        List<String> urlList = new ArrayList<>();
        // Sent as a one-element list; the element is null when the stitched image was not built or
        // its upload failed.
        urlList.add(firstTwoScreensUrl);
        params.put("pictureUrl", urlList);

        Log.d(TAG, "parseImageReport request: " + params.toString()
                + ", allUrls=" + (allUrls != null ? allUrls.size() : 0)
                + ", firstTwoScreensUrl=" + firstTwoScreensUrl);

        // The parse request carries only the stitched image's address; the segment addresses are
        // returned to the page, not sent to the endpoint.
        Call<StandResp<Map<String, Object>>> call = KartriderNetWork.getApi().parseImageReport(params);
        call.enqueue(new Callback<StandResp<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<StandResp<Map<String, Object>>> call,
                                   Response<StandResp<Map<String, Object>>> response) {

                // A cancelled task gets no reply here and leaves the slot untouched, because
                // handleCancel already cleared it and answered.
                if (task.isCancelled()) return;
                // urls 是所有分段截图的在线地址
                Map<String, Object> dataInfo = new HashMap<>();
                dataInfo.put("urls", allUrls != null ? allUrls : new ArrayList<String>());

                // 解析接口的响应作为原始数据透传（有响应体时非null，空响应时为null）
                Map<String, Object> result = new HashMap<>();
                StandResp<Map<String, Object>> resp = response.body();
                // The full response is nested under data.parseResult, and its success and msg are
                // also copied to the top level, for example
                // {"success":true,"msg":...,"data":{"urls":[...],"parseResult":{...}}}.
                if (resp != null) {
                    Map<String, Object> parseResultMap = new HashMap<>();
                    parseResultMap.put("success", resp.isSuccess());
                    parseResultMap.put("code", resp.getCode());
                    parseResultMap.put("msg", resp.getMessage());
                    parseResultMap.put("data", resp.getData());
                    dataInfo.put("parseResult", parseResultMap);
                    result.put("success", resp.isSuccess());
                    result.put("msg", resp.getMessage());
                } else {
                    dataInfo.put("parseResult", null);
                    result.put("success", false);
                    result.put("msg", "响应为空, HTTP code: " + response.code());
                }

                result.put("data", dataInfo);
                Log.d(TAG, "parseImageReport response: " + result.toString());
                listener.onCompleted(new JSONObject(result).toString());
                // The slot is freed after the reply, and only if it still holds this task.
                mCurrentTask.compareAndSet(task, null);
            }

            @Override
            public void onFailure(Call<StandResp<Map<String, Object>>> call,
                                  Throwable t) {
                Log.e(TAG, "parseImageReport network error", t);
                // The error is logged even after a cancel, but only a live task replies.
                if (task.isCancelled()) return;

                Map<String, Object> dataInfo = new HashMap<>();
                // The segment addresses are still returned on a network failure, so the page keeps
                // the uploaded images.
                dataInfo.put("urls", allUrls != null ? allUrls : new ArrayList<String>());
                dataInfo.put("parseResult", null);

                Map<String, Object> result = new HashMap<>();
                result.put("success", false);
                result.put("msg", "网络错误: " + (t.getMessage() != null ? t.getMessage() : t.toString()));
                result.put("data", dataInfo);
                listener.onCompleted(new JSONObject(result).toString());
                mCurrentTask.compareAndSet(task, null);
            }
        });
    }

    /** 回调 H5 识别结果（失败时） */
    private void callbackError(JockeyHandler.OnCompletedListener listener, String error) {
        // Error replies use "success" false and "msg", the same keys as the capture result, so the
        // page can read both the same way.
        Map<String, Object> result = new HashMap<>();
        result.put("success", false);
        result.put("msg", error);
        listener.onCompleted(new JSONObject(result).toString());
    }

    /** 将 Bitmap 保存为临时文件并返回文件，失败返回 null */
    private File saveBitmapToTemp(Bitmap bitmap) {
        try {
            File cacheDir = getExternalCacheDir();
            // Falls back to internal cache storage when external storage is unavailable and
            // getExternalCacheDir returns null.
            if (cacheDir == null) cacheDir = getCacheDir();
            // createTempFile adds a unique part between the prefix and the suffix, so concurrent
            // saves never overwrite each other.
            File tempFile = File.createTempFile("screenshot_", ".png", cacheDir);
            FileOutputStream fos = new FileOutputStream(tempFile);
            // PNG is lossless, and Android ignores the quality argument for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.d(TAG, "Screenshot saved to: " + tempFile.getAbsolutePath());
            return tempFile;
        } catch (Exception e) {
            Log.e(TAG, "Failed to save bitmap", e);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Each bridge event is unregistered before the activity goes away, so the page cannot call
        // into a destroyed activity.
        if (mJarvisFragment != null && mJarvisFragment.getJockey() != null) {
            mJarvisFragment.getJockey().off(EVENT_SCREENSHOT);
            mJarvisFragment.getJockey().off(EVENT_GET_REPORT_DATA);
            mJarvisFragment.getJockey().off(EVENT_SAVE_REPORT_DATA);
            mJarvisFragment.getJockey().off(EVENT_LOADING);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mJarvisFragment != null) {
            // Back presses go to the fragment's own back handling instead of finishing the
            // activity directly.
            mJarvisFragment.onClickBackNative();
        } else {
            super.onBackPressed();
        }
    }

    // ===== NBS 监控埋点 =====

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Monitoring hooks record gestures and key presses, then hand the event on unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override below wraps the superclass call in the monitoring library's
        // begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop reports to the monitoring library before the superclass call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
