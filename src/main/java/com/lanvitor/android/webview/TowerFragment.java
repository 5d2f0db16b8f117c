/*
 * Hosts a TowerWebView inside a fragment and connects its page scripts to native code through a
 * Jockey event bridge. onAttach resolves the activity and the config, and onCreateView then builds
 * the web view, adds page callbacks and request interception, wires the bridge handlers, and loads
 * or stages the URL, in that order. Native callers can subscribe, unsubscribe and post events at
 * any time: before the bridge exists these are queued in mStateList and replayed by initBridge.
 * Stacked web pages pass data and results to each other through intent extras, a stored completion
 * listener and onActivityResult. Back presses go to the page first once it has announced its
 * bridge.
 */
package com.lanvitor.android.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.webview.bean.ResultWebNetworkItem;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.IComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.component.handler.EventDispatcher;
import com.lanvitor.android.webview.fragment.SupportFragment;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.bridgestate.PostState;
import com.lanvitor.android.webview.helper.bridgestate.State;
import com.lanvitor.android.webview.helper.bridgestate.SubscribeState;
import com.lanvitor.android.webview.helper.bridgestate.UnsubscribeState;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.helper.utils.TowerUtil;
import com.lanvitor.android.webview.ua.UserAgentUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;
import com.lanvitor.towerwebview.callback.IConsoleMessageListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@NBSInstrumented
public class TowerFragment extends SupportFragment implements TowerWebView.onChooseFileListener {


    public static final String EXTRA_URL = "Tower_EXTRA_URL";


    public static final String EXTRA_LOCAL_BUNDLE = "Tower_EXTRA_LOCAL_BUNDLE";

    private static final String EXTRA_H5_DATA = "Tower_h5_data";

    private static final String EXTRA_TAG = "tagStr";

    private static final String USER_TOKEN = "userToken";

    /**
     * Static and weak, so one listener is shared by every instance and the fragment does not keep
     * it alive. It is read only when getWebView creates a new web view.
     */
    private static WeakReference<IConsoleMessageListener> consoleMessageListenerWeakReference;

    /**
     * Completion listener of the last PushWebVCBridge call, waiting for the pushed activity's
     * result. A later push replaces it. onActivityResult uses it once and then clears it.
     */
    private JockeyHandler.OnCompletedListener mOnActivityResultCompletedListener;

    /**
     * Request code 32767. It fits in the lower 16 bits that fragment request codes are limited to,
     * and onActivityResult uses it to tell pushed-page results apart from file chooser results.
     */
    private static final int REQ_DATA = Short.MAX_VALUE;

    private static final String ARG_URL = "Tower_ARG_URL";

    private BundleManagerInner mBundleManager;

    /**
     * Subscribe, unsubscribe and post requests made before mJockey exists. initBridge replays them
     * in the order they were added.
     */
    private List<State> mStateList = new ArrayList<>();

    private EventDispatcher mEventDispatcher = new EventDispatcher(this);

    private BackDelegate mDelegate;

    protected TowerWebView mTowerWebView;

    protected String mUrl;

    protected String mBundle;

    protected Activity _mActivity;

    private UIDelegate mUIDelegate;

    private Jockey mJockey;

    private Handler mHandler;

    private TowerWebView.RequestIntercept requestIntercept;

    private TowerConfig mTowerConfig;

    private ActivityComponent mACComponent;

    private UIComponent mUIComponent;

    /**
     * JSON from the last TriggleWebVCCallbackBridge call. onDestroy passes it to the trigger
     * callback only if it is non-null.
     */
    private String mResultJson;

    /**
     * Tag of this page, set by SetWebViewTag. onActivityResult compares it with a returned tag to
     * decide whether to stop unwinding the stack here.
     */
    private String mWebViewTag = "NONE";

    /**
     * Static, so the user agent is set up at most once per process, not once per fragment.
     */
    private static boolean mInitedUA = false;

    /**
     * True only after the current page calls JockeyExistBridge. It is reset on every page start,
     * and while it is true back presses are offered to the page.
     */
    private boolean mHasJockey;

    public TowerFragment() {
    }

    public static TowerFragment newInstance() {
        return new TowerFragment();
    }

    /**
     * A null argument is ignored, so a listener that was set before cannot be cleared this way.
     */
    public static void setConsoleMessageListener(IConsoleMessageListener consoleMessageListener) {
        if (consoleMessageListener != null) {
            consoleMessageListenerWeakReference = new WeakReference<>(consoleMessageListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to getLifecycleActivity when the context passed in is not an Activity.
        if (context instanceof Activity) {
            this._mActivity = (Activity) context;
        } else {
            this._mActivity = getLifecycleActivity();
        }
        // A config set earlier through setTowerConfig is kept. Otherwise the shared default
        // instance is used, or getDefault when that is null.
        if (mTowerConfig == null) {
            mTowerConfig = TowerConfig.defaultInstance;
            if (mTowerConfig == null) {
                mTowerConfig = TowerConfig.getDefault();
            }
        }
        /*
          初始化userAgent，仅需要一次即可
         */
        if (!mInitedUA) {
            Context applicationContext = context.getApplicationContext();
            // If the application context is not an Application, mInitedUA stays false and the next
            // attach tries again.
            if (applicationContext instanceof Application) {
                UserAgentUtil.init(((Application) applicationContext), mTowerConfig.getUserAgent(),
                        InternalUtil.getVersionName(context));
                mInitedUA = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a FragmentActivity. Otherwise this throws
        // ClassCastException.
        mDelegate = new BackDelegate(((FragmentActivity) _mActivity));

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Reuses a web view that getJockeySafe may already have created, so early callers and the
        // fragment share one instance.
        mTowerWebView = getWebView(getLifecycleActivity());
        mTowerWebView.setChooseFileListener(this);
        mJockey = mTowerWebView.getJockey();
        mBundleManager = new BundleManagerInner(this.mTowerWebView, this);
        // Order matters: initBridge needs mJockey from the line above. initUrl comes last so that
        // callbacks, user agent, interception and handlers are in place before any load.
        initTower();
        initBridge();
        initUrl();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mTowerWebView;
    }

    /*
      页面加载完成后向body注入js脚本
     */
    private void initTower() {
        // Page hooks for every load: the Jockey flag is cleared when a page starts, and a script
        // tag is injected when it finishes.
        mTowerWebView.addPageCallback(new DefaultPageCallback() {
            @Override
            public void onPageStarted(String s) {
                // A new page must announce itself again through JockeyExistBridge before back
                // presses are routed to it.
                mHasJockey = false;
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                appendBodyJSScript("https://img.cdn.example/cuckoo/dist/inject.js");
            }

            private void appendBodyJSScript(String url) {
                // Builds JavaScript that creates a script element with the given src and appends
                // it to the body. It is run by loading it as a javascript: URL.
                String createSrc = "var scinject = document.createElement(\"script\");" + "scinject.src=\"" + url +
                        "\";";
                String append = createSrc + "document.body.appendChild(scinject);";

                String jsUrl = "javascript:" + append;
                if (!(mTowerWebView instanceof View)) {
                    mTowerWebView.loadUrl(jsUrl);
                } else {
                    NBSWebLoadInstrument.loadUrl((View) mTowerWebView, jsUrl);
                }
            }
        });
        // Applies the user agent only when the config names one. An empty computed user agent
        // returns early, before the request interceptor below is installed.
        if (!TextUtils.isEmpty(mTowerConfig.getUserAgent())) {
            String lanvitorWebViewUserAgent = UserAgentUtil.getLanvitorWebViewUserAgent();
            if (TextUtils.isEmpty(lanvitorWebViewUserAgent)) {
                return;
            }
            // The token is swapped inside the computed string only for this configured value.
            // Other values are used unchanged.
            if ("destiny".equals(mTowerConfig.getUserAgent())) {
                lanvitorWebViewUserAgent = lanvitorWebViewUserAgent.replace("destiny", "buyerapp");
            }
            mTowerWebView.getSettings().setUserAgentString(lanvitorWebViewUserAgent);
        }
        // The caller's interceptor from setRequestIntercept is asked first. If it returns null, a
        // locally bundled H5 response for the URL is tried, and null from both leaves the request
        // to the web view.
        mTowerWebView.requestIntercept = new TowerWebView.RequestIntercept() {
            @Override
            public WebResourceResponse intercept(WebView webView, String url) {
                WebResourceResponse webResourceResponse;
                if (requestIntercept != null) {
                    webResourceResponse = requestIntercept.intercept(webView, url);
                } else {
                    webResourceResponse = null;
                }
                if (webResourceResponse == null) {
                    webResourceResponse = BundleManager.requireLocalH5Response(url);
                }
                return webResourceResponse;
            }
        };
    }

    private void initBridge() {
        // A UI component added before the view existed is handed to the dispatcher here, without
        // replacing one the dispatcher already has.
        if (mUIComponent != null) {
            if (mEventDispatcher.getUIComponent() == null) {
                mEventDispatcher.setUIComponent(mUIComponent);
            }
        }
        // The listener gets each incoming event name. For the names listed below it registers a
        // handler for that name and returns true. Any other name is left to EventDispatcher, and
        // its result is returned.
        mJockey.setOnInterceptEventListener(new Jockey.OnInterceptEventListener() {
            @Override
            public boolean onIntercept(String e) {
                switch (e) {
                    case "PushWebVCBridge":
                        mJockey.on("PushWebVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> paramsMap,
                                                     OnCompletedListener completedListener) {
                                // The listener is kept so the result of the activity started below
                                // can be sent back to this page's script in onActivityResult.
                                mOnActivityResultCompletedListener = completedListener;
                                String url = MapUtil.optString(paramsMap, "url", "");
                                String localBundle = MapUtil.optString(paramsMap, "bundle", "");
                                Map<Object, Object> dataMap = MapUtil.optMap(paramsMap, "data");
                                if (_mActivity != null) {
                                    Intent intent = new Intent();
                                    // Opens the configured web-view activity class, or another
                                    // instance of the current activity class when none is
                                    // configured. URL, bundle name and the data map as JSON travel
                                    // as extras.
                                    if (mACComponent == null || mACComponent
                                            .getNewWebViewActivityClass() == null) {
                                        intent.setClass(_mActivity, _mActivity.getClass());
                                    } else {
                                        intent.setClass(_mActivity, mACComponent.getNewWebViewActivityClass());
                                    }
                                    intent.putExtra(TowerFragment.EXTRA_URL, url);
                                    intent.putExtra(TowerFragment.EXTRA_LOCAL_BUNDLE, localBundle);
                                    intent.putExtra(TowerFragment.EXTRA_H5_DATA,
                                            InternalUtil.getGson().toJson(dataMap));
                                    startActivityForResult(intent, REQ_DATA);
                                }
                            }
                        });
                        break;
                    case "GetWebVCDataBridge":
                        mJockey.on("GetWebVCDataBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // Returns the JSON data the opening page put in EXTRA_H5_DATA.
                                // When there is no activity or intent, the listener is never
                                // completed.
                                if (_mActivity != null && _mActivity.getIntent() != null) {
                                    completedListener.onCompleted(_mActivity.getIntent()
                                            .getStringExtra(TowerFragment.EXTRA_H5_DATA));
                                }
                            }
                        });
                        break;
                    case "JockeyExistBridge":
                        mJockey.on("JockeyExistBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                mHasJockey = true;
                                completedListener.onCompleted(null);
                            }
                        });
                        break;
                    case "TriggleWebVCCallbackBridge":
                        mJockey.on("TriggleWebVCCallbackBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // The map is stored as the activity result, which the opener's
                                // onActivityResult forwards to its pending listener. It is also
                                // kept in mResultJson for the trigger callback in onDestroy.
                                String mapJsonData = InternalUtil.getGson().toJson(map);
                                Intent intent = new Intent();
                                intent.putExtra(TowerFragment.EXTRA_H5_DATA, mapJsonData);
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                completedListener.onCompleted(null);
                                mResultJson = mapJsonData;
                            }
                        });
                        break;
                    case "StackManager":
                        mJockey.on("StackManager", new JockeyHandler() {

                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // Finishes this activity and returns the tag. Each opener whose
                                // mWebViewTag differs finishes in turn. Example: with A tagged
                                // "home" opening B and B opening C, C sends "home"; B, still
                                // "NONE", finishes, and A, whose tag matches, stays.
                                String tagStr = MapUtil.optString(map, EXTRA_TAG, null);
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_TAG, tagStr);
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                _mActivity.finish();
                            }
                        });
                        break;
                    case "PopAndPushVCBridge":
                        mJockey.on("PopAndPushVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // Without an ActivityComponent nothing happens. Otherwise the
                                // target named by protocol is opened, and this activity finishes,
                                // so the new screen replaces this one.
                                if (mACComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(map, "protocol", "");
                                Map<Object, Object> data = MapUtil.optMap(map, "data");
                                Tower tower = new Tower<>(data,
                                        completedListener);
                                mACComponent.onOpenActivity(protocol, tower);
                                _mActivity.finish();
                            }
                        });
                        break;
                    case "OpenVCBridge":
                        mJockey.on("OpenVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // Same as PopAndPushVCBridge, but this activity stays open under
                                // the new one.
                                if (mACComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(map, "protocol", "");
                                Map<Object, Object> data = MapUtil.optMap(map, "data");
                                Tower tower = new Tower<>(data,
                                        completedListener);
                                mACComponent.onOpenActivity(protocol, tower);
                            }
                        });
                        break;
                    case "moduleHandler":
                        mJockey.on("moduleHandler", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                if (mACComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(map, "protocol", "");
                                Map<Object, Object> data = MapUtil.optMap(map, "data");
                                Tower tower = new Tower<>(data,
                                        completedListener);
                                // The dispatcher's built-in module handlers are tried first. The
                                // ActivityComponent's service handler gets the call only when none
                                // of them handled it.
                                boolean result = mEventDispatcher.dispatchDefaultModuleHandler(protocol,
                                        tower);
                                if (!result) {
                                    mACComponent.onOpenService(protocol, tower);
                                }
                            }
                        });
                        break;
                    case "UserBridge":
                        mJockey.on("UserBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // A token is given only when a token callback exists and the
                                // current page's host passes isWhiteListedHost. Otherwise the
                                // request is left uncompleted.
                                if (mTowerConfig.getTokenCallback() == null || !isWhiteListedHost(mTowerWebView.getUrl())) {
                                    return;
                                }
                                String userToken = mTowerConfig.getTokenCallback().getUserToken();
                                // The debug log shows only whether a token exists, never its
                                // value.
                                InternalUtil.d("UserBridge: UserToken:" + (TextUtils.isEmpty(userToken) ? "" : "██"));
                                if (TextUtils.isEmpty(userToken)) {
                                    Log.e("Tower", String.format("UserToken为空！！"));
                                    return;
                                }
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put(USER_TOKEN, userToken);
                                // The reply is JSON with a single userToken key.
                                completedListener.onCompleted(InternalUtil.getGson().toJson(dataMap));
                            }
                        });
                        break;
                    case "SetWebViewTag":
                        mJockey.on("SetWebViewTag", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // The cast assumes the page sent a string, or nothing, under
                                // tagStr.
                                mWebViewTag = (String) map.get(EXTRA_TAG);
                                completedListener.onCompleted(null);
                            }
                        });
                        break;
                    case "WebNetworkNotify":
                        mJockey.on("WebNetworkNotify", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> map,
                                                     OnCompletedListener completedListener) {
                                // The map is turned into JSON and back to convert it into a
                                // ResultWebNetworkItem. That item goes to the default config, not
                                // to mTowerConfig.
                                String json = InternalUtil.getGson().toJson(map);
                                ResultWebNetworkItem resultWebNetworkItem = InternalUtil.getGson().fromJson(json,
                                        ResultWebNetworkItem.class);
                                TowerConfig towerConfig = TowerConfig.getDefault();
                                towerConfig.notifyNetwork(resultWebNetworkItem);
                            }
                        });
                        break;
                    default:
                        return mEventDispatcher.dispatch(e);
                }
                return true;
            }
        });

        // Replays requests queued before the bridge existed. Post requests also need the web view,
        // which did not exist when they were queued.
        if (mStateList.size() > 0) {
            for (State s : mStateList) {
                if (s instanceof PostState) {
                    ((PostState) s).setWebView(mTowerWebView);
                }
                s.process(mJockey);
            }
        }
    }

    private void initUrl() {
        // A URL set before the view existed, for example through loadUrlForce, loads now.
        // Otherwise URL and bundle are only read from the intent, and loadUrl or loadBundle must
        // be called to load them.
        if (mUrl != null) {
            loadUrlForce(mUrl);
        } else if (_mActivity != null && _mActivity.getIntent() != null) {
            mBundle = _mActivity.getIntent().getStringExtra(EXTRA_LOCAL_BUNDLE);
            mUrl = _mActivity.getIntent().getStringExtra(EXTRA_URL);
        }
    }

    public void setTowerConfig(TowerConfig config) {
        mTowerConfig = config;
        // Before onCreateView, initTower applies the new config itself. After it, the hooks are
        // applied again here with the new config.
        if (mTowerWebView != null) {
            initTower();
        }
    }

    public BackDelegate getBackDelegate() {
        return mDelegate;
    }

    public TowerWebView getWebView(Context context) {
        // Created once, filling its parent. The console listener is attached only at creation, so
        // a listener set later does not reach an existing view.
        if (mTowerWebView == null) {
            mTowerWebView = new TowerWebView(context);
            mTowerWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (consoleMessageListenerWeakReference != null && consoleMessageListenerWeakReference.get() != null) {
                mTowerWebView.setConsoleMessageListener(consoleMessageListenerWeakReference.get());
            }
        }
        return mTowerWebView;
    }

    public void setAutoPlay(boolean autoPlay) {
        if (mTowerWebView != null) {
            mTowerWebView.setAutoPlay(autoPlay);
        }
    }

    public String getLoadUrl(Activity activity) {
        // Uses the intent's URL only when none is stored yet, and caches it in mUrl.
        if (mUrl == null && activity != null && activity.getIntent() != null) {
            mUrl = activity.getIntent().getStringExtra(TowerFragment.EXTRA_URL);
        }
        return mUrl;
    }

    /**
     * load Url
     */
    public void loadUrl() {
        // With neither a URL nor a view yet, the load is posted to the main looper. When it runs,
        // it loads only if a URL has been set by then.
        if (mUrl == null && mTowerWebView == null) {
            getHandler().post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (mUrl != null) {
                        String loadUrl = mUrl;
                        if (!((Object) TowerFragment.this instanceof View)) {
                            TowerFragment.this.loadUrl(loadUrl);
                        } else {
                            NBSWebLoadInstrument.loadUrl((View) (Object) TowerFragment.this, loadUrl);
                        }
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            String loadUrl = mUrl;
            if (!((Object) this instanceof View)) {
                this.loadUrl(loadUrl);
            } else {
                NBSWebLoadInstrument.loadUrl((View) (Object) this, loadUrl);
            }
        }
    }

    public void loadUrl(String url) {
        // When a URL is already stored, that URL is loaded and the argument is ignored. Use
        // loadUrlForce to replace it.
        if (!TextUtils.isEmpty(mUrl)) {
            load();
        } else {
            loadUrlForce(url);
        }
    }

    public void loadUrlForce(String url) {
        mUrl = url;
        load();
    }

    /**
     * 默认本地缓存首页，需要在{@link TowerConfig#isEnableLocalBundle()} 中开启本地缓存功能
     */
    public void loadBundle() {
        loadBundle(mBundle, mUrl);
    }

    /**
     * @param bundle  本地缓存的包名
     * @param initUrl 初始化url
     */
    public void loadBundle(String bundle, String initUrl) {
        // Runs at once only when a bundle name is already stored and the view and config exist.
        // Otherwise the same steps are posted to the main looper. Either way, nothing loads unless
        // local bundles are enabled and the bundle argument is non-empty.
        if (mBundle != null && mTowerWebView != null && mTowerConfig != null) {
            if (mTowerConfig.isEnableLocalBundle() && !TextUtils.isEmpty(bundle)) {
                mBundle = bundle;
                mUrl = initUrl;
                mBundleManager.loadBundle(mBundle, mUrl);
            }
        } else {
            getHandler().post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (mTowerConfig.isEnableLocalBundle() && !TextUtils.isEmpty(bundle)) {
                        mBundle = bundle;
                        mUrl = initUrl;
                        mBundleManager.loadBundle(mBundle, mUrl);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    private void load() {
        // When the view or config is missing, the load is posted to the main thread. The posted
        // task checks only the view.
        if (mTowerWebView != null && mTowerConfig != null) {
            doLoad();
        } else {
            getHandler().post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (mTowerWebView != null) {
                        doLoad();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    private void doLoad() {
        // A debug hook, when set, can rewrite the URL before cookies are matched and the page is
        // loaded.
        if (TowerDebugConfig.sOnProcessUrlListener != null) {
            mUrl = TowerDebugConfig.sOnProcessUrlListener.onProcess(mUrl);
        }

        TowerConfig.LazyCookieCallback cookieCallback = mTowerConfig.getCookieCallback();
        if (cookieCallback != null && mUrl != null) {
            List<String> hostWhiteList = cookieCallback.getHostWhiteList();
            String host = Uri.parse(mUrl).getHost();
            if (hostWhiteList != null && host != null) {
                for (String str : hostWhiteList) {
                    // Host matching, worked example: entry "example.com" matches "example.com" and
                    // "a.example.com", through the suffix ".example.com", but not
                    // "badexample.com". Entry ".example.com" matches "a.example.com" but not
                    // "example.com".
                    if (host.equals(str) || host.endsWith(str.startsWith(".") ? str : "." + str)) {
                        Map<String, String> cookies = cookieCallback.getCookies();
                        if (cookies != null) {
                            // Every cookie from the callback is written for the URL as a
                            // "key=value" string, and the loop stops after the first matching
                            // host.
                            for (String key : cookies.keySet()) {
                                String value = cookies.get(key);
                                TowerUtil.syncCookie(_mActivity, mUrl, key + "=" + value);
                            }
                        }
                        break;
                    }
                }
            }
        }
        String loadUrl = mUrl;
        if (!(mTowerWebView instanceof View)) {
            mTowerWebView.loadUrl(loadUrl);
        } else {
            NBSWebLoadInstrument.loadUrl((View) mTowerWebView, loadUrl);
        }
    }

    /** Whether url's host is one of the cookie white-listed hosts or lies under one. */
    private boolean isWhiteListedHost(String url) {
        // Uses the same host rule as doLoad. It returns false when there is no cookie callback, no
        // whitelist, or no host in the URL.
        TowerConfig.LazyCookieCallback cookieCallback = mTowerConfig.getCookieCallback();
        List<String> hostWhiteList = cookieCallback == null ? null : cookieCallback.getHostWhiteList();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (hostWhiteList != null && host != null) {
            for (String str : hostWhiteList) {
                if (host.equals(str) || host.endsWith(str.startsWith(".") ? str : "." + str)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void reload() {
        if (mTowerWebView != null) {
            mTowerWebView.reload();
        }
    }

    /**
     * 使用Component增加具体的实现。
     *
     * @see IComponent
     */
    public TowerFragment addComponent(IComponent component) {
        if (component instanceof ActivityComponent) {
            mACComponent = (ActivityComponent) component;
        } else if (component instanceof UIComponent) {
            mUIComponent = (UIComponent) component;
            initUIDelegate();
            // Before the view exists, initBridge hands the UI component to the dispatcher instead.
            if (mTowerWebView != null) {
                mEventDispatcher.setUIComponent(mUIComponent);
            }
        } else if (component instanceof ImageComponent) {
            mEventDispatcher.setImageComponent(((ImageComponent) component));
        } else if (component instanceof ShareComponent) {
            initUIDelegate();
            mEventDispatcher.setShareComponent((ShareComponent) component);
        } else if (component instanceof DialogComponent) {
            mEventDispatcher.setDialogComponent((DialogComponent) component);
        } else if (component instanceof OtherComponent) {
            mEventDispatcher.setOtherComponent((OtherComponent) component);
        }
        return this;
    }

    public void setRequestIntercept(TowerWebView.RequestIntercept requestIntercept) {
        this.requestIntercept = requestIntercept;
    }

    /**
     * @return 返回上一页传递过来的数据，并将String型转换成Map，如果没有则返回null
     */
    public Map<Object, Object> getH5Data() {
        if (_mActivity == null) {
            return null;
        }
        Intent intent = _mActivity.getIntent();
        if (intent == null) {
            return null;
        }
        String h5DataString = intent.getStringExtra(TowerFragment.EXTRA_H5_DATA);
        // Parses the opener's JSON extra into a map. A missing extra makes Gson return null.
        return InternalUtil.getGson().fromJson(h5DataString, new TypeToken<Map<Object, Object>>() {
        }.getType());
    }

    public boolean hasJockey() {
        return mHasJockey;
    }

    private void initUIDelegate() {
        if (mUIDelegate == null) {
            mUIDelegate = new UIDelegate(this);
        }
    }

    /**
     * 订阅
     */
    public <T> void subscribe(String event, Callback<T> callback) {
        // Before onCreateView creates mJockey the request is queued, and initBridge applies it.
        // After that it is applied at once.
        SubscribeState subscribeState = new SubscribeState<>(event, callback);
        if (mJockey == null) {
            mStateList.add(subscribeState);
        } else {
            subscribeState.process(mJockey);
        }
    }

    /**
     * 取消订阅
     */
    public void unsubscribe(String event) {
        UnsubscribeState unsubscribeState = new UnsubscribeState(event);
        if (mJockey == null) {
            mStateList.add(unsubscribeState);
        } else {
            unsubscribeState.process(mJockey);
        }
    }

    public void post(String event) {
        post(event, null, null);
    }

    public <T> void post(String event, T data) {
        post(event, data, null);
    }

    public <C> void post(String event, Callback<C> callback) {
        post(event, null, callback);
    }

    public <T, C> void post(String event, T data, Callback<C> callback) {
        // Posts also need the web view, which is attached here or, for queued posts, in
        // initBridge.
        PostState postState = new PostState<>(event, data, callback);
        if (mJockey == null) {
            mStateList.add(postState);
        } else {
            postState.setWebView(mTowerWebView);
            postState.process(mJockey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for pages opened by PushWebVCBridge are handled here, and only RESULT_OK
        // ones.
        if (requestCode == REQ_DATA) {
            if (resultCode == Activity.RESULT_OK) {
                String mapJsonData = data.getStringExtra(EXTRA_H5_DATA);
                if (mOnActivityResultCompletedListener != null) {
                    mOnActivityResultCompletedListener.onCompleted(mapJsonData);
                    mOnActivityResultCompletedListener = null;
                }
                //webViewTag回退逻辑
                String tagStr = data.getStringExtra(EXTRA_TAG);
                // Unwinds the stack: if the returned tag is not this page's tag, this activity
                // finishes too and passes the tag on to its own opener.
                if (tagStr != null && !tagStr.equals(mWebViewTag)) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_TAG, tagStr);
                    _mActivity.setResult(Activity.RESULT_OK, intent);
                    _mActivity.finish();
                }
            }
        }
        // Every result, including REQ_DATA ones, is also passed to the web view, so file chooser
        // results from onChooseFile reach it.
        if (mTowerWebView != null) {
            mTowerWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 为TowerWebView提供文件选择器
     */
    @Override
    public void onChooseFile(int requestCode) {
        // Lets the user pick one or more openable files of any MIME type. The result comes back
        // through onActivityResult to the web view under the web view's own request code.
        Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT");
        getContentIntent.addCategory("android.intent.category.OPENABLE");
        getContentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        getContentIntent.setType("*/*");
        Intent chooserIntent = Intent.createChooser(getContentIntent, "File Chooser");
        startActivityForResult(chooserIntent, requestCode);
    }

    private Handler getHandler() {
        // Lazily created on the main looper. Posted tasks run after the current main-thread work,
        // which gives view creation time to finish.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        return mHandler;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Tells the page it became visible. mJockey must exist by now, that is, onCreateView must
        // have run.
        mJockey.send("AppearAction", mTowerWebView);
    }

    @Override
    public void onSupportInvisible() {
        // Sent before the superclass call, while the bridge is still in place.
        mJockey.send("DisappearAction", mTowerWebView);
        super.onSupportInvisible();

    }


    @Override
    public void onDestroyView() {
        // The view is detached from its parent before being destroyed. Any exception during
        // teardown is ignored so that super.onDestroyView still runs.
        try {
            if (mTowerWebView != null) {
                ViewGroup parentView = (ViewGroup) mTowerWebView.getParent();
                if (parentView != null) {
                    parentView.removeView(mTowerWebView);
                }
                mTowerWebView.removeAllViews();
                mTowerWebView.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //trigger call再销毁
        TowerConfig.LazyTriggerCallback triggerCallback = mTowerConfig.getTriggerCallback();
        // Passes the original intent extras and the last result JSON to the trigger callback, only
        // when the page set a result through TriggleWebVCCallbackBridge.
        if (triggerCallback != null && mResultJson != null && _mActivity != null && _mActivity.getIntent() != null) {
            triggerCallback.onCallback(_mActivity.getIntent().getExtras(), mResultJson);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDelegate = null;
    }
    public void finishActivity() {
        if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    public boolean onBackPressedSupport() {
        // Once the page has announced its bridge it decides: a reply with goback 1, or no goback
        // key, which defaults to 1, goes back natively, and any other value leaves the page in
        // charge. The method always returns true, so the host never runs its own back handling.
        if (mHasJockey) {
            mJockey.send("GoBackEvent", mTowerWebView, new JockeyCallback() {
                @Override
                public void call(Map<Object, Object> map) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (1 == MapUtil.optInt(map, "goback", 1)) {
                        onClickBackNative();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            onClickBackNative();
        }
        /*设置true覆盖底部back方法*/
        return true;
    }


    public UIDelegate getUIDelegate() {
        return mUIDelegate;
    }

    public TowerConfig getTowerConfig() {
        return mTowerConfig;
    }

    public Jockey getJockey() {
        // Throws NullPointerException with this message when called before onCreateView has set
        // mJockey.
        Objects.requireNonNull(mJockey, "TowerFragment异步执行中，FragmentManager加载未完成，请使用getJockeySafe(context)或者handler.post(()-> getJockey())方式获取");
        return mJockey;
    }

    public Jockey getJockeySafe(Context context) {
        // Creates the web view early if needed and returns its Jockey. onCreateView later reuses
        // that same web view.
        if (mJockey == null) {
            getWebView(context);
            return mTowerWebView.getJockey();
        }
        return mJockey;
    }

    /**
     * WebView可后退则后退，否则交给BackDelegate处理
     */
    private void onClickBackNative() {
        // Page history is used first. Only when the web view cannot go back does BackDelegate
        // handle the press, and it is null after onDetach.
        if (mTowerWebView.canGoBack()) {
            mTowerWebView.goBack();
        } else {
            mDelegate.backPressed();
        }
    }

    @Override
    public void onResume() {
        // The NBS session calls bracket the superclass call so the instrumentation can time it.
        // onStart below does the same.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
