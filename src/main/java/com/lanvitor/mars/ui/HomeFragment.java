/*
 * Hosts the home web page in a child TowerFragment placed inside a pull-to-refresh layout, with a
 * load view for progress, errors and no network. onCreate rewrites the page URL. onCreateView
 * inflates the layout, and initView adds the child and registers page callbacks and the bridges
 * SetStatusBridge, setRefreshEnable and the user bridge. onLazyInitView later adds the listeners
 * and loads the URL. Pulling is allowed only while mRefreshEnable is true and the web view sits at
 * scrollY 0; this rule is reapplied on page finish, on scroll and on bridge calls. Visibility
 * changes notify the page and the workbench popup, and onDestroy tears down the web view.
 */
package com.lanvitor.mars.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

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
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.bridge.UserBridgeImp;
import com.lanvitor.mars.model.PopType;
import com.lanvitor.mars.msg.DoUpdateMessageEvent;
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
public class HomeFragment extends SupportFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private static final String TAG = "HomeFragment";
    MarsRefreshLayout mRefreshLayout;
    LoadDataView mLoadView;
    View mLlTitleBar;
    View mBgTitleBar;
    View mWholeBar;
    private TowerFragment mTower;
    private boolean mLoadError;
    private ObjectAnimator mToTopAnim;
    /**
     * Set by the page through setRefreshEnable; it starts true so pulling works before the page
     * says otherwise.
     */
    private boolean mRefreshEnable = true; // 下拉刷新开关
    /**
     * true reloads the whole URL; false asks the page to refresh its own data through a "refresh"
     * post.
     */
    private boolean mRefreshPage = true;  // 下拉刷新整个页面还是页面数据 true:页面, false:数据
    /**
     * Built from the "H5Page" host entry; onCreate passes it through
     * GreyRouterPlugin.checkConvertGreyUrl before any load uses it.
     */
    public String url =
        SCConfig.with().getHostMap().get("H5Page") + "/projects/jupiter-f2e/new_overtake_project/index.html#/";
    /**
     * Set when inflating the web layout fails, so onLazyInitView skips listeners and loading for
     * views that were never created.
     */
    private boolean mNoWebViewBug = false;
    private DoUpdateMessageEvent doUpdateMessageEvent;
    private boolean mNeedRefresh = false;
    /**
     * Last value sent through SetStatusBridge; it is reapplied each time the fragment becomes
     * visible.
     */
    private boolean isDarkStatus = false;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = GreyRouterPlugin.checkConvertGreyUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View contentView = null;
        try {
            contentView = inflater.inflate(R.layout.webview_fragment_home, container, false);
        } catch (Exception e) {
            // Only exceptions whose message contains "webview" take this path: a non-cancelable
            // dialog appears whose single button finishes the host activity, and a null view is
            // returned.
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                mNoWebViewBug = true;
                new AlertDialog.Builder(getLifecycleActivity()).setMessage(getString(R.string.webview_exception_tip))
                    .setPositiveButton(getString(R.string.webview_tip_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getLifecycleActivity().finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        }
                    })
                    .setCancelable(false)
                    .show();
                NBSFragmentSession.fragmentOnCreateViewEnd(this);
                return contentView;
            }
        }
        initView(contentView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return contentView;
    }

    private void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mLoadView = rootView.findViewById(R.id.load_view);
        mLlTitleBar = rootView.findViewById(R.id.ll_titlebar);
        mBgTitleBar = rootView.findViewById(R.id.bg_titlebar);
        mWholeBar = rootView.findViewById(R.id.view_whole_bar);

        mBgTitleBar.setVisibility(View.INVISIBLE);
        mLlTitleBar.setVisibility(View.INVISIBLE);
        mRefreshLayout.setIsReduceSensitive(true);

        // Android 9.0 及以上，子进程中的 WebView 需设置独立的数据目录后缀
        try {
            String processName = App.getInstance().getProcessNameCompt();
            // On Android 9 and above, each process that uses WebView needs its own data directory,
            // so a process other than the main one gets the suffix "mars_home_" plus its process
            // name. The suffix must be set before any WebView exists in the process, which is why
            // this runs before addTower. setDataDirectorySuffix throws IllegalStateException when
            // called too late, and that case is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String packName = App.getInstance().getApplicationInfo().processName;
                if (!packName.equals(processName)) {
                    try {
                        WebView.setDataDirectorySuffix("mars_home_" + processName);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Any failure while setting up the child is printed, and the fragment still returns
            // its view.
            addTower();
            initTower();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onSupportVisible() {
        super.onSupportVisible();
        // Tells the page it has appeared; this is skipped until the child and its Jockey exist.
        if (null != mTower && null != mTower.getJockey()) {
            mTower.getJockey().send("AppearAction", mTower.getWebView(getContext()));
        }
        // Sets status bar color 0 and restores the icon shade the page last asked for.
        StatusBarUtil.setStatusBarColor(getLifecycleActivity(), 0);
        if (isDarkStatus) {
            StatusBarUtil.setDarkStatus(getLifecycleActivity(), true);
        } else {
            StatusBarUtil.setDarkStatus(getLifecycleActivity(), false);
        }
        // The workbench popup follows this fragment's visibility: it is shown here and dismissed
        // in onSupportInvisible.
        PopWindowSDK.getDialogHelper().showDialog(getContext(), PopType.workbench);
    }

    @Override public void onSupportInvisible() {
        super.onSupportInvisible();
        if (null != mTower && null != mTower.getJockey()) {
            // Counterpart of the appear event, sent when the fragment leaves the screen.
            mTower.getJockey().send("DisappearAction", mTower.getWebView(getContext()));
        }
        PopWindowSDK.getDialogHelper().dismissDialog(PopType.workbench);
    }

    @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without a web layout there is nothing to wire or load.
        if (mNoWebViewBug) {
            return;
        }
        initListener();
        initData();
    }

    private void addTower() {
        mTower = TowerFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.tower, mTower);
        // commit schedules the add on the child fragment manager; it is not carried out
        // immediately.
        transaction.commit();
    }

    private void initTower() {
        mTower.addComponent(new DefaultUIComponent() {
            @Override public void onPageStarted(String url) {
                // Switches to the loading state only while the load view is already on screen.
                if (mLoadView.isVisiable()) {
                    mLoadView.showLoding();
                }
                // Pull-to-refresh is locked while loading; onPageFinished or the scroll listener
                // unlocks it while the page is at scrollY 0.
                mRefreshLayout.setCanMove(false);
                // Clears the error flag for this load, so an earlier failure does not keep the
                // error view on the next finish.
                mLoadError = false;
            }

            @Override public void onPageFinished(String url) {
                // When this load reported an error, the error view stays and only the refresh
                // state is reset.
                if (!mLoadError) {
                    mLoadView.hide();
                }
                if (mRefreshEnable) {
                    mRefreshLayout.refreshComplete();
                }
                // Example: with refresh enabled and the page at scrollY 0, pulling is allowed; any
                // scroll offset, or refresh disabled by the page, keeps it locked.
                mRefreshLayout.setCanMove(mRefreshEnable && mTower.getWebView(getContext()).getScrollY() == 0);
            }

            @Override public void onPageError(String url, int errorCode, String description) {
                // Error text is shown only if the load view is on screen; mLoadError then stops
                // onPageFinished from hiding it.
                if (mLoadView.isVisiable()) {
                    mLoadView.showError(description);
                }
                if (mRefreshEnable) {
                    mRefreshLayout.refreshComplete();
                }
                mLoadError = true;
            }
        }).addComponent(new MarsACComponent(getLifecycleActivity())).addComponent(new MarsOtherComponent(
            getLifecycleActivity()));

        mTower.subscribe("SetStatusBridge", new Callback<Map<Object, Object>>() {
            @Override public void call(Tower<Map<Object, Object>, Object> tower) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Map<Object, Object> data = tower.getData();
                // Reads isDarkStatus from the page data as a Boolean and applies it at once; the
                // stored copy lets onSupportVisible restore it later.
                isDarkStatus = (Boolean)data.get("isDarkStatus");
                StatusBarUtil.setDarkStatus(getLifecycleActivity(), isDarkStatus);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        UserBridgeImp userBridgeImp = new UserBridgeImp();
        mTower.subscribe(userBridgeImp.nameOfBridge(), userBridgeImp.bridgeCallback());

        mTower.subscribe("setRefreshEnable", new Callback<Map>() {
            @Override public void call(Tower<Map, Object> tower) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Missing keys count as 0. Example: {"show":1,"refreshPage":1} enables pulling
                // with a data-only refresh; {"show":1} enables it with a whole-page reload; {}
                // disables it.
                int showValue = MapUtil.optInt(tower.getData(), "show", 0);
                mRefreshEnable = showValue == 1;
                // Applied now so the change takes effect without waiting for the next scroll.
                mRefreshLayout.setCanMove(
                    mRefreshEnable && mTower.getWebView(getContext()).getScrollY() == 0);
                int refreshPageValue = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                mRefreshPage = refreshPageValue == 0;
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        mTower.getWebView(getContext()).setVerticalScrollBarEnabled(false);
        // Text zoom is fixed at 100 percent so the system font size does not scale the page.
        mTower.getWebView(getContext()).getSettings().setTextZoom(100);
    }

    private void initData() {
        // 网络检测
        if (!NetUtil.checkNet(getLifecycleActivity())) {
            ToastUtil.show(R.string.webview_no_net);
            mLoadView.showNetError();
            return;
        }
        // Each call, including each retry, loads url through loadUrlForce.
        mTower.loadUrlForce(url);
    }

    private void initListener() {
        mLoadView.setOnRetryListener(new LoadDataView.OnRetryClickListener() {
            @Override public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                initData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //滑动
        mTower.getWebView(getLifecycleActivity()).setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The lock is changed only while refresh is enabled; when disabled it stays as
                // setRefreshEnable or onPageFinished left it.
                if (mRefreshEnable) {
                    mRefreshLayout.setCanMove(scrollY == 0);
                }
            }
        });
        //下拉刷新
        mRefreshLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override public void onUIReset(PtrFrameLayout frame) {

            }

            @Override public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override public void onUIRefreshBegin(PtrFrameLayout frame) {
                // Whole-page mode loads the URL again and also asks the page to reload itself; the
                // spinner ends in onPageFinished or onPageError.
                if (mRefreshPage) {
                    mTower.loadUrlForce(url);
                    TowerWebView towerWebView = mTower.getWebView(getLifecycleActivity());
                    // The reload script goes through NBSWebLoadInstrument when the web view is a
                    // View; otherwise it goes straight to loadUrl.
                    if (towerWebView instanceof View) {
                        NBSWebLoadInstrument.loadUrl((View) towerWebView, "javascript:window.location.reload( true )");
                    } else {
                        towerWebView.loadUrl("javascript:window.location.reload( true )");
                    }
                } else {
                    //进行数据刷新
                    mTower.post("refresh", new Callback<Object>() {
                        @Override public void call(Tower<Object, Object> tower) {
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
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                PtrIndicator ptrIndicator) {

            }

            @Override public void onUIRefreshComplete(PtrFrameLayout frame) {

            }
        });

        // Created here and released in onDestroyView; the null check there covers fragments where
        // initListener never ran.
        doUpdateMessageEvent = new DoUpdateMessageEvent(mTower, getContext());
        doUpdateMessageEvent.registerListener();
    }

    @Override public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // The flag is cleared before posting, so each request sends exactly one "refresh" to the
        // page.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            mTower.post("refresh");
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onDestroyView() {
        if (doUpdateMessageEvent != null) {
            doUpdateMessageEvent.unregisterListener();
        }
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        // getWebView takes the activity, so teardown runs only while the fragment is still
        // attached and the child exists.
        if (getLifecycleActivity() != null && mTower != null) {
            TowerWebView webView = mTower.getWebView(getLifecycleActivity());
            webView.setOnScrollListener(null);
            // The web view is unhooked from its scroll listener and its parent, and its loading,
            // JavaScript, history and child views are cleared before destroy() is called.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * when tab is reselect, move to up
     */
    public void onTabReselected() {
        if (mTower == null || getLifecycleActivity() == null) {
            return;
        }
        // A scroll animation that is still running is left alone, so repeated taps do not restart
        // it.
        if (mToTopAnim == null || !mToTopAnim.isRunning()) {
            WebView webView = mTower.getWebView(getLifecycleActivity());
            // if scroll less 8dip, no slide
            if (webView.getScrollY() > DensityUtil.dip2px(getLifecycleActivity(), 8)) {
                mToTopAnim = ObjectAnimator.ofInt(webView, "scrollY", webView.getScrollY(), 0);
                mToTopAnim.setDuration(500).start();
                LogUtil.d(TAG, "Animation to Top");
            }
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
