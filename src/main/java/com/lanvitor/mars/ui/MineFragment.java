/*
 * Shows a web page in a tab fragment, with pull-to-refresh and a loading view over the page.
 * onCreateView inflates the layout, adds a TowerFragment child that owns the WebView, and
 * registers page callbacks and bridge handlers. onLazyInitView then attaches listeners and loads
 * the URL. The callbacks share the flags mRefreshEnable, mRefreshPage and mLoadError: page start
 * and finish events set them and end the refresh animation, and the page's "setRefreshEnable"
 * message decides how a pull reloads. Visibility changes are posted to the page as "AppearAction"
 * and "DisappearAction", and onDestroy detaches and destroys the WebView.
 */
package com.lanvitor.mars.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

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
public class MineFragment extends SupportFragment {

    private static final String TAG = "HomeFragment";

    private static final int GRADUAL_DISTANCE = 340;

    MarsRefreshLayout mRefreshLayout;
    LoadDataView mLoadView;
    View mBgTitleBar, mWholeBar;
    View mLlTitleBar;
    /**
     * Set by onPageError and cleared by onPageStarted, so that onPageFinished, which can follow an
     * error, leaves the error view showing.
     */
    private boolean mLoadError;

    private TowerFragment mTower;
    private ObjectAnimator mToTopAnim;

    /**
     * Built once from the "H5Page" host entry plus a fixed path, then passed through
     * GreyRouterPlugin in onCreate before any load uses it.
     */
    public String url = SCConfig.with().getHostMap().get("H5Page")
            + "/projects/jupiter-f2e/new_overtake_project/index.html#/profile";

    /* 是否可刷新页面 */
    private boolean mRefreshEnable = false;
    /* 刷新是刷新webView还是刷新整个页面 */
    private boolean mRefreshPage = true;

    /* webView布局加载是否失败 */
    private boolean mNoWebViewBug = false;
    private boolean mNeedRefresh = false;

    /* 刷新时 纵坐标的偏移量 */
    private float mCurrentRefreshScrollPosY = 0f;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before initData or a refresh reads url, so every load uses the
        // converted address.
        url = GreyRouterPlugin.checkConvertGreyUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each return path below reaches fragmentOnCreateViewEnd, including the early null return,
        // so the begin/end pair stays balanced.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View root = null;
        // Inflation is guarded because the layout contains a WebView. Only exceptions whose
        // message contains "webview" are handled here.
        try {
            root = inflater.inflate(R.layout.webview_fragment_home, container, false);
        } catch (Exception e) {
            /*
            webview相关异常导致布局加载失败时，提示后关闭页面
             */
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                // With no views created, this flag makes onLazyInitView skip listener and data
                // setup.
                mNoWebViewBug = true;
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.webview_exception_tip))
                        .setPositiveButton(getString(R.string.webview_tip_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog cannot be cancelled, so this button, which finishes
                                // the host activity, is its only way out.
                                getLifecycleActivity().finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setCancelable(false)
                        .show();
                NBSFragmentSession.fragmentOnCreateViewEnd(this);
                return null;
            }
        }

        initView(root);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    private void initView(View root) {
        mRefreshLayout = (MarsRefreshLayout) root.findViewById(R.id.refresh_layout);
        mLoadView = (LoadDataView) root.findViewById(R.id.load_view);
        mLlTitleBar = root.findViewById(R.id.ll_titlebar);
        mBgTitleBar = root.findViewById(R.id.bg_titlebar);
        mWholeBar = root.findViewById(R.id.view_whole_bar);

        // Both title bar views start hidden, and nothing in this class shows them again.
        mBgTitleBar.setVisibility(View.INVISIBLE);
        mLlTitleBar.setVisibility(View.INVISIBLE);
        mRefreshLayout.setIsReduceSensitive(true);
        // initTower configures the same TowerFragment instance right after the transaction that
        // adds it is committed.
        addTower();
        initTower();
    }

    private void addTower() {
        mTower = TowerFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.tower, mTower);
        transaction.commit();
    }

    private void initTower() {
        mTower.addComponent(new DefaultUIComponent() {
            @Override
            public void onPageStarted(String url) {
                // The spinner reappears only while the loading view is still visible, so reloads
                // after the first successful load do not cover the page.
                if (mLoadView.isVisiable()) {
                    mLoadView.showLoding();
                }

                // Each page start turns pull-to-refresh off, and the page must turn it back on
                // through the setRefreshEnable message.
                mRefreshEnable = false;
                mRefreshLayout.setCanMove(false);
                mLoadError = false;
            }

            @Override
            public void onPageFinished(String url) {
                if (!mLoadError) mLoadView.hide();

                // A refresh animation can only be running if refresh was enabled, so only then
                // does the finished load end it.
                if (mRefreshEnable) mRefreshLayout.refreshComplete();
            }

            @Override
            public void onPageError(String url, int errorCode, String errorMsg) {
                if (mLoadView.isVisiable()) mLoadView.showError(errorMsg);

                if (mRefreshEnable) mRefreshLayout.refreshComplete();

                mLoadError = true;
            }
        }).addComponent(new MarsACComponent(getLifecycleActivity())).addComponent(new MarsOtherComponent(getLifecycleActivity()));

        //添加JSbridge
        UserBridgeImp userBridge = new UserBridgeImp();
        // Registers the user bridge under the name it reports, so the page can call it by that
        // name.
        mTower.subscribe(userBridge.nameOfBridge(), userBridge.bridgeCallback());

        // 设置webView是否支持刷新
        mTower.subscribe("setRefreshEnable", new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> towerMap) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Missing keys default to 0. For example, {"show":1,"refreshPage":1} enables
                // refresh, allows a pull only when the page is scrolled to 0, and sets
                // mRefreshPage to false, so a pull posts "refresh" to the page instead of
                // reloading it. An empty map disables refresh and selects whole-page reload.
                int refresh = MapUtil.optInt(towerMap.getData(), "show", 0);
                mRefreshEnable = refresh == 1;
                mRefreshLayout.setCanMove(mRefreshEnable && mTower.getWebView(getContext()).getScrollY() == 0);
                int refreshPager = MapUtil.optInt(towerMap.getData(), "refreshPage", 0);
                mRefreshPage = refreshPager == 0;
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        //隐藏滚动条
        mTower.getWebView(getContext()).setVerticalScrollBarEnabled(false);
        // 固定文字缩放比例
        mTower.getWebView(getContext()).getSettings().setTextZoom(100);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // mTower is null when inflation failed and no tower was added, hence the check.
        if (mTower != null) mTower.post("DisappearAction");
        //dialog消失
        PopWindowSDK.getDialogHelper().dismissDialog(PopType.my);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mTower != null) mTower.post("AppearAction");
        // The status bar is set to color 0 with dark icons each time this tab becomes visible.
        StatusBarUtil.setStatusBarColor(getLifecycleActivity(), 0);
        StatusBarUtil.setDarkStatus(getLifecycleActivity(), true);
        //显示dialog
        PopWindowSDK.getDialogHelper().showDialog(getContext(), PopType.my);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (mNoWebViewBug) {
            return;
        }

        initListener();
        initData();
    }

    private void initData() {
        if (NetUtil.checkNet(getLifecycleActivity())) {
            // A forced load is used so the URL is fetched even if the tower already has a page.
            mTower.loadUrlForce(url);
        } else {
            ToastUtil.show(R.string.webview_no_net);
            // Without network, the net error view is shown, and its retry listener calls initData
            // again.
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
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mRefreshEnable) {
                    // A pull is allowed only at the very top of the page, so dragging down from
                    // further down scrolls the content instead of starting a refresh.
                    mRefreshLayout.setCanMove(scrollY == 0);
                    mCurrentRefreshScrollPosY = scrollY;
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

                // A whole-page refresh does a forced load of url and also runs a reload script.
                // The refresh animation is later ended by onPageFinished or onPageError.
                if (mRefreshPage) {
                    mTower.loadUrlForce(url);
                    TowerWebView towerWebView = mTower.getWebView(getLifecycleActivity());
                    String refreshJsCode = "javascript:window.location.reload( true )";
                    if (towerWebView instanceof View) {
                        // When the WebView is a View, the script is loaded through the
                        // instrumentation helper rather than by calling loadUrl directly.
                        NBSWebLoadInstrument.loadUrl((View) towerWebView, refreshJsCode);
                    } else {
                        towerWebView.loadUrl(refreshJsCode);
                    }
                } else {
                    // In page-driven mode the page handles "refresh" and answers through this
                    // callback, which ends the animation. The layout is null-checked because the
                    // answer can arrive later.
                    mTower.post("refresh", new Callback<Object>() {
                        @Override
                        public void call(Tower<Object, Object> towerObjectObjectTower) {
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
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           PtrIndicator ptrIndicator) {
            }
        });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();

        if (mNeedRefresh) {
            // The flag is cleared before posting, so one pending request causes exactly one
            // "refresh" post.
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
        // 销毁TowerWebView
        if (mTower == null) {
            // Without a tower there is no WebView to tear down.
            super.onDestroy();
            return;
        }
        // The scroll listener is detached and the WebView is removed from its parent first, so no
        // callbacks reach this fragment during teardown. After that it stops loading, turns
        // JavaScript off, clears history and child views, and is destroyed.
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

    /**
     * 底部导航器再次被选择时
     */
    public void onTabReselected() {
        // The activity is needed both to get the WebView and to convert dp to pixels below.
        if (mTower == null || getLifecycleActivity() == null) {
            return;
        }

        // A reselect while the scroll-to-top animation is still running is ignored, so two
        // animators never fight over scrollY.
        if (mToTopAnim != null && mToTopAnim.isRunning()) {
            return;
        }

        WebView webView = mTower.getWebView(getLifecycleActivity());
        // Only scrolls of more than 8 dp are animated, and the page slides from its current
        // scrollY to 0 over 500 ms. Smaller offsets are left as they are.
        if (webView.getScrollY() > DensityUtil.dip2px(getLifecycleActivity(), 8)) {
            mToTopAnim = ObjectAnimator.ofInt(webView, "scrollY", new int[]{webView.getScrollY(), 0});
            mToTopAnim.setDuration(500).start();
            LogUtil.d(TAG, "Animation to Top");
        }
    }

    @Override
    public void onStart() {
        // super.onStart is wrapped by the same begin/end session calls as onResume.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
