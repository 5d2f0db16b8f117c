/*
 * Shows a report page in a web view inside a bottom-anchored dialog and turns what the user does
 * there into bus events and log uploads. onCreateDialog builds the dialog window, binds the views
 * and calls initView, which sets up the web view and wires the submit and close buttons. The web
 * view loads mWebUrl and registers the goToModify bridge handler, whose JSON type picks an event
 * code posted through RxBus2. When a page finishes loading, injected script calls resize through
 * the "android" JavaScript interface, and a positive height hides the loading bar. Each user
 * action also uploads a log entry holding the app code, report code and user id.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.alivideo.utils.ThreadUtils;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 验车报告预览
 */
@NBSInstrumented
public class PreviewFragment extends DialogFragment {
    /**
     * Set in onAttach; onCreateDialog falls back to the host activity if it is still null, and
     * every log upload, the inflater lookup and the screen-height lookup read it.
     */
    private Context mContext;
    private Dialog mPreviewdialog;
    private String reportCode;
    private String vType;
    /**
     * Loaded once in initWebView and again on each reload call; reload skips loading when it is
     * null or empty.
     */
    private String mWebUrl;
    private LayoutInflater mInflater;
    private boolean paintAllCheck;
    private boolean aroundPaintCheck;
    private String rejectRemark;
    private String otherIsmust;
    private String positionCode;
    private boolean fortyFivePhotoAnalyse;
    private boolean dashBoardPhotoAnalyse;
    /**
     * When 1, goToModify sends both "peizhiguzhang" and "cheliangzhaopian" to event 50006, the
     * code "huanchejian" always gets; any other value keeps them on 50008 and 50011.
     */
    private int aroundMixed;
    private int isEnableFirstFilmImport;

    /**
     * Filled by ButterKnife.bind in onCreateDialog, so these fields are null before that call and
     * initView must run after it.
     */
    @BindView(R.id.preview_webview)
    BridgeWebView preview_webview;
    @BindView(R.id.preview_close)
    TextView preview_close;
    @BindView(R.id.preview_submit)
    TextView preview_submit;
    @BindView(R.id.preview_loading)
    ProgressBar preview_loading;

    /**
     * Used when the system recreates the dialog; onCreate takes the settings back from the
     * arguments.
     */
    public PreviewFragment() {
    }

    /**
     * All report settings are fixed at construction; the URL, report code and aroundMixed, which
     * the dialog reads, are also kept in the arguments. aroundMixed changes how goToModify types
     * are routed.
     */
    public PreviewFragment(String mWebUrl, String reportCode, String vtype, boolean paintAllCheck, boolean aroundPaintCheck,
                           boolean fortyFivePhotoAnalyse, boolean dashBoardPhotoAnalyse, String rejectRemark, String otherIsmust,
                           String positionCode, int aroundMixed, int isEnableFirstFilmImport) {
        this.mWebUrl = mWebUrl;
        this.reportCode = reportCode;
        this.vType = vtype;
        this.paintAllCheck = paintAllCheck;
        this.aroundPaintCheck = aroundPaintCheck;
        this.fortyFivePhotoAnalyse = fortyFivePhotoAnalyse;
        this.dashBoardPhotoAnalyse = dashBoardPhotoAnalyse;
        this.rejectRemark = rejectRemark;
        this.otherIsmust = otherIsmust;
        this.positionCode = positionCode;
        this.aroundMixed = aroundMixed;
        this.isEnableFirstFilmImport = isEnableFirstFilmImport;
        Bundle args = new Bundle();
        args.putString("webUrl", mWebUrl);
        args.putString("reportCode", reportCode);
        args.putInt("aroundMixed", aroundMixed);
        setArguments(args);
    }

    /**
     * Only the URL, report code and aroundMixed are read back here; every other constructor
     * setting is not in the arguments and keeps whatever value the field already holds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebUrl = getArguments().getString("webUrl");
        reportCode = getArguments().getString("reportCode");
        aroundMixed = getArguments().getInt("aroundMixed");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is inflated and bound here rather than in onCreateView, so every view setup
        // happens while the dialog is built.
        mPreviewdialog = new Dialog(getActivity(), R.style.BottomPreviewDialog);
        mPreviewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mContext == null) {
            mContext = getActivity();
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, layout params on the layout's root element are not applied; the
        // window attributes set below give the dialog its width and position.
        View rootView = mInflater.inflate(R.layout.fragment_layout_ring_car_preview, null, false);
        mPreviewdialog.setContentView(rootView);
        mPreviewdialog.setCanceledOnTouchOutside(true);
        // Must come before initView, which dereferences the bound views.
        ButterKnife.bind(this, rootView);
        Window mWindow = mPreviewdialog.getWindow();
        mWindow.setWindowAnimations(R.style.AnimBottom);
        // Pins the window to the bottom edge at full screen width, using the AnimBottom window
        // animations set just above.
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(params);
        initView();
        // Logs CHECKRESULT-VIEW each time the dialog is created; uid falls back to an empty string
        // when no login data exists, and the same pattern repeats in every log below.
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("appCode", CypAppUtils.getAppCode());
        params2.put("reportCode", reportCode);
        params2.put("uid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECKRESULT-VIEW", params2);
        return mPreviewdialog;
    }

    /**
     * Web view setup runs first, then the two button listeners are attached; submit only logs and
     * posts an event, while close logs and dismisses.
     */
    private void initView() {
        initWebView();
        preview_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("appCode", CypAppUtils.getAppCode());
                params2.put("reportCode", reportCode);
                params2.put("uid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECKRESULT-COMMIT", params2);
                // Posts event 50005 to the bus; this listener does not dismiss the dialog.
                RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50005);
                RxBus2.get().post(mRxBusDefectEvent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        preview_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("appCode", CypAppUtils.getAppCode());
                params2.put("reportCode", reportCode);
                params2.put("uid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECKRESULT-CHECKAGIAN", params2);
                PreviewFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sizes the web view, configures its settings, starts loading mWebUrl and then exposes this
     * fragment and the goToModify handler to the page. For example, if getScreenHeight returns
     * 1920, the web view height is set to 1800, leaving 120 for the rest of the dialog layout.
     */
    private void initWebView() {
        ViewGroup.LayoutParams lp = preview_webview.getLayoutParams();
        int mheight = DeviceUtils.getScreenHeight(mContext);
        lp.height = mheight - 120;
        preview_webview.setLayoutParams(lp);
        // The default handler receives bridge messages sent without a handler name; named calls go
        // to handlers added with registerHandler.
        preview_webview.setDefaultHandler(new DefaultHandler());
        preview_webview.setWebChromeClient(new WebChromeClient());
        // The client must extend BridgeWebViewClient for the bridge to receive page messages;
        // CustomWebViewClient adds the loading-bar and resize hooks on top.
        preview_webview.setWebViewClient(new CustomWebViewClient(preview_webview));
        if (preview_webview == null) {
            return;
        }
        // Mixed-content settings exist only from API 21, hence the version check; compatibility
        // mode lets some http subresources load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings settings = preview_webview.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        preview_webview.getSettings().setDomStorageEnabled(true);
        // JavaScript is needed both for the bridge and for the resize call injected in
        // onPageFinished.
        preview_webview.getSettings().setJavaScriptEnabled(true);
        // 8 * 1024 * 1024 bytes is an 8 MiB application-cache cap, kept under the app's cache
        // directory, or at an empty path when no application context is available.
        preview_webview.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = mContext.getApplicationContext() != null ? mContext.getApplicationContext().getCacheDir().getAbsolutePath() : "";
        preview_webview.getSettings().setAppCachePath(appCachePath);
        preview_webview.getSettings().setAllowFileAccess(true);
        preview_webview.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load, including those from reload, fetch the page from the
        // network instead of the HTTP cache.
        preview_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        NBSWebLoadInstrument.loadUrl(preview_webview, mWebUrl);
        // Exposes this fragment to page script as "android"; only methods marked
        // @JavascriptInterface, here resize, can be called from the page.
        preview_webview.addJavascriptInterface(this, "android");
        // Expects a JSON string holding a data object with a string type, for example
        // {"data":{"type":"ecu"}}, which posts event 50009 and then logs CHECKRESULT-GOMODIFY with
        // modifytype "ecu". A type matching no branch posts nothing but is still logged; a missing
        // data or type field throws JSONException, which is printed, so neither event nor log is
        // sent; a null or empty string does nothing. The CallBackFunction is never called, so the
        // page gets no reply.
        preview_webview.registerHandler("goToModify", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject json = new JSONObject(data);
                        JSONObject jsonData = json.getJSONObject("data");
                        String mType = jsonData.getString("type");
                        if (mType.equals("basic")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50027);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("peizhiguzhang")) {
                            // Example: with aroundMixed 1 this type posts 50006, the same event
                            // "huanchejian" posts; with 0 it posts 50008.
                            if (aroundMixed == 1) {
                                RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50006);
                                RxBus2.get().post(mRxBusDefectEvent);
                            } else {
                                RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50008);
                                RxBus2.get().post(mRxBusDefectEvent);
                            }
                        } else if (mType.equals("ecu")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50009);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("qimojiance")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50020);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("huanchejian")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50006);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("shouxuzhaopian")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50010);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("cheliangzhaopian")) {
                            if (aroundMixed == 1) {
                                RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50006);
                                RxBus2.get().post(mRxBusDefectEvent);
                            } else {
                                RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50011);
                                RxBus2.get().post(mRxBusDefectEvent);
                            }
                        } else if (mType.equals("jianceshipin")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50012);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("otherjiance")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50013);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("ziyoujian-dongli")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50014);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("ziyoujian-paoshui")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50015);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("ziyoujian-huoshao")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50016);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("ziyoujian-shigu")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50017);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("ziyoujian-waiguan")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50018);
                            RxBus2.get().post(mRxBusDefectEvent);
                        } else if (mType.equals("ziyoujian-neishi")) {
                            RxBusDefectEvent mRxBusDefectEvent = new RxBusDefectEvent(50019);
                            RxBus2.get().post(mRxBusDefectEvent);
                        }
                        // The log is sent after the event and carries the raw type string, so it
                        // is sent for every parsed type, matched or not.
                        HashMap<String, String> params2 = new HashMap<>();
                        params2.put("appCode", CypAppUtils.getAppCode());
                        params2.put("reportCode", reportCode);
                        params2.put("modifytype", mType);
                        params2.put("uid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

                        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECKRESULT-GOMODIFY", params2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reloads the current URL on demand; an empty URL is skipped, and any exception raised while
     * loading is caught and dropped without logging.
     */
    public void reload() {
        try {
            boolean isUrlNull = TextUtils.isEmpty(mWebUrl);
            if (!isUrlNull) {
                NBSWebLoadInstrument.loadUrl(preview_webview, mWebUrl);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Called by page script with the body height from getBoundingClientRect; JavaScript interface
     * calls arrive off the UI thread, so the view change is posted to it. A height of 0 or less
     * leaves the loading bar visible.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (height > 0) {
                    preview_loading.setVisibility(View.GONE);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * This and the lifecycle overrides below call super and then only forward the event to the
     * tracking helpers; onResume forwards to one helper, the others to two.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * onPageStarted shows the loading bar and onPageFinished asks the page for its body height,
     * which returns through resize to hide the bar; the remaining overrides only call the bridge
     * client's versions.
     */
    @NBSInstrumented
    public class CustomWebViewClient extends BridgeWebViewClient {
        CustomWebViewClient(BridgeWebView paramWebView) {
            super(paramWebView);
        }

        public void onPageFinished(WebView view, String url) {
            // The javascript: URL runs in the loaded page and passes its rendered body height to
            // resize; if the body measures 0, as on an empty page, the loading bar stays visible.
            NBSWebLoadInstrument.loadUrl(preview_webview, "javascript:android.resize(document.body.getBoundingClientRect().height)");
            super.onPageFinished(view, url);
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start, including each reload, so it reappears until the next
            // resize reports a positive height.
            preview_loading.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
