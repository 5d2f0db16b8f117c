/*
 * Hosts a web page in an activity and wires it to native code: the layout's web view fragment is
 * looked up, named bridges and event handlers are registered on it, and only then is the URL
 * loaded. Page messages flow through these bridges to change the title bar, pull-to-refresh, back
 * handling, login, sharing, images and capture. Results flow back either by calling setResult on
 * the Tower the page sent, or through the Router callback keyed by the intent's router id. Event
 * bus subscriptions are live only between onStart and onStop. App and web text ignore the system
 * font scale.
 */
package com.lanvitor.mars.sdk.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jockey.Jockey;
import com.jockey.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.SimpleTitleBarOnClickListener;
import com.lanvitor.mars.sdk.webview.bridgeImp.basic.ModuleHandlerBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.basic.OpenVCBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.basic.PaymentBridge;
import com.lanvitor.mars.sdk.webview.bridgeImp.basic.WebVCBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.img.BrowseImgBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.img.CaptureImgBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.img.LoadImageBridgeImpl;
import com.lanvitor.mars.sdk.webview.bridgeImp.login.NativeCheckLoginBridgeImpl;
import com.lanvitor.mars.sdk.webview.bridgeImp.login.ResetPwdSuccessBridgeImpl;
import com.lanvitor.mars.sdk.webview.bridgeImp.other.GPSBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.share.H5NewShareBridge;
import com.lanvitor.mars.sdk.webview.bridgeImp.share.H5ShareBridge;
import com.lanvitor.mars.sdk.webview.bridgeImp.share.H5SingleShareBridgeSharePicImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetCloseBarBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetLeftBarBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetRightBarBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetRightSubBarBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetWebViewTitleBridgeImpl;
import com.lanvitor.mars.sdk.webview.bridgeImp.update.UpdateBridgeImpl;
import com.lanvitor.mars.sdk.webview.event.NativeCheckLoginEvent;
import com.lanvitor.mars.sdk.webview.event.ResetPasswordEvent;
import com.lanvitor.mars.sdk.webview.event.SelectEvent;
import com.lanvitor.mars.sdk.webview.helper.FCHybridTowerHelper;
import com.lanvitor.mars.sdk.webview.ui.segment.LoadDataView;
import com.lanvitor.mars.sdk.webview.ui.segment.MarsRefreshLayout;
import com.lanvitor.mars.sdk.webview.util.GsonUtil;
import com.lanvitor.mars.sdk.webview.util.JsonUtil;
import com.lanvitor.mars.sdk.webview.util.MapBuilder;
import com.lanvitor.mars.sdk.webview.util.NetUtil;
import com.lanvitor.mars.sdk.webview.util.WebViewConfig;
import com.lanvitor.mars.webview.R;
import com.lanvitor.sdk.webv.capture.CaptureTowerPlugin;
import com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation;
import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import in.srain.cube.views.ptr2.PtrDefaultHandler;
import in.srain.cube.views.ptr2.PtrFrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URLEncoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class MarsWebViewActivity extends AppCompatActivity {
    /**
     * Intent extra key under which the car selection screen returns its parcelable SelectEvent;
     * read in onActivityResult.
     */
    public static final String CAR_BRAND_CHOOSE_TYPE = "car_type";
    private static final String TAG = "MarsWebViewActivity";
    /**
     * url地址的key
     */
    public static final String EXTRA_URL = "url";
    /**
     * Looked up from the layout in initView; almost every other method dereferences it, so
     * initView must run first.
     */
    private BasicWebViewFragment mBasicWebViewFragment;
    private BasicWebViewTitleBar mBasicWebViewTitleBar;
    /**
     * True means a pull-to-refresh reloads the whole page; false means the page is sent a
     * "refresh" bridge call and handles it itself. Set by the setRefreshEnable bridge.
     */
    private boolean mRefreshPage = true;
    /**
     * 默认不允许刷新
     */
    private boolean mRefreshEnable = false;
    View mRootView;
    /**
     * Set when a page load starts and cleared after the first finished load has hidden the load
     * view.
     */
    private boolean mLoadStarted = false;
    LoadDataView mLoadView;
    MarsRefreshLayout mRefreshLayout;
    /**
     * WebView URL
     */
    private String mUrl;
    /**
     * RouterID
     */
    private int mRequestCode;
    /**
     * Request code for the car selection screen; onActivityResult only answers the pending bridge
     * for this code.
     */
    public static final int REQUEST_CODE_SYNC_CAR_SELECT = 1;
    /**
     * Bridge call waiting for a car selection result; answered once in onActivityResult and then
     * cleared so it is never answered twice.
     */
    private Tower<Map, Object> mOpenVCBridgeTower;
    private FCHybridTowerHelper mFCHybridTowerHelper;
    private CompositeDisposable mScreenShotDisposables = new CompositeDisposable();

    /**
     * Stores the URL and the router id under the same keys onCreate and loginCallBack read.
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-activity context.
     */
    public static Intent newIntent(Context context, String url, int requestCode) {
        Intent intent = new Intent(context, MarsWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra("__RouterId__", requestCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the value 1 turns on fullscreen; a missing extra defaults to 0. The flag is set
        // before the layout is inflated.
        if (getIntent().getIntExtra("isFullScreen", 0) == 1) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initView looks up views and the fragment from this layout, so it must follow
        // setContentView.
        setContentView(R.layout.activity_webview);
        initView();
        String dataSource = getIntent().getStringExtra("data");
        if (getIntent().getBooleanExtra("hideNavBar", false)) {
            mBasicWebViewTitleBar.setVisibility(View.GONE);
        }
        if (dataSource != null) {
            //将“\n”转换为“\\n”
            dataSource = dataSource.replace("\\n","\\\\n");
            getIntent().putExtra("Tower_h5_data",dataSource);
        }
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        Log.d("webview -->", "loading url = " + mUrl);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, mRequestCode keeps 0. loginCallBack reads the intent again with a
            // default of -1 instead of using this field.
            mRequestCode = extras.getInt("__RouterId__");
        }
        // Every bridge and handler below is registered before initData loads the URL, so they are
        // in place before the page can call them.
        setTitleByIntent();
        initUIBridge();
        initCapture();
        onAddUIComponent();
        initBasicBridge();
        initShareBridge();
        initImgBridge();
        initLoginBridge();
        initImageBridge();
        setTitleBarBridge();
        // A retry repeats the network check and load through initData.
        mLoadView.setOnRetryListener(new LoadDataView.OnRetryClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initData();
        bugTagsSend();
    }

    /**
     * An empty or missing title keeps the title bar's current title.
     */
    private void setTitleByIntent() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mBasicWebViewTitleBar.changeTitle(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so login and reset-password events are received
        // only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Sends the AppearAction event to the page each time the activity comes back to the
        // foreground, not only on first display.
        mBasicWebViewFragment.getTowerWebView(this).getJockey().send("AppearAction", mBasicWebViewFragment.getTowerWebView(this));
    }

    /**
     * Reads the fragment's web view each call, so it relies on initView having run.
     */
    @NonNull
    public Jockey getJockey() {
        return mBasicWebViewFragment.getTowerWebView(this).getJockey();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mBasicWebViewTitleBar = findViewById(R.id.activity_webv_titlebar);
        mBasicWebViewFragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.basic_webview);
        // The custom title bar view is inflated without a parent and handed to the title bar to
        // attach.
        View customView = LayoutInflater.from(this).inflate(R.layout.webview_titlebar, null);
        mBasicWebViewTitleBar.setCustomTitleBar(customView);
        mBasicWebViewTitleBar.setOnTitleBarOnClickListener(new SimpleTitleBarOnClickListener() {
            @Override
            public void onClickBack() {
                // The title bar back button goes through the fragment's own back handling instead
                // of finishing the activity.
                mBasicWebViewFragment.onBackPressedSupport();
            }
        });
        mRootView = findViewById(R.id.activity_webv_container);
        mLoadView = findViewById(R.id.activity_webv_load_view);
        mRefreshLayout = findViewById(R.id.activity_webv_refresh);
        // Pull-down starts disabled; the scroll listener and the setRefreshEnable bridge decide
        // when it may move.
        mRefreshLayout.setIsReduceSensitive(true);
        mRefreshLayout.setCanMove(false);
        mBasicWebViewFragment.bindUIBridge(mBasicWebViewTitleBar);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRefreshPage) {
                    mBasicWebViewFragment.reload();
                } else {
                    // When the page handles refresh itself, the spinner stops only when the page
                    // answers the "refresh" call. If the page never answers, it keeps spinning.
                    mBasicWebViewFragment.postBridge("refresh", new Callback<Object>() {

                        @Override
                        public void call(Tower<Object, Object> tower) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshComplete();
                            }
                        }
                    });
                }
            }
        });
        // Deferred with post until after the current layout pass, then installed on the web view.
        // Pulling is allowed only while refresh is enabled and the page is scrolled to the top (t
        // == 0).
        mBasicWebViewTitleBar.post(new Runnable() {
            @Override
            public void run() {
                mBasicWebViewFragment.getTowerWebView(MarsWebViewActivity.this).setOnScrollListener(new OnScrollListener() {
                    @Override
                    public void onScroll(int l, int t, int oldl, int oldt) {
                        if (mRefreshEnable)
                            mRefreshLayout.setCanMove(t == 0);
                    }
                });
            }
        });
        // Fixes web text at 100% so pages ignore the system font size, matching the getResources
        // override.
        mBasicWebViewFragment.getTowerWebView(this).getSettings().setTextZoom(100);
    }


    /**
     * Registers the bridges the page uses to control pull-to-refresh and the left bar button. The
     * two left bar names run the same back logic.
     */
    private void initUIBridge() {
        mBasicWebViewFragment.subscribeBridge(new LogicBridge<Map>() {
            @Override
            public String nameOfBridge() {
                return "setRefreshEnable";
            }

            @Override
            public Callback<Map> bridgeCallback() {
                return new Callback<Map>() {
                    @Override
                    public void call(Tower<Map, Object> tower) {
                        // Missing keys default to 0. For example {show: 1, refreshPage: 1} enables
                        // pulling and makes a pull send "refresh" to the page, while {show: 1}
                        // alone makes a pull reload the page.
                        int refreshEnable = MapUtil.optInt(tower.getData(), "show", 0);
                        mRefreshEnable = refreshEnable == 1;
                        // Pulling is enabled right away only if the page is already at the top;
                        // otherwise the scroll listener enables it once the page reaches the top.
                        mRefreshLayout.setCanMove(mRefreshEnable && mBasicWebViewFragment.getTowerWebView(MarsWebViewActivity.this).getScrollY() == 0);
                        int refreshPage = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                        mRefreshPage = refreshPage == 0;
                    }
                };
            }
        });
        mBasicWebViewFragment.subscribeBridge(new LogicBridge<Map>() {
            @Override
            public String nameOfBridge() {
                return "setMarsLeftBarEventBridge";
            }

            @Override
            public Callback<Map> bridgeCallback() {
                return new Callback<Map>() {
                    @Override
                    public void call(Tower<Map, Object> tower) {
                        leftBarEventBridge();
                    }
                };
            }
        });
        mBasicWebViewFragment.subscribeBridge(new LogicBridge<Map>() {
            @Override
            public String nameOfBridge() {
                return "268VLeftBarEventBridge";
            }

            @Override
            public Callback<Map> bridgeCallback() {
                return new Callback<Map>() {
                    @Override
                    public void call(Tower<Map, Object> tower) {
                        leftBarEventBridge();
                    }
                };
            }
        });


    }

    /**
     * Steps back in the web view's history when it can; on the first page it falls back to the
     * fragment's back handling.
     */
    private void leftBarEventBridge() {
        if (mBasicWebViewFragment.getTowerWebView(this).canGoBack()) {
            mBasicWebViewFragment.getTowerWebView(this).goBack();
        } else {
            mBasicWebViewFragment.getBackDelegate().onBackPressed();
        }
    }


    /**
     * 初始化登录相关的bridge
     */
    private void initLoginBridge() {
        mBasicWebViewFragment.subscribeBridge(new NativeCheckLoginBridgeImpl());
        mBasicWebViewFragment.subscribeBridge(new ResetPwdSuccessBridgeImpl());
        mBasicWebViewFragment.subscribeBridge(new UpdateBridgeImpl(this));
    }

    /**
     * 加载图片
     */
    private void initImageBridge() {
        mBasicWebViewFragment.subscribeBridge(new LoadImageBridgeImpl());
    }

    /**
     * Registered directly on the web view's Jockey, not as fragment bridges; both event names show
     * or hide the title bar.
     */
    private void setTitleBarBridge() {
        mBasicWebViewFragment.getTowerWebView(MarsWebViewActivity.this).getJockey().on("SetTitleBarBridge", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                titleBarBridge(payload);
            }
        });

        mBasicWebViewFragment.getTowerWebView(MarsWebViewActivity.this).getJockey().on("268VTitleBarBridge", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                titleBarBridge(payload);
            }
        });
    }

    /**
     * A payload without "show" is ignored and leaves the title bar unchanged; otherwise the value
     * is read as a Boolean.
     */
    private void titleBarBridge(Map<Object, Object> payload) {
        if (payload.get("show") == null) {
            return;
        }
        if ((Boolean) payload.get("show")) {
            mBasicWebViewTitleBar.setVisibility(View.VISIBLE);
        } else {
            mBasicWebViewTitleBar.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NativeCheckLoginEvent event) {
        // A valid token returns the login result to the caller and closes this screen. A missing
        // or invalid event shows a toast and leaves the page open for another try.
        if (event != null && event.hasValidTokenInfo()) {
            loginCallBack(event.getStrToken());
        } else {
            IntellijCall.create("wirelessToast", "open").put("text", "验证失败,请重试").call(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResetPasswordEvent resetPasswordEvent) {
        finish();
    }

    private void loginCallBack(String token) {
        // Looks up the caller by the intent's router id, defaulting to -1, and returns the token
        // together with the push id, version and device name taken from WebViewConfig.
        Router.invokeCallback(getIntent().getIntExtra("__RouterId__", -1), new MapBuilder()
                .and("token", token)
                .and("jpushId", WebViewConfig.getInstance().getPushId())
                .and("pushType", "android")
                .and("version", WebViewConfig.getInstance().getVersion())
                .and("deviceName", WebViewConfig.getInstance().getDeviceName())
        );
        finish();
    }

    /**
     * Whenever the font scale is not 1, the configuration is reset to defaults and applied, so
     * native text is drawn at scale 1 whatever the system setting. Each later call finds a scale
     * of 1 and returns at once.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            Configuration newConf = new Configuration();
            newConf.setToDefaults();
            resources.updateConfiguration(newConf, resources.getDisplayMetrics());
        }
        return resources;
    }

    //禁止app字体大小跟随系统字体大小调节
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reapplies the default configuration before the superclass handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Registers the page lifecycle bridge that drives the progress bar, the load view and refresh
     * completion, then the title bar bridges.
     */
    private void onAddUIComponent() {
        mBasicWebViewFragment.subscribeBridge(new PageBridge() {
            @Override
            public String nameOfBridge() {
                return "PageBridge";
            }

            @Override
            public void onPageError(ProgressBar progressBar, String failingUrl, int errorCode, String description) {
                progressBar.setVisibility(View.GONE);
                // Stops the refresh spinner on error only if refresh is enabled.
                if (mRefreshEnable) mRefreshLayout.refreshComplete();
            }

            @Override
            public void onPageFinished(ProgressBar progressBar, String url) {
                LoadDataView view = getLoadView();
                // Only the first finished load after a start hides the load view. It then drops
                // the activity's reference, so later loads and starts skip it.
                if (mLoadStarted && view != null && view.isVisiable()) {
                    view.hide();
                    setLoadView(null);
                    mLoadStarted = false;
                }
                progressBar.setVisibility(View.GONE);
                if (mRefreshEnable) mRefreshLayout.refreshComplete();
            }

            @Override
            public void onPageProgress(ProgressBar progressBar, int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onPageStarted(ProgressBar progressBar, String url) {
                mLoadStarted = true;
                LoadDataView view = getLoadView();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.VISIBLE);
                // Each new page load turns pull-to-refresh off. The new page must call
                // setRefreshEnable again to turn it back on.
                mRefreshEnable = false;
                mRefreshLayout.setCanMove(false);
            }
        });
        mBasicWebViewFragment.subscribeBridge(new SetCloseBarBridgeImp());
        // isMainPage is false here; subclasses can override it to change how the left bar bridge
        // behaves.
        mBasicWebViewFragment.subscribeBridge(new SetLeftBarBridgeImp(isMainPage()));
        mBasicWebViewFragment.subscribeBridge(new SetRightBarBridgeImp(this));
        mBasicWebViewFragment.subscribeBridge(new SetRightSubBarBridgeImp(MarsWebViewActivity.this));
        mBasicWebViewFragment.subscribeBridge(new SetWebViewTitleBridgeImpl());
    }

    /**
     * Loads the URL only when a network is available; otherwise the load view shows its network
     * error screen, whose retry button calls this method again.
     */
    private void initData() {
        if (NetUtil.checkNet(this)) {
            mBasicWebViewFragment.loadUrl(mUrl);
        } else {
            mLoadView.showNetError();
        }
        // A new helper is created on every call, including retries; onActivityResult uses it to
        // turn a car selection into the bridge result.
        mFCHybridTowerHelper = new FCHybridTowerHelper();
    }

    @Override
    public void onBackPressed() {
        // System back is routed through the fragment, the same path as the title bar back button.
        mBasicWebViewFragment.getBackDelegate().onBackPressed();
    }

    /**
     * 获取mars页面的url
     *
     * @return 页面的url，如果fragment为空，则返回组件的类名
     */
    public String getUrl() {
        if (mBasicWebViewFragment == null) {
            return getClass().getSimpleName();
        }
        String url = mBasicWebViewFragment.getLoadUrl(this);
        if (url == null) {
            return "";
        } else {
            return url;
        }
    }


    /**
     * Registers the built-in bridges first, then any extra bridges supplied through WebViewConfig,
     * in list order.
     */
    private void initBasicBridge() {
        /**
         * mars  h5调用原生的基础bridge
         */
        mBasicWebViewFragment.subscribeBridge(new WebVCBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new ModuleHandlerBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new OpenVCBridgeImp(this));
        mBasicWebViewFragment.subscribeBridge(new GPSBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new PaymentBridge(this));
        //客户端自定义bridge
        if (!WebViewConfig.getInstance().getWebViewBridge().isEmpty())
            for (Bridge bridge : WebViewConfig.getInstance().getWebViewBridge()) {
                mBasicWebViewFragment.subscribeBridge(bridge);
            }
    }

    /**
     * 初始化图片浏览和截图的bridge
     */
    private void initImgBridge() {
        mBasicWebViewFragment.subscribeBridge(new BrowseImgBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new CaptureImgBridgeImp(this));
    }

    /**
     * 初始化分享相关方法bridge
     */
    private void initShareBridge() {
        // Both share bridges receive the fragment as well as the activity.
        mBasicWebViewFragment.subscribeBridge(new H5ShareBridge(this,mBasicWebViewFragment));
        mBasicWebViewFragment.subscribeBridge(new H5NewShareBridge(this, mBasicWebViewFragment));
        mBasicWebViewFragment.subscribeBridge(new H5SingleShareBridgeSharePicImp());
    }

    /**
     * Adapts the capture plugin to the fragment's bridge system. subscribe registers a bridge
     * under the plugin's chosen name and stores each incoming call with addCall. setResult later
     * looks that call up by the same name.
     */
    private void initCapture() {
        CaptureTowerPlugin.onCreate(mBasicWebViewFragment.getTowerWebView(this), new AbsTowerEmulation<Tower<Map<String, String>, Object>>() {
            @Override
            public void subscribe(final String bridge, final SubscribeCallback subscribeCallback) {
                mBasicWebViewFragment.subscribeBridge(new LogicBridge<Map<String, String>>() {
                    @Override
                    public String nameOfBridge() {
                        return bridge;
                    }

                    @Override
                    public Callback<Map<String, String>> bridgeCallback() {
                        return new Callback<Map<String, String>>() {
                            @Override
                            public void call(Tower<Map<String, String>, Object> tower) {
                                // The call is stored before the plugin callback runs, so a result
                                // set during the callback can still find it.
                                addCall(bridge, tower);
                                subscribeCallback.call(tower.getData());
                            }
                        };
                    }
                });
            }

            @Override
            public void setResult(String bridge, Map<String, Object> result) {
                // If no call has been stored for this bridge name, the result is dropped.
                Tower<Map<String, String>, Object> t = getCall(bridge);
                if (t != null)
                    t.setResult(JsonUtil.stringToJson(GsonUtil.getGsonInstance().toJson(result),true));

            }
        });
    }

    /**
     * Builds a router URL carrying the encoded page URL and starts it through Router, which logs
     * the opened page.
     */
    private void bugTagsSend() {
        StringBuilder sb = new StringBuilder();
        String url = "null";
        try {
            // If encoding throws, for example when no URL extra was given, the message carries the
            // literal "null".
            url = URLEncoder.encode(mUrl, "UTF-8");
        } catch (Exception e) {
        }
        sb.append("mars://log/BTLog?tag=Info&module=H5&msg=")
                .append("MarsWebViewActivity onCreate() ").append("intent url: ").append(url);
        //通过路由记录打开的url日志
        Router.start(this,sb.toString());
    }

    public LoadDataView getLoadView() {
        return mLoadView;
    }

    /**
     * Called with null after the first finished load, so getLoadView can return null afterwards.
     */
    public void setLoadView(LoadDataView view) {
        mLoadView = view;
    }

    /**
     * Stores the call that will be answered when the car selection screen returns with
     * REQUEST_CODE_SYNC_CAR_SELECT.
     */
    public void setOpenVCBridgeTower(Tower<Map, Object> tower) {
        mOpenVCBridgeTower = tower;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers only a successful result for the car selection request code, and only while a
        // call is still pending.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SYNC_CAR_SELECT && mOpenVCBridgeTower != null) {
            SelectEvent event = data.getParcelableExtra(CAR_BRAND_CHOOSE_TYPE);
            mOpenVCBridgeTower.setResult(mFCHybridTowerHelper.getSyncCarSeletorMap(event));
            mOpenVCBridgeTower = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mScreenShotDisposables && !mScreenShotDisposables.isDisposed()) {
            mScreenShotDisposables.dispose();
        }
        // Releases the capture plugin set up in initCapture, and drops any unanswered car
        // selection call.
        CaptureTowerPlugin.onDestroy();
        mOpenVCBridgeTower = null;
        super.onDestroy();
    }

    /**
     * Protected so subclasses can mark themselves as the main page; passed to SetLeftBarBridgeImp
     * when the UI bridges are registered.
     */
    protected boolean isMainPage() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
