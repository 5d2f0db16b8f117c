/*
 * Shows a remote H5 page inside a child TowerFragment, framed by a pull-to-refresh layout, a
 * loading/error view and a title bar. onCreateView inflates the layout and, through initView,
 * attaches the child fragment and registers page-event components and bridge subscriptions;
 * onLazyInitView then wires listeners and loads the URL. Flags shared by these callbacks
 * (mLoadError, mRefreshEnable, mRefreshPage) decide whether the load view is hidden, whether a
 * pull is allowed and whether a pull reloads the page natively or asks the page to refresh itself.
 * Becoming visible or hidden notifies the page and shows or dismisses the carList pop-up, and
 * onDestroy tears the web view down.
 */
package com.lanvitor.mars.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.mars.R;
import com.lanvitor.mars.bridge.UserBridgeImp;
import com.lanvitor.mars.model.PopType;
import com.lanvitor.mars.sdk.webview.comopnent.DefaultUIComponent;
import com.lanvitor.mars.sdk.webview.comopnent.MarsACComponent;
import com.lanvitor.mars.sdk.webview.comopnent.MarsOtherComponent;
import com.lanvitor.mars.sdk.webview.ui.segment.LoadDataView;
import com.lanvitor.mars.sdk.webview.ui.segment.MarsRefreshLayout;
import com.lanvitor.mars.sdk.webview.util.LogUtil;
import com.lanvitor.mars.sdk.webview.util.NetUtil;
import com.lanvitor.android.webview.fragment.SupportFragment;
import com.lanvitor.mars.utils.DensityUtil;
import com.lanvitor.mars.utils.GreyRouterPlugin;
import com.lanvitor.mars.utils.StatusBarUtil;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import in.srain.cube.views.ptr2.PtrFrameLayout;
import in.srain.cube.views.ptr2.PtrUIHandler;
import in.srain.cube.views.ptr2.indicator.PtrIndicator;

import java.util.Map;

@NBSInstrumented
public class CloudCarsFragment extends SupportFragment {

    private static final String TAG = "CloudCarsFragment";

    private TowerFragment mTower;

    MarsRefreshLayout mRefreshLayout;
    View mLlTitleBar;
    View mBgTitleBar;
    View mWholeBar;
    LoadDataView mLoadView;
    /**
     * Built from the "H5Page" entry of the host map when the field is initialized; onCreate may
     * then replace it with the address returned by GreyRouterPlugin.
     */
    public String url = SCConfig.with().getHostMap().get("H5Page") + "/projects/saas-f2e/saas-f2e-h5-tool-app/index.html#/business/car-source/home-new";

    private ObjectAnimator mToTopAnim;

    /**
     * Set by onPageError and cleared by onPageStarted; while it is true, onPageFinished leaves the
     * error view on screen.
     */
    private boolean mLoadError;
    /**
     * Whether the page allows pull-to-refresh; it is combined with the web view's scroll position
     * wherever setCanMove is decided.
     */
    private boolean mRefreshEnable = true;
    /**
     * True means a pull reloads the URL from the native side; false hands the refresh to the page
     * and waits for its callback.
     */
    private boolean mRefreshPage = true;
    /**
     * Set when inflation fails with a message mentioning "webview", so onLazyInitView skips
     * listeners and loading.
     */
    private boolean mNoWebViewBug = false;
    /**
     * When true, onResume posts "refresh" to the page once and clears it.
     */
    private boolean mNeedRefresh = false;

    /**
     * Last status-bar icon style sent by the page through SetStatusBridge; it is reapplied each
     * time the fragment becomes visible.
     */
    private boolean isDarkStatus = true;

    public static CloudCarsFragment newInstance() {
        return new CloudCarsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = GreyRouterPlugin.checkConvertGreyUrl(url);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = null;
        try {
            view = inflater.inflate(R.layout.webview_fragment_cloud_cars, container, false);
        } catch (Exception e) {

            // Only failures whose message mentions "webview" get this path: a dialog that cannot
            // be cancelled finishes the host activity when confirmed, and null is returned so no
            // other setup runs.
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                mNoWebViewBug = true;
                new AlertDialog.Builder(getLifecycleActivity())
                        .setMessage(getString(R.string.webview_exception_tip))
                        .setPositiveButton(getString(R.string.webview_tip_i_know), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                CloudCarsFragment.this.getLifecycleActivity().finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                            }
                        })
                        .setCancelable(false)
                        .show();
                NBSFragmentSession.fragmentOnCreateViewEnd(this);
                return null;
            }
        }
        // initView dereferences the inflated view, so it runs only after inflation has produced
        // one.
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void initView(View view) {
        // Pushes the title bar below the status bar before anything is laid out.
        setTitleBarMargin(view.findViewById(R.id.title_bar));

        mRefreshLayout = (MarsRefreshLayout) view.findViewById(R.id.refresh_layout);
        mLoadView = (LoadDataView) view.findViewById(R.id.load_view);

        mLlTitleBar = view.findViewById(R.id.ll_titlebar);
        mBgTitleBar = view.findViewById(R.id.bg_titlebar);
        mWholeBar = view.findViewById(R.id.view_whole_bar);

        // Both title bar layers start hidden.
        mBgTitleBar.setVisibility(View.INVISIBLE);
        mLlTitleBar.setVisibility(View.INVISIBLE);

        mRefreshLayout.setIsReduceSensitive(true);
        // The share button only forwards an "openShareWindow" event to the page; the page decides
        // what to show.
        view.findViewById(R.id.open_share_window).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            mTower.getJockey().send("openShareWindow", mTower.getWebView(getContext()));
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // addTower must come before initTower, which calls methods on mTower; commit() schedules
        // the transaction, so these calls are made before the child fragment is attached.
        addTower();
        initTower();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // mTower is null when inflation failed, so the page is notified only when it exists.
        if (mTower != null) {
            mTower.getJockey().send("AppearAction",mTower.getWebView(getContext()));
        }
        // The bar colour is reset to white, and its icon style follows the page's last request
        // (dark by default).
        StatusBarUtil.setStatusBarColor(getLifecycleActivity(), Color.WHITE);
        if(isDarkStatus){
            StatusBarUtil.setDarkStatus(getLifecycleActivity(), true);
        }else{
            StatusBarUtil.setDarkStatus(getLifecycleActivity(), false);
        }
        PopWindowSDK.getDialogHelper().showDialog(getContext(), PopType.carList);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mTower != null) {
            mTower.getJockey().send("DisappearAction",mTower.getWebView(getContext()));
        }
        PopWindowSDK.getDialogHelper().dismissDialog(PopType.carList);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without a usable web view there is nothing to load or listen to.
        if (mNoWebViewBug) {
            return;
        }
        initListener();
        initData();
    }

    private void setTitleBarMargin(View titleBar) {
        // The cast expects the title bar's parent to be a LinearLayout; the top margin equals the
        // status bar height.
        LinearLayout.LayoutParams titleBarParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        titleBarParams.setMargins(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
    }

    private void addTower() {
        mTower = TowerFragment.newInstance();

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.tower, mTower);
        fragmentTransaction.commit();

    }

    private void initTower() {
        // Page events drive the load view and the refresh layout; the two Mars components are
        // added after it on the same tower.
        mTower.addComponent(new DefaultUIComponent() {
            @Override
            public void onPageStarted(String url) {
                // The loading indicator is shown only while the load view is still on screen.
                if (mLoadView.isVisiable()) {
                    mLoadView.showLoding();
                }
                // Pulling is blocked while a page is loading.
                mRefreshLayout.setCanMove(false);
                mLoadError = false;
            }

            @Override
            public void onPageFinished(String url) {
                if (!mLoadError) {
                    mLoadView.hide();
                }
                if (mRefreshEnable) {
                    mRefreshLayout.refreshComplete();
                }
                // Pulling is allowed again only when refresh is enabled and the web view is at the
                // top, e.g. scrollY 0 gives true, scrollY 120 gives false.
                mRefreshLayout.setCanMove(mRefreshEnable && mTower.getWebView(getContext()).getScrollY() == 0);
            }

            @Override
            public void onPageError(String failingUrl, int errorCode, String description) {
                if (mLoadView.isVisiable()) {
                    mLoadView.showError(description);
                }
                if (mRefreshEnable) {
                    mRefreshLayout.refreshComplete();
                }
                mLoadError = true;
            }
        }).addComponent(new MarsACComponent(getLifecycleActivity()))
                .addComponent(new MarsOtherComponent(getLifecycleActivity()));

        // The page must send a Boolean under "isDarkStatus" for the cast to succeed; the value is
        // stored so onSupportVisible can reapply it.
        mTower.subscribe("SetStatusBridge", new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Map<Object,Object> map = tower.getData();
                isDarkStatus = (boolean) map.get("isDarkStatus");
                StatusBarUtil.setDarkStatus(getLifecycleActivity(), isDarkStatus);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        UserBridgeImp hybridBridge = new UserBridgeImp();
        mTower.subscribe(hybridBridge.nameOfBridge(), hybridBridge.bridgeCallback());

        mTower.subscribe("setRefreshEnable", new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> tower) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // show 1 enables pulling; any other value, or a missing key (default 0), disables
                // it.
                int show = MapUtil.optInt(tower.getData(), "show", 0);
                mRefreshEnable = show == 1;
                mRefreshLayout.setCanMove(mRefreshEnable && mTower.getWebView(getContext()).getScrollY() == 0);
                // refreshPage 0 (the default) keeps native reloads; any other value makes pulls
                // post "refresh" to the page, e.g. {show:1, refreshPage:1} enables pulling with
                // page-driven refresh.
                int refreshPage = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                mRefreshPage = refreshPage == 0;
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        mTower.getWebView(getContext()).setVerticalScrollBarEnabled(false);
        // Fixing text zoom at 100 keeps the system font size from scaling the page.
        mTower.getWebView(getContext()).getSettings().setTextZoom(100);
    }

    private void initData() {
        // Without a network a toast and the network error view are shown instead; the retry
        // listener calls this method again.
        if (NetUtil.checkNet(getLifecycleActivity())) {
            mTower.loadUrlForce(url);
        } else {
            ToastUtil.show(R.string.webview_no_net);
            mLoadView.showNetError();
        }
    }

    private void initListener() {

        mLoadView.setOnRetryListener(new LoadDataView.OnRetryClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                initData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mTower.getWebView(getLifecycleActivity()).setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // While refresh is disabled, scrolling leaves setCanMove alone, so it stays false
                // as set by setRefreshEnable or onPageFinished.
                if (mRefreshEnable) {
                    mRefreshLayout.setCanMove(t == 0);
                }
            }
        });

        mRefreshLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // Native path: the URL is reloaded and a JavaScript reload is also issued;
                // refreshComplete then comes from onPageFinished or onPageError.
                if (mRefreshPage) {
                    mTower.loadUrlForce(url);

                    TowerWebView towerWebView = mTower.getWebView(getLifecycleActivity());
                    // A web view that is a View is loaded through NBSWebLoadInstrument, otherwise
                    // loadUrl is called directly.
                    if (!(towerWebView instanceof View)){
                        towerWebView.loadUrl("javascript:window.location.reload( true )");
                    } else {
                        NBSWebLoadInstrument.loadUrl((View) towerWebView,"javascript:window.location.reload( true )");
                    }

                } else {
                    // Page path: the page receives "refresh" and the spinner stops when it calls
                    // back.
                    mTower.post("refresh", new Callback<Object>() {
                        @Override
                        public void call(Tower<Object, Object> tower) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshComplete();
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }


            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }
        });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        if (mNeedRefresh) {
            mNeedRefresh = false;
            mTower.post("refresh");
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // the tower is never created when the layout failed to inflate
        if (mTower == null) {
            super.onDestroy();
            return;
        }
        // The scroll listener is removed and the view detached from its parent before it is
        // stopped and destroyed.
        TowerWebView towerWebView = mTower.getWebView(getLifecycleActivity());
        towerWebView.setOnScrollListener(null);
        ViewParent parent = towerWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(towerWebView);
        }
        towerWebView.stopLoading();
        towerWebView.getSettings().setJavaScriptEnabled(false);
        towerWebView.clearHistory();
        towerWebView.removeAllViews();
        towerWebView.destroy();
        super.onDestroy();
    }

    public void onTabReselected() {
        // Nothing to scroll before the tower exists or once the fragment has no activity.
        if (mTower == null || getLifecycleActivity() == null) {
            return;
        }

        // A reselect during the scroll-to-top animation is ignored rather than restarting it.
        if (mToTopAnim != null && mToTopAnim.isRunning()) {
            return;
        }

        WebView webView = mTower.getWebView(getLifecycleActivity());
        // Only scrolls beyond 8 dp animate; if that converts to 24 px, a scrollY of 20 is left
        // alone while 300 animates to 0 over 500 ms.
        if (webView.getScrollY() > DensityUtil.dip2px(getLifecycleActivity(), 8)) {
            mToTopAnim = ObjectAnimator.ofInt(webView, "scrollY", webView.getScrollY(), 0);
            mToTopAnim.setDuration(500).start();
            LogUtil.d(TAG, "Animation to Top");
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
