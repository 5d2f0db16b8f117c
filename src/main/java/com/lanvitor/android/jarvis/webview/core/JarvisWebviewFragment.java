/*
 * Hosts one H5 page for a route: it builds a title bar and a refreshable JarvisWebview, wires
 * every registered bridge into the page's Jockey, then loads the page. The page calls back through
 * those bridges, which BridgeProcessor runs against this fragment. Results reach the opener by the
 * router id, either on demand through routeInvokeCallback or in onDestroy. mHasJockey is reset on
 * each page start and set when the page calls JockeyExistBridge; it decides whether back presses
 * are offered to the page first.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewDefaultPageCallBack;
import com.lanvitor.android.jarvis.webview.navigation.util.StatusBarUtil;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.MapUtil;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one H5 page: a title bar set by the nav options, and a JarvisWebview that answers the
 * page's calls with the registered bridges. The page is the local bundle when one is named and
 * present, else the url.
 */
public class JarvisWebviewFragment extends Fragment implements NavigationInstruction {
    /**
     * Keys of the arguments that newInstance writes and onCreateView reads.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TOWER_URL = "Tower_EXTRA_URL";
    private static final String ARG_NAV = "nav";
    private static final String ARG_BUNDLE_NAME = "bundleName";
    private static final String ARG_REFRESH_ENABLE = "refreshEnable";
    private static final String ARG_REFRESH_PROTOCOL = "refreshProtocol";
    private static final String ARG_AUTO_PLAY = "autoPlay";
    private static final String ARG_ROUTER_ID = "__RouterId__";
    private static final String EXTRA_H5_DATA = "Tower_h5_data";
    private static final String LEAD_MODE = "leadMode";
    private static final String TAIL_MODE = "tailMode";
    /**
     * Request code 32767, the largest that fits the 16 bits a fragment's request code may use;
     * onActivityResult treats results with it as page data.
     */
    private static final int REQ_DATA = Short.MAX_VALUE;

    private JarvisWebview mWebView;
    private SwipeRefreshLayout mRefreshLayout;
    private View mTitleBar;
    private TextView mTitle;
    private View mLead;
    private ViewGroup mTail;
    /**
     * Router callback ids the page registered, filled through getRouterCallBackList; onDestroy
     * removes each one.
     */
    private final List<Integer> mRouterCallBackList = new ArrayList<>();
    private JsToNativeCallBack<String> mOnActivityResultCompletedListener;
    /**
     * Set by setResultJson; when non-null, onDestroy parses it into a map and sends it as
     * triggerData.
     */
    private String mResultJson;
    /**
     * False from each page start until the page calls JockeyExistBridge.
     */
    private boolean mHasJockey;
    /**
     * -1 when no route caller waits; this turns off routeInvokeCallback and the result messages in
     * onDestroy.
     */
    private int mRouterId = -1;

    public static JarvisWebviewFragment newInstance(String url, String towerUrl, HashMap<String, Object> nav,
                                                    String bundleName, boolean refreshEnable,
                                                    String refreshProtocol, boolean autoPlay, int routerId) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TOWER_URL, towerUrl);
        args.putSerializable(ARG_NAV, nav);
        args.putString(ARG_BUNDLE_NAME, bundleName);
        args.putBoolean(ARG_REFRESH_ENABLE, refreshEnable);
        args.putString(ARG_REFRESH_PROTOCOL, refreshProtocol);
        args.putBoolean(ARG_AUTO_PLAY, autoPlay);
        args.putInt(ARG_ROUTER_ID, routerId);
        JarvisWebviewFragment fragment = new JarvisWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Packs the route's options into arguments so that a recreated fragment reads them again.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.jarvis_webview_fragment, container, false);
        mTitleBar = root.findViewById(R.id.jarvis_webview_title_bar);
        mTitle = root.findViewById(R.id.jarvis_webview_title);
        mLead = root.findViewById(R.id.jarvis_webview_lead);
        mTail = root.findViewById(R.id.jarvis_webview_tail);
        // The lead view is the back button; it takes the same path as the system back press.
        mLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        mWebView = new JarvisWebview(getContext());
        mRefreshLayout = new SwipeRefreshLayout(getContext());
        mRefreshLayout.addView(mWebView);
        ((ViewGroup) root.findViewById(R.id.jarvis_webview_container)).addView(mRefreshLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.addPageCallback(new JarvisWebviewDefaultPageCallBack() {
            @Override
            public void onPageStarted(String url) {
                // A new page has not yet announced Jockey, so back presses act natively until it
                // does.
                mHasJockey = false;
            }

            @Override
            public void onPageFinished(String url) {
                // Ends a pull-to-refresh that reloaded the page.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageTitle(String title) {
                // Keeps a title set by the nav's centerMode text, which is applied before the
                // load.
                if (TextUtils.isEmpty(mTitle.getText())) {
                    mTitle.setText(title);
                }
            }
        });
        // Without arguments every option falls to its default: no router id, no refresh, no nav
        // and no url, so nothing loads.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mRouterId = args.getInt(ARG_ROUTER_ID, -1);
        // autoPlay true lets media play without a tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(!args.getBoolean(ARG_AUTO_PLAY));
        setRefresh(args.getBoolean(ARG_REFRESH_ENABLE), args.getString(ARG_REFRESH_PROTOCOL));
        applyNav((Map<String, Object>) args.getSerializable(ARG_NAV));
        // Must run after mWebView exists, because getJockey reads the webview's Jockey and returns
        // null before that.
        registerBridges();
        JarvisWebviewManager.onWebviewCreated(this, mWebView);
        // Order of choice: the local bundle's url first, then url, then Tower_EXTRA_URL when url
        // is empty; if all are empty, nothing loads.
        String url = BundleManager.requireLocalH5Url(getContext(), args.getString(ARG_BUNDLE_NAME));
        if (TextUtils.isEmpty(url)) {
            url = TextUtils.isEmpty(args.getString(ARG_URL)) ? args.getString(ARG_TOWER_URL) : args.getString(ARG_URL);
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return root;
    }

    /**
     * Pull to refresh: the page's bridge refreshProtocol is called, or without one the page
     * reloads.
     */
    private void setRefresh(boolean enable, final String refreshProtocol) {
        // enable false only stops the gesture; the listener is still set.
        mRefreshLayout.setEnabled(enable);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(refreshProtocol)) {
                    mWebView.reload();
                    return;
                }
                // The bridge's callback ends the spinner, since no page load follows to end it.
                BridgeProcessor.getInstance().sendBridge(mWebView, refreshProtocol, null, new NativeToJsCallback<Object>() {
                    @Override
                    public void onCallBack(String bridgeName, Object model) {
                        mRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    private void registerBridges() {
        // Each bridge's name becomes a Jockey event; its payload and completion listener go to
        // BridgeProcessor together with this fragment.
        for (final JarvisWebviewJsBridge bridge : JarvisWebviewManager.getBridges()) {
            getJockey().on(bridge.nameOfBridge(), new JockeyHandler() {
                @Override
                protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                    BridgeProcessor.getInstance().dispatch(JarvisWebviewFragment.this, bridge, payload, listener);
                }
            });
        }
        getJockey().on("JockeyExistBridge", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                // Marks the page as one that answers GoBackEvent, until its next page start.
                mHasJockey = true;
                listener.onCompleted(null);
            }
        });
    }

    /** nav: enable, bgColor, statusBarStyle, centerMode.text, leadMode.enable, tailMode.enable. */
    private void applyNav(Map<String, Object> nav) {
        if (nav == null) {
            return;
        }
        // A missing enable keeps the bar; Boolean false or text such as "false" hides it.
        mTitleBar.setVisibility(isTrue(nav.get("enable"), true) ? View.VISIBLE : View.GONE);
        String bgColor = MapUtil.optString(nav, "bgColor", null);
        if (bgColor != null) {
            try {
                // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; a bad value is ignored
                // and the bar keeps its color.
                mTitleBar.setBackgroundColor(Color.parseColor(bgColor));
            } catch (IllegalArgumentException ignored) {
            }
        }
        Object center = nav.get("centerMode");
        if (center instanceof Map) {
            // centerMode without text clears the title to empty, so the page's own title can fill
            // it later.
            mTitle.setText(MapUtil.optString((Map) center, "text", ""));
        }
        Object lead = nav.get(LEAD_MODE);
        // Only an explicit false hides the back button or the tail; nav can hide them here but
        // never shows them again.
        if (lead instanceof Map && !isTrue(((Map) lead).get("enable"), true)) {
            mLead.setVisibility(View.GONE);
        }
        Object tail = nav.get(TAIL_MODE);
        if (tail instanceof Map && !isTrue(((Map) tail).get("enable"), true)) {
            mTail.setVisibility(View.GONE);
        }
        Activity activity = getActivity();
        if (activity != null) {
            // "dark" calls setStatusBarLightMode and "light" calls setStatusBarDarkMode; any other
            // value leaves the status bar as it is.
            if ("dark".equals(nav.get("statusBarStyle"))) {
                StatusBarUtil.setStatusBarLightMode(activity.getWindow());
            } else if ("light".equals(nav.get("statusBarStyle"))) {
                StatusBarUtil.setStatusBarDarkMode(activity.getWindow());
            }
        }
    }

    /**
     * Reads a flag that may be a Boolean or text: null gives the fallback, and text is true only
     * for "true" in any case, so "TRUE" gives true while "1" or "yes" give false.
     */
    private static boolean isTrue(Object value, boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? fallback : Boolean.parseBoolean(String.valueOf(value));
    }

    @Override
    public void deleteButton(TitleBarIndexBean indexBean) {
        // leadMode hides the back button; tailMode hides one tail child by 1-based index, e.g. "2"
        // hides child 1, and an index out of range changes nothing.
        if (LEAD_MODE.equals(indexBean.getMode())) {
            mLead.setVisibility(View.GONE);
        } else if (TAIL_MODE.equals(indexBean.getMode())) {
            int index = Integer.parseInt(indexBean.getIndex()) - 1;
            if (index >= 0 && index < mTail.getChildCount()) {
                mTail.getChildAt(index).setVisibility(View.GONE);
            }
        }
    }

    public NavigationInstruction getNavigationInstruction() {
        // Null until onCreateView has built the title bar.
        return mTitleBar == null ? null : this;
    }

    public JarvisWebview getWebView() {
        return mWebView;
    }

    public Jockey getJockey() {
        // Null before onCreateView creates the webview.
        return mWebView == null ? null : mWebView.getJockey();
    }

    public List<Integer> getRouterCallBackList() {
        return mRouterCallBackList;
    }

    public void setHasJockey(boolean hasJockey) {
        mHasJockey = hasJockey;
    }

    public void setOnActivityResultCompletedListener(JsToNativeCallBack<String> listener) {
        mOnActivityResultCompletedListener = listener;
    }

    /** The data a page hands back to the one that opened it, kept for the route's caller. */
    public void setResultJson(String resultJson) {
        mResultJson = resultJson;
    }

    /** Hands the page's map to the caller that opened this page by route; false if none did. */
    public boolean routeInvokeCallback(Map para) {
        // Without a router id there is no caller to answer.
        if (mRouterId == -1) {
            return false;
        }
        Router.invokeCallback(mRouterId, para, false);
        return true;
    }

    /** Back in the page's history, else closes the page. */
    public void onClickBackNative() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Lets a page that has Jockey decide (GoBackEvent answers goback 0 to stay). */
    public void backPressed() {
        // Only a page that announced Jockey is asked; otherwise back acts natively at once.
        if (mHasJockey) {
            getJockey().send("GoBackEvent", mWebView, new JockeyCallback() {
                @Override
                public void call(Map<Object, Object> payload) {
                    // The answer may come as text or as a number, so ".0" is stripped: 0 or 0.0
                    // become "0" and keep the page, while any other value, or none (the default
                    // "1"), goes back.
                    if (!"0".equals(MapUtil.optString(payload, "goback", "1").replace(".0", ""))) {
                        onClickBackNative();
                    }
                }
            });
        } else {
            onClickBackNative();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes belong to the file chooser.
        if (requestCode == REQ_DATA) {
            if (mOnActivityResultCompletedListener != null) {
                // The listener gets the Tower_h5_data string only for RESULT_OK with data; a
                // cancel or an empty result gives null.
                mOnActivityResultCompletedListener.callBack(resultCode == Activity.RESULT_OK && data != null
                        ? data.getStringExtra(EXTRA_H5_DATA) : null);
            }
        } else if (mWebView != null && mWebView.getChooseFileListener() != null) {
            mWebView.getChooseFileListener().operateActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mWebView != null && mWebView.getChooseFileListener() != null) {
            mWebView.getChooseFileListener().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        if (mRouterId != -1) {
            // The handed-back data is parsed into a map and sent as one triggerData message.
            if (mResultJson != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("type", "triggerData");
                result.put("triggerData", GsonUtil.getGson().fromJson(mResultJson, Map.class));
                Router.invokeCallback(mRouterId, result, false);
            }
            // The page's cycle ends only when its screen is not recreated for a configuration change.
            if (!getActivity().isChangingConfigurations()) {
                Map<String, Object> cycle = new HashMap<>();
                cycle.put("type", "pageCycle");
                Router.invokeCallback(mRouterId, cycle);
            }
        }
        // Runs whatever mRouterId is, so callbacks the page registered are dropped even without a
        // route caller.
        for (Integer id : mRouterCallBackList) {
            Router.removeCallback(id);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
