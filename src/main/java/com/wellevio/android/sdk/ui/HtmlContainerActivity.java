/*
 * Shows a web page in a WebView under a native title bar, and answers the calls that page makes
 * through a JavaScript bridge object. onCreate reads the launch intent (url, nav, isGoWebBack,
 * isPdf, router id), resolves a relative url against a host supplied by the container listener,
 * and hashes its host and path into webRegisterId before building views and loading the page. Each
 * bridge method parses a JSON string whose "params" object carries its arguments, and most reply
 * through an LBQCompletionHandler; the UI work is posted with runOnUiThread. Open containers
 * message one another through UiMessageUtils id 1001, and each one picks out entries addressed to
 * its own webRegisterId. currentPageUrl follows every page start, and its host is compared with
 * the launch url's host to gate storage access and WebView permission grants.
 */
package com.wellevio.android.sdk.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.htmlcontainer.R;
import com.wellevio.android.sdk.utils.ActivityStackManagerNew;
import com.wellevio.android.sdk.utils.LBQCommonBridgeApi;
import com.wellevio.android.sdk.utils.LBQCommonBridgeApiInterface;
import com.wellevio.android.sdk.utils.LBQHtmlContainerUtils;
import com.wellevio.android.sdk.utils.LBQUrlParse;
import com.wellevio.android.sdk.utils.UiMessageUtils;
import com.wellevio.android.sdk.webview.LBQCompletionHandler;
import com.wellevio.android.sdk.webview.LBQDWebView;
import com.wellevio.android.sdk.webview.LBQProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class HtmlContainerActivity extends AppCompatActivity implements LBQCommonBridgeApiInterface , UiMessageUtils.UiMessageCallback {


    /**
     * The page view; native code calls back into the page with callHandler under the handler names
     * "setRightOnClick", "noticeRevert", "onResume" and "postNavBack".
     */
    private LBQProgressWebView mWebView;
    /**
     * Launch url after relative-path resolution in initData; its host is the reference that
     * isTrustedPage and isTrustedOrigin compare against.
     */
    private String url = "";
    /**
     * 0 hides the native title bar in initView; any other value shows it. Taken from the url's nav
     * parameter or the "nav" intent extra.
     */
    private int nav = 1;
    private TextView title_txt;
    private TextView rightTextView;
    private AlertDialog alertDialog;
    /**
     * MD5 hex of the resolved url's host-and-path form. It addresses this container in message
     * 1001, where it is compared in lower case.
     */
    private String webRegisterId="";
    /**
     * Any non-empty value makes back navigation step through WebView history before leaving the
     * screen.
     */
    private String isGoWebBack;
    /**
     * Router id from the "__RouterId__" extra, -1 when absent; handleMessage and backData read the
     * extra again with a default of 0 instead of using this field.
     */
    private int mRequestCode = -1;
    /**
     * Set by settingNavBack; while true, onBackPressed hands the back key to the page's
     * "postNavBack" handler instead of navigating natively.
     */
    private boolean isH5NavBack = false;
    private Activity activity;
    private int photo_order = 0 ;
    private List<Map<String, String>> imageList;
    private ArrayList<String> mSelectPath;
    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or other
     * string extra gives false.
     */
    private boolean isPdf;
    /**
     * Written on the UI thread in onPageStarted and read by isTrustedPage from bridge calls that
     * may run on another thread; volatile makes the latest page url visible there.
     */
    private volatile String currentPageUrl;

    /**
     * The order matters: setContentView must come before initData, which looks up the title view,
     * and initData must run before initView, which reads nav and url.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbq_activity_webview_has_title_layout);
        activity = this;
        // Kept for reference; the router callbacks below look the extra up again rather than
        // reading this field.
        mRequestCode = getIntent().getIntExtra("__RouterId__", -1);
        initData();
        // Registered here and removed in onDestroy, so this instance receives message 1001 only
        // while it is alive.
        UiMessageUtils.getInstance().addListener(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Handles the broadcast built by sendHandleMessage: params.idList holds entries with idValue,
     * operationType and optional data or appRouterUrl. Only the first entry addressed to this
     * container is acted on, and the method returns after it. The operation types behave as
     * follows: "close" finishes, "reLoad" reloads the page, "refresh" forwards data to the page,
     * "backData" returns data to the router caller and finishes, "appRouter" opens a route, and
     * "popToKey" asks the stack manager to unwind. An unknown operation type also ends the loop.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // 1001 is the id sendHandleMessage uses, so a page's message reaches every registered
        // container, the sender included.
        if(message.getId()==1001){
            com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject)message.getObject();

            JSONArray jsonArray  = object.getJSONObject("params").getJSONArray("idList");

            System.out.println("handleMessage----"+object.toJSONString());
            for(int i = 0; i<jsonArray.size();i++){
                com.alibaba.fastjson.JSONObject jo = jsonArray.getJSONObject(i);
                // Entries for other containers are skipped. The sender must supply the lowercased
                // hash of the target's host-and-path form to match.
                if(!jo.get("idValue").equals(webRegisterId.toLowerCase())){
                    continue;
                }
                if(jo.getString("operationType").equals("close")){
                    finish();
                    return ;
                }else if(jo.getString("operationType").equals("reLoad")){
                    mWebView.reload();
                    return ;
                }else if(jo.getString("operationType").equals("refresh")){
                    // The entry's data goes unchanged to the page's "noticeRevert" handler, the
                    // same path onActivityResult uses.
                    noticeRevert(jo.get("data"));
                    return ;
                }else if(jo.getString("operationType").equals("backData")){
                    // data is a JSON string parsed into a Map and delivered to the caller that
                    // started this activity through the router, looked up by "__RouterId__" with a
                    // default of 0.
                    Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0),
                            com.alibaba.fastjson.JSONObject.parseObject(
                                    jo.getString("data"),Map.class));
                    finish();
                    return ;
                }else if(jo.getString("operationType").equals("appRouter")){
                    Router.start(this, jo.getString("appRouterUrl"));
                    return ;
                }else if(jo.getString("operationType").equals("popToKey")){
                    // The stack manager receives this container's id; the shared return below ends
                    // handling for this branch too.
                    ActivityStackManagerNew.getAppManager().finshWebTopStackActivity(webRegisterId);
                }
                return ;
            }
        }

    }

    /**
     * Resolves the launch url, derives webRegisterId from it, and picks nav and an optional title
     * from the url or the intent.
     */
    private void initData() {
        url = getIntent().getStringExtra("url");
        isGoWebBack = getIntent().getStringExtra("isGoWebBack");
        isPdf = Boolean.parseBoolean(getIntent().getStringExtra("isPdf"));
        // Only urls not starting with "http"/"HTTP" are rewritten, and only when a listener is
        // set. For host H, "page/a.html" becomes "H/page/a.html" and "/page/a.html" becomes the
        // same without a doubled slash.
        if(!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("HTTP") && LBQHtmlContainerUtils.getListener() != null) {
            if (url.startsWith("/")) {
                url = LBQHtmlContainerUtils.getListener().getExportZongHost() + url;
            } else {
                url = LBQHtmlContainerUtils.getListener().getExportZongHost() + "/" + url;
            }
        }
        // Computed after resolution, so a relative url and its absolute form give the same id.
        webRegisterId = EncryptUtils.encryptMD5ToString(LBQUrlParse.getUrlHostAndPath(url));

        // The contains test matches "nav" anywhere in the url. If no nav parameter is then found,
        // nav keeps 1 and the intent extra is not read. A non-numeric value makes parseInt throw
        // out of onCreate.
        if (!TextUtils.isEmpty(url) && url.contains("nav")) {
            Map<String, String> map = LBQUrlParse.getUrlParams(url);
            if (map != null && !TextUtils.isEmpty(map.get("nav"))) {
                nav = Integer.parseInt(map.get("nav"));
            }
        } else {
            nav = getIntent().getIntExtra("nav", 1);
        }

        // The titleStr parameter sets the initial title; onPageFinished can later replace it with
        // the document title.
        if (!TextUtils.isEmpty(url) && url.contains("titleStr")) {
            Map<String, String> map = LBQUrlParse.getUrlParams(url);
            if (map != null && !TextUtils.isEmpty(map.get("titleStr"))) {
                ((TextView)findViewById(R.id.title)).setText(map.get("titleStr"));
            }
        }

    }

    /**
     * Shows or hides the title bar, wires the back button, configures and loads the WebView, then
     * attaches the chrome client and the bridge object.
     */
    private void initView() {
        if (nav == 0) {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        }
        rightTextView = findViewById(R.id.rightText);
        // A static call, so it turns on remote debugging for every WebView in the process, not
        // just this one.
        LBQDWebView.setWebContentsDebuggingEnabled(true);

        mWebView = findViewById(R.id.webView_for_webview);
        // Returning false leaves long presses to the WebView's default handling.
        mWebView.setOnLongClickListener(v -> {
            return false;
        });
        title_txt = findViewById(R.id.title);
        // Requires mWebView to be assigned above, since it sets this view's settings and
        // WebViewClient.
        configWebview();

        Button leftButton = findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        // Steps back in page history when isGoWebBack is set and history exists, otherwise closes
        // the screen. Unlike onBackPressed, this ignores isH5NavBack.
        leftButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if(!TextUtils.isEmpty(isGoWebBack) && mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Seeds the trust checks with the launch url so bridge calls made before the first
        // onPageStarted compare against it.
        currentPageUrl = url;
        NBSWebLoadInstrument.loadUrl(mWebView, url);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // The bridge object gets this activity as its LBQCommonBridgeApiInterface, so page calls
        // end up in the methods below; a null namespace is passed.
        mWebView.addJavascriptObject(new LBQCommonBridgeApi(this), null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Enables JavaScript and DOM storage, which the bridge and web apps need. The wide viewport
     * with overview mode fits the page to the screen width, and a text zoom of 100 keeps page
     * fonts independent of the system font scale.
     */
    private void configWebview() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);

        mWebView.setWebViewClient(new NBSWebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("加载错误",failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
                Log.i("加载开始", url);
                try {
                    if (!HtmlContainerActivity.this.isFinishing()) {
                        showLoadingDialog();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(title_txt != null && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http") && !view.getTitle().startsWith("LBQ_VUE") && !view.getTitle().startsWith("EXPORTZONE")) {
                    title_txt.setText(view.getTitle());
                }
                Log.i("加载结束", url);
                try {
                    if (!HtmlContainerActivity.this.isFinishing()) {
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!TextUtils.isEmpty(url)) {
                    // An http(s) link ending in "apk" is handed to the system viewer instead of
                    // being loaded.
                    if ((url.startsWith("http:") || url.startsWith("https:")) && url.endsWith("apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                        String phone = url.replace("/", "");
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                        startActivity(intent);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Routes to params.appRouterUrl and replies with the route result as JSON. The reply is sent
     * only when the status is "success" or params.backData is true; otherwise the page gets no
     * answer. Parse errors are printed and also produce no reply.
     */
    @Override
    public void nativeToWebContainer(Object obj, LBQCompletionHandler<String> handler) {

        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
            System.out.println(paramsObject.getString("appRouterUrl"));
            Router.parse(paramsObject.getString("appRouterUrl")).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    if(TextUtils.equals("success", (String)result.get("status"))
                            || paramsObject.getBooleanValue("backData")){
                        handler.complete(JSONObject.toJSONString(result));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing and reply rule as nativeToWebContainer: no reply unless the status is "success"
     * or backData is true.
     */
    @Override
    public void nativeToOpenAppRouter(Object obj, LBQCompletionHandler<String> handler) {
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
            System.out.println(paramsObject.getString("appRouterUrl"));
            Router.parse(paramsObject.getString("appRouterUrl")).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    if(TextUtils.equals("success", (String)result.get("status"))
                            || paramsObject.getBooleanValue("backData")){
                        handler.complete(JSONObject.toJSONString(result));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replies "" at once so the page does not wait, then passes params (a JSON string parsed into
     * a Map) to the router caller. Unlike the "backData" message in handleMessage, the activity
     * stays open.
     */
    @Override
    public void backData(Object obj, LBQCompletionHandler<String> handler) {
        handler.complete("");
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0),
                    com.alibaba.fastjson.JSONObject.parseObject(
                            param.getString("params"), Map.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole parsed request, not just params, is broadcast as message 1001; receivers read
     * params.idList from it.
     */
    @Override
    public void sendHandleMessage(Object obj, LBQCompletionHandler<String> handler) {
        handler.complete("");
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            UiMessageUtils.getInstance().send(1001,param);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the page get/put/del access to a SharedPreferences store named by params.moduleName
     * through SPUtils, but only while the current page's host matches the launch host. An
     * untrusted page gets no reply at all. For example, operationType "get" with keyName "k"
     * replies {"status":"success","statusCode":0,"data":{"persistenceData":value}}, where value is
     * "" if the key is absent.
     */
    @Override
    public void persistenceData(Object obj, LBQCompletionHandler<String> handler) {
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
            String operationType = paramsObject.getString("operationType");
            // The check runs after parsing, so a malformed request throws and is printed before
            // trust is considered.
            if (!isTrustedPage()) {
                return;
            }
            Map<String, Object> result = new HashMap<>();
            result.put("status", "success");
            result.put("statusCode", 0);

            Map<String, Object> data = new HashMap<>();
            // An unknown operationType still replies success with empty data; put stores keyValue
            // as a string, and del removes keyName.
            if(operationType.equals("get")){
                SPUtils sputils = SPUtils.getInstance(paramsObject.getString("moduleName"));
                data.put("persistenceData", sputils.getString(paramsObject.getString("keyName"),""));
            }else if(operationType.equals("put")){
                SPUtils sputils = SPUtils.getInstance(paramsObject.getString("moduleName"));
                sputils.put(paramsObject.getString("keyName"),paramsObject.getString("keyValue"));
            }else  if(operationType.equals("del")){
                SPUtils sputils = SPUtils.getInstance(paramsObject.getString("moduleName"));
                sputils.remove(paramsObject.getString("keyName"));
            }
            result.put("data", data);
            handler.complete(JSONObject.toJSONString(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts params.copyStr on the clipboard. No reply is sent, and there is no try block, so a
     * parse failure propagates to the bridge caller.
     */
    @Override
    public void copy(Object obj, LBQCompletionHandler<String> handler) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        String text = paramsObject.getString("copyStr");
        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }

    /**
     * Only infoType "all" fills data: device and user info from the container listener, plus
     * screen width, height and status-bar height. Any other type replies success with empty data,
     * unlike nativeDeviceInfoTongBu.
     */
    @Override
    public void nativeDeviceInfo(Object obj, LBQCompletionHandler<String> handler) {
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
            String infoType = paramsObject.getString("infoType");


            Map<String, Object> result = new HashMap<>();
            result.put("status", "success");
            result.put("statusCode", 0);

            Map<String, Object> data = new HashMap<>();

            if(infoType.equals("all")){
                data.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());
                Map<String, Object> screenInfo = new HashMap<>();
                screenInfo.put("screenWidth", ScreenUtils.getScreenWidth());
                screenInfo.put("screenHeight", ScreenUtils.getScreenHeight());
                screenInfo.put("statusBarHeight", BarUtils.getStatusBarHeight());
                data.put("screenInfo",screenInfo );
                data.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
            }
            result.put("data", data);
            handler.complete(JSONObject.toJSONString(result));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the title and configures the right-hand control from params.title, rightType and
     * rightText. Every right-side click calls the page's "setRightOnClick" handler with no
     * arguments. The branch with a rightType sends no reply; the branch without one replies ""
     * before updating the UI.
     */
    @Override
    public void nativeSetTitle(Object obj, LBQCompletionHandler<String> handler) {
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
            final String title = paramsObject.getString("title");
            if(!TextUtils.isEmpty(paramsObject.getString("rightType"))) {
                activity.runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        String rightType = paramsObject.getString("rightType");
                        ImageView imageView = findViewById(R.id.rightIcon);
                        title_txt.setText(title);
                        // "close" shows the bundled close icon, "img" loads rightText as an image
                        // through Glide, and any other type shows rightText as text.
                        if(rightType.equals("close")){
                            imageView.setImageDrawable(getDrawable(R.mipmap.close));
                            imageView.setVisibility(View.VISIBLE);
                            rightTextView.setVisibility(View.GONE);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    mWebView.callHandler("setRightOnClick", new Object[0]);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(rightType.equals("img")) {
                            String rightText = paramsObject.getString("rightText");
                            imageView.setVisibility(View.VISIBLE);
                            rightTextView.setVisibility(View.GONE);
                            Glide.with(activity).load(rightText).into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    mWebView.callHandler("setRightOnClick", new Object[0]);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else{
                            final String rightText = paramsObject.getString("rightText");
                            rightTextView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            // With empty rightText the text view stays visible but keeps whatever
                            // text and listener it had before.
                            if(!TextUtils.isEmpty(rightText)) {
                                rightTextView.setVisibility(View.VISIBLE);
                                rightTextView.setText(rightText);
                                rightTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v);
                                        mWebView.callHandler("setRightOnClick", new Object[0]);
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }else{
                // With no rightType the text path is used; the reply goes out at once, before the
                // posted UI update runs.
                final String rightText = paramsObject.getString("rightText");
                handler.complete("");
                activity.runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        title_txt.setText(title);
                        rightTextView.setVisibility(View.VISIBLE);
                        ImageView imageView = findViewById(R.id.rightIcon);
                        imageView.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(rightText)) {
                            rightTextView.setVisibility(View.VISIBLE);
                            rightTextView.setText(rightText);
                            rightTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    mWebView.callHandler("setRightOnClick", new Object[0]);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge overload of finish. Type "now" replies "" and closes through the no-arg
     * Activity.finish(); any other type replies status "other" and keeps the screen open. A
     * missing type throws inside the try and gets no reply.
     */
    @Override
    public void finish(Object obj, LBQCompletionHandler<String> handler) {
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            if (param.getJSONObject("params").getString("type").equals("now")) {
                handler.complete("");
                finish();
            } else {
                Map<String, Object> result = new HashMap<>();
                result.put("status", "other");
                result.put("statusCode", 0);
                result.put("data", new HashMap<String, Object>());
                handler.complete(JSONObject.toJSONString(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nativeToLogin(Object obj, LBQCompletionHandler<String> handler) {
        System.out.println("nativeToLogin");
    }

    /**
     * Parses the arguments on the calling thread, then builds and shows an AlertDialog on the UI
     * thread. The replies are {"status":"success","type":"confirm"} or type "cancel". Closing the
     * dialog any other way, such as with back, sends no reply.
     */
    @Override
    public void showDialog(Object obj, LBQCompletionHandler<String> handler) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        final String title = paramsObject.getString("title");
        final String content = paramsObject.getString("content");
        String cancelButton = paramsObject.getString("cancelButton");
        String confirmButton = paramsObject.getString("confirmButton");
        activity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AlertDialog.Builder dialog = new AlertDialog.Builder(HtmlContainerActivity.this)
                        .setTitle(!TextUtils.isEmpty(title) ? title : "")
                        .setMessage(content)
                        .setPositiveButton(confirmButton, (dialog1, which) -> {
                            // The positive button dismisses explicitly; the negative one relies on
                            // AlertDialog's own dismissal after a button click.
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                            Map<String, Object> result = new HashMap<>();
                            result.put("status", "success");
                            result.put("type", "confirm");
                            handler.complete(JSONObject.toJSONString(result));
                            SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                        })
                        .setNegativeButton(cancelButton, (dialog12, which) -> {
                            Map<String, Object> result = new HashMap<>();
                            result.put("status", "success");
                            result.put("type", "cancel");
                            handler.complete(JSONObject.toJSONString(result));
                            SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                        });
                dialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void saveImage(Object obj, LBQCompletionHandler<String> handler) {
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
            String saveType = paramsObject.getString("saveType");
            String saveContent = paramsObject.getString("content");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a download through a router route built from params.fileName and params.downloadUrl.
     * Only the url is URL-encoded; fileName is concatenated unchanged. The callback replies
     * success whatever the route reports, and an empty url replies "" without routing.
     */
    @Override
    public void downloadResources(Object obj, LBQCompletionHandler<String> handler) {

        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        String fileName = paramsObject.getString("fileName");
        String url = paramsObject.getString("downloadUrl");
        if(!TextUtils.isEmpty(url)) {
            Router.parse("mcgj://downNew/downLoadNew?fileName=" + fileName + "&url=" + EncodeUtils.urlEncode(url)).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    Map map = new HashMap();
                    map.put("status", "success");
                    map.put("statusCode", 0);
                    handler.complete(JSONObject.toJSONString(map));
                }
            });
        }else{
            handler.complete("");
        }
    }


    /**
     * Opens params.browser with ACTION_VIEW. If no app can handle it, startActivity throws before
     * the reply is sent.
     */
    @Override
    public void openBrowser(Object obj, LBQCompletionHandler<String> handler) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(paramsObject.getString("browser"));
        intent.setData(content_url);
        startActivity(intent);
        handler.complete("");
    }

    /**
     * Replies "" first, then copies fields from a nested JSON string (miniProgramParams,
     * webPageParams or imageParams) into the key names the "ch_share" routes expect. For example,
     * share_url becomes mLinkUrl and share_img becomes mIconUrl. An unknown operationType shares
     * nothing.
     */
    @Override
    public void weixinShare(Object obj, LBQCompletionHandler<String> handler) {
        handler.complete("");
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
            String operationType = paramsObject.getString("operationType");

            if(operationType.equals("miniProgram")){
                Map map = com.alibaba.fastjson.JSONObject.parseObject(
                        paramsObject.getString("miniProgramParams"), Map.class);
                Map params = new HashMap();
                //设置分享地址
                params.put("mLinkUrl", map.get("share_url"));
                params.put("mTitle", map.get("programTitle"));
                params.put("mIconUrl", map.get("share_img"));
                params.put("mSummary",  map.get("programTitle"));
                params.put("mMiniProgramType", map.get("mMiniProgramType"));
                params.put("mMiniProgramOriginID", map.get("appletId"));
                params.put("mMiniProgramPath", map.get("share_path"));
                RouteIntent intent = RouteIntent.createWithParams("ch_share", "shareMiniProgram", params);
                Router.parse(intent).call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {

                    }
                });
            }else if(operationType.equals("webPage")){
                Map map = com.alibaba.fastjson.JSONObject.parseObject(
                        paramsObject.getString("webPageParams"), Map.class);
                Map params = new HashMap();
                params.put("mType",      map.get("share_type"));
                params.put("mLinkUrl", map.get("share_url"));
                params.put("mTitle", map.get("title"));
                params.put("mSummary",  map.get("description"));
                params.put("mIconUrl",   map.get("share_img"));
                RouteIntent intent =RouteIntent.createWithParams("ch_share", "shareWebPage", params);;
                Router.parse(intent ).call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                    }
                });

            }else if(operationType.equals("image")){
                Map map = com.alibaba.fastjson.JSONObject.parseObject(
                        paramsObject.getString("imageParams"), Map.class);
                Map params = new HashMap();
                params.put("mType",     map.get("share_type"));
                // The single-argument URLDecoder.decode uses the platform default charset;
                // share_img must be a string, otherwise the cast throws into the catch below.
                params.put("imageUrl",    URLDecoder.decode((String)map.get("share_img")) );
                RouteIntent intent = RouteIntent.createWithParams("ch_share", "shareImage", params);
                Router.parse(intent).call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores whether the page wants to handle back itself. If isNavBack is absent, getBoolean
     * yields null and unboxing it into the boolean field throws to the bridge caller, with no
     * reply.
     */
    @Override
    public void settingNavBack(Object obj, LBQCompletionHandler<String> handler) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        isH5NavBack = paramsObject.getBoolean("isNavBack");
        Map<String, Object> map = new HashMap<>();
        map.put("status", "success");
        map.put("statusCode", 0);
        handler.complete(JSONObject.toJSONString(map));
    }

    /**
     * ACTION_DIAL only opens the dialer prefilled with "tel:" plus phone; the user must place the
     * call. The reply is success as soon as the dialer is started.
     */
    @Override
    public void cellPhone(Object obj, LBQCompletionHandler<String> handler) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        String phone = paramsObject.getString("phone");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);

        Map<String, Object> map = new HashMap<>();
        map.put("status", "success");
        map.put("statusCode", 0);
        handler.complete(JSONObject.toJSONString(map));
    }

    /**
     * Shows a short toast only for non-empty content and never replies.
     */
    @Override
    public void showToast(Object obj, LBQCompletionHandler<String> handler) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        if(!TextUtils.isEmpty(paramsObject.getString("content"))){
            ToastUtils.showShort(paramsObject.getString("content"));
        }
    }

    /**
     * Synchronous variant: the JSON is returned directly instead of through a handler. infoType
     * "all", "device", "screen" or "user" selects which blocks go into data. For example, "screen"
     * returns {"status":"success","statusCode":0,"data":{"screenInfo":{...}}}, and any other type
     * returns empty data.
     */
    @Override
    public String nativeDeviceInfoTongBu(Object obj) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        String infoType = paramsObject.getString("infoType");

        Map<String, Object> result = new HashMap<>();
        result.put("status", "success");
        result.put("statusCode", 0);

        Map<String, Object> data = new HashMap<>();

        if(infoType.equals("all")){
            data.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());
            Map<String, Object> screenInfo = new HashMap<>();
            screenInfo.put("screenWidth", ScreenUtils.getScreenWidth());
            screenInfo.put("screenHeight", ScreenUtils.getScreenHeight());
            screenInfo.put("statusBarHeight", BarUtils.getStatusBarHeight());
            data.put("screenInfo",screenInfo );
            data.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
        } else   if(infoType.equals("device")){
            data.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());
        }else   if(infoType.equals("screen")){
            Map<String, Object> screenInfo = new HashMap<>();
            screenInfo.put("screenWidth", ScreenUtils.getScreenWidth());
            screenInfo.put("screenHeight", ScreenUtils.getScreenHeight());
            screenInfo.put("statusBarHeight", BarUtils.getStatusBarHeight());
            data.put("screenInfo",screenInfo );
        }else   if(infoType.equals("user")){
            data.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
        }
        result.put("data", data);
        return JSONObject.toJSONString(result);
    }

    @Override
    public void hiddenStatusBar(Object obj, LBQCompletionHandler<String> handler) {
        try {
            activity.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeStatusBar(Object obj, LBQCompletionHandler<String> handler) {
        try {
            final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
            String type = param.getJSONObject("params").getString("type");

            activity.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    Map<String, Object> result = new HashMap<>();
                    result.put("status", "success");
                    result.put("statusCode", 0);
                    handler.complete(JSONObject.toJSONString(result));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isShowNativeTitleAndBar(Object obj, LBQCompletionHandler<String> handler) {

    }

    @Override
    public void openVideoSelectView(Object obj, LBQCompletionHandler<String> handler) {

    }


    @Override
    public void openImageSelectView(Object obj, LBQCompletionHandler<String> handler) {
        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");

        String type = paramsObject.getString("type");
        String imageType = paramsObject.getString("imageType");
        String uploadType = "";

        if(!TextUtils.isEmpty(paramsObject.getString("uploadType"))) {
            uploadType = paramsObject.getString("uploadType");
        }
    }

    /**
     * videoType "vid" passes content as "vid", and any other value passes it as "videoPath" to the
     * "ch_shortvideo" playVideo route. No callback is given and no reply is sent.
     */
    @Override
    public void playAliyunVideo(Object obj, LBQCompletionHandler<String> handler) {

        final com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
        final com.alibaba.fastjson.JSONObject paramsObject = param.getJSONObject("params");
        final String videoType = paramsObject.getString("videoType");

        activity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Map map =new HashMap();
                if(videoType.equals("vid")){
                    map.put("vid", paramsObject.get("content"));
                }else{
                    map.put("videoPath", paramsObject.get("content"));
                }
                Router.parse(RouteIntent.createWithParams("ch_shortvideo",
                        "playVideo",map))
                        .call(mWebView.getContext(), null);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

    @Override
    public void nativeEvent(Object obj, LBQCompletionHandler<String> handler) {

    }

    /**
     * Reports load progress and answers WebView permission requests such as camera or microphone
     * access.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("加载进度", newProgress + "%");
            // Reaching 100% also triggers the dismiss hook, so it can run both here and in
            // onPageFinished for one load.
            if (newProgress == 100) {
                dismissLoadingDialog();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Only the host the container was opened on gets what it asks; others are denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTrustedOrigin(request.getOrigin())) {
                // Grants every resource in the request at once, not a subset.
                request.grant(request.getResources());
            } else {
                super.onPermissionRequest(request);
            }
        }

    }

    /**
     * Sends a single argument to the page's "noticeRevert" handler; used by the "refresh" message
     * and by onActivityResult.
     */
    private void noticeRevert(Object params) {
        mWebView.callHandler("noticeRevert", new Object[]{params});
    }


    /**
     * On RESULT_OK with extras, the "returnParams" extra is forwarded to the page whatever the
     * requestCode. Cancelled results, or results without data or extras, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (data.getExtras() == null) {
                return;
            }
            noticeRevert(data.getExtras().get("returnParams"));
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Tells the page on every resume, including the first one right after onCreate while the
        // page may still be loading.
        mWebView.callHandler("onResume", new Object[0]);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The priority is: the page-handled back (isH5NavBack) first, then WebView history when
     * isGoWebBack is set, then the default activity back.
     */
    @Override
    public void onBackPressed() {
        if(isH5NavBack){
            onBackWebView();
        }else  if(!TextUtils.isEmpty(isGoWebBack) && mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Leaves the decision to the page, which must close the screen itself, for example through the
     * finish bridge call; native code does nothing more here.
     */
    public void onBackWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.callHandler("postNavBack", new Object[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity no longer receives message 1001 broadcasts.
        UiMessageUtils.getInstance().removeListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the event to gesture instrumentation first; dispatch and its result are
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    /**
     * Called on each page start unless the activity is finishing; exceptions thrown from it are
     * swallowed by the caller.
     */
    public void showLoadingDialog(){
    }


    /**
     * Called from onPageFinished and at 100% progress, so it can run twice per load and must
     * tolerate repeated calls.
     */
    public void dismissLoadingDialog(){
    }

    /**
     * The id other containers put in idValue (lowercased) to address this one through message
     * 1001.
     */
    public String getRegId(){
        return  webRegisterId;
    }

    /**
     * Compares only hosts, case-insensitively, so scheme, port and path do not matter. A page on
     * the launch host over a different scheme passes, and one on another host fails. An empty
     * current or launch url, or a url without a host, gives false.
     */
    private boolean isTrustedPage() {
        String pageUrl = currentPageUrl;
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Same host rule as isTrustedPage, applied to the permission request's origin instead of the
     * current page url.
     */
    private boolean isTrustedOrigin(Uri origin) {
        return origin != null && origin.getHost() != null && !TextUtils.isEmpty(url)
                && origin.getHost().equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Exposes any string extra of the launch intent to the page by key; the result is null when
     * the extra is missing or not a String.
     */
    @Override
    public String getBundleTongBu(Object key) {
        return getIntent().getStringExtra(key.toString());
    }

    private void uploadImage(List<Map<String, String>> images,final int index,final LBQCompletionHandler<String> handler){

    }

    private void uploadImage168(List<Map<String, String>> images,final int index,final LBQCompletionHandler<String> handler){

    }


}
