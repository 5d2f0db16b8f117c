/*
 * Hosts a web page in a child TowerFragment whose pull-to-refresh, loading and error view and
 * status bar follow page load events and bridge messages from the page. onCreateView inflates the
 * layout and wires the page components and bridges. Lazy init then registers listeners and loads
 * the URL, which onCreate has first passed through GreyRouterPlugin. The flags mRefreshEnable and
 * mRefreshPage, set by the page through the setRefreshEnable bridge, decide whether pulling is
 * allowed and whether a pull reloads the URL or asks the page to refresh itself. When the web view
 * layout cannot be inflated, a dialog that cannot be cancelled finishes the activity, and
 * mNoWebViewBug skips all later setup.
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
public class ServiceMallFragment extends SupportFragment {
    private static final String TAG = "ServiceMallFragment";
    MarsRefreshLayout mRefreshLayout;
    LoadDataView mLoadView;
    View mBgTitleBar;
    View mLlTitleBar;
    View mWholeBar;
    private TowerFragment mTower;
    /**
     * True once onPageError runs for the current load; onPageStarted clears it, and onPageFinished
     * leaves the error view showing while it is set.
     */
    private boolean mLoadError;
    /**
     * Host from the "H5Page" entry of the SCConfig host map plus a fixed hash route; onCreate
     * rewrites it through GreyRouterPlugin before any load uses it.
     */
    public String url = SCConfig.with().getHostMap().get("H5Page")
            + "/projects/jupiter-f2e/new_overtake_project/#/storeServe";

    private DoUpdateMessageEvent doUpdateMessageEvent;

    /**
     * Whether the page allows pull-to-refresh, on by default; the setRefreshEnable bridge sets it
     * to show == 1.
     */
    private boolean mRefreshEnable=true;
    /**
     * When true a pull reloads the URL, when false it posts "refresh" to the page; the bridge sets
     * it true only when refreshPage is 0 or missing.
     */
    private boolean mRefreshPage = true;
    /**
     * Set when inflating the layout throws with a message that mentions "webview"; onLazyInitView
     * then skips listeners and loading.
     */
    private boolean mNoWebViewBug = false;

    /**
     * When true, the next onResume clears it and posts "refresh" to the page once.
     */
    private boolean mNeedRefresh = false;

    // 状态栏是否使用深色模式
    private boolean isDarkStatus = false;

    public static ServiceMallFragment newInstance() {
        return new ServiceMallFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so that initData and the pull handler both use the converted URL.
        url = GreyRouterPlugin.checkConvertGreyUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session begin call is matched by an end call on each return path, including the null
        // return after a web view failure.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View contentView = null;
        try {
            contentView =
                    inflater.inflate(R.layout.webview_fragment_home, container, false);
        } catch (Exception e) {
            // Only inflate failures whose message contains "webview" get the dialog and the early
            // return.
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                mNoWebViewBug = true;
                new AlertDialog.Builder(getLifecycleActivity()).setMessage(getString(R.string.webview_exception_tip))
                        .setPositiveButton(getString(R.string.webview_tip_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getLifecycleActivity().finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setCancelable(false)
                        .show();
                NBSFragmentSession.fragmentOnCreateViewEnd(this);
                // Returning null leaves the fragment without a view, and mNoWebViewBug keeps
                // onLazyInitView away from the view fields that were never bound.
                return null;
            }
        }
        initView(contentView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return contentView;
    }

    /**
     * Binds the views and hides both title bar views, then creates the TowerFragment before
     * initTower, which calls into mTower and needs it set.
     */
    private void initView(View contentView) {
        mRefreshLayout = contentView.findViewById(R.id.refresh_layout);
        mLoadView = contentView.findViewById(R.id.load_view);
        mLlTitleBar = contentView.findViewById(R.id.ll_titlebar);
        mBgTitleBar = contentView.findViewById(R.id.bg_titlebar);
        mWholeBar = contentView.findViewById(R.id.view_whole_bar);
        mBgTitleBar.setVisibility(View.INVISIBLE);
        mLlTitleBar.setVisibility(View.INVISIBLE);
        mRefreshLayout.setIsReduceSensitive(true);
        addTower();
        initTower();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setStatusBarColor(getLifecycleActivity(), Color.TRANSPARENT);
        if (isDarkStatus) {
            StatusBarUtil.setDarkStatus(getLifecycleActivity(), true);
        }else{
            StatusBarUtil.setDarkStatus(getLifecycleActivity(), false);
        }
        //弹窗
        PopWindowSDK.getDialogHelper().showDialog(this.getContext(), PopType.workbench);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        //弹窗
        PopWindowSDK.getDialogHelper().dismissDialog(PopType.workbench);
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

    /**
     * Adds the TowerFragment into the R.id.tower container through the child fragment manager, so
     * its lifecycle follows this fragment.
     */
    private void addTower() {
        mTower = TowerFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.tower, mTower);
        transaction.commit();
    }

    private void initTower() {
        // The UI component ties page load events to the loading view and to the pull layout.
        mTower.addComponent(new DefaultUIComponent() {
            @Override
            public void onPageStarted(String url) {
                // The loading view changes only while it is shown, so a pull on a page that is
                // already loaded does not bring it back.
                if (mLoadView.isVisiable()) {
                    mLoadView.showLoding();
                }
                // Dragging is blocked while a page loads. onPageFinished, the scroll listener or
                // setRefreshEnable turns it back on.
                mRefreshLayout.setCanMove(false);
                mLoadError = false;
            }

            @Override
            public void onPageFinished(String url) {
                // A failed load keeps its error view, because onPageError sets mLoadError after
                // onPageStarted cleared it.
                if (!mLoadError) {
                    mLoadView.hide();
                }
                if (mRefreshEnable) {
                    mRefreshLayout.refreshComplete();
                }
                // Pull is re-enabled only when the page allows it and the web view is at the top:
                // scrollY 0 with mRefreshEnable true gives true, scrollY 120 gives false.
                mRefreshLayout.setCanMove(mRefreshEnable && mTower.getWebView(getContext()).getScrollY() == 0);
            }

            @Override
            public void onPageError(String failingUrl, int errorCode, String description) {
                // The error text appears only if the loading view is still up.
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
        // The page sets the status bar icon mode with a Boolean "isDarkStatus"; the value is kept
        // so onSupportVisible can apply it again.
        mTower.subscribe("SetStatusBridge", new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Map<Object, Object> data = tower.getData();
                isDarkStatus = (Boolean)data.get("isDarkStatus");
                StatusBarUtil.setDarkStatus(getLifecycleActivity(), isDarkStatus);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        //用户信息桥
        UserBridgeImp userBridgeImpl=new UserBridgeImp();
        // The user bridge supplies both its own bridge name and its callback.
        mTower.subscribe(userBridgeImpl.nameOfBridge(),userBridgeImpl.bridgeCallback());
        // Reads "show" (1 enables pull) and "refreshPage" (0 or missing means reload on pull); for
        // example {show:1, refreshPage:1} allows pulling, and a pull then posts "refresh" to the
        // page instead of reloading.
        mTower.subscribe("setRefreshEnable", new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> tower) {
                NBSRunnableInstrumentation.preRunMethod(this);
                int show = MapUtil.optInt(tower.getData(), "show", 0);
                mRefreshEnable = show == 1;
                // Allowing pull also needs the page at the top, the same rule as in
                // onPageFinished.
                mRefreshLayout.setCanMove(mRefreshEnable && mTower.getWebView(getContext()).getScrollY()==0?true:false);
                int refreshPage = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                mRefreshPage = refreshPage == 0;
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // Text zoom is fixed at 100 so the system font size does not rescale the page.
        mTower.getWebView(getContext()).setVerticalScrollBarEnabled(false);
        mTower.getWebView(getContext()).getSettings().setTextZoom(100);
    }

    /**
     * Loads with loadUrlForce when online; offline it shows a toast and the network error view,
     * whose retry button calls back into this method.
     */
    private void initData() {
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
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                initData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // While pull is allowed, drag follows the scroll position: any scroll away from y 0
        // disables it and scrolling back to 0 enables it.
        mTower.getWebView(getLifecycleActivity()).setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                if (mRefreshEnable) {
                    mRefreshLayout.setCanMove(y == 0);
                }
            }
        });
        mRefreshLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // With mRefreshPage true the URL is force-loaded and a JavaScript reload is
                // issued, and the pull is closed later by onPageFinished or onPageError; otherwise
                // the page gets a "refresh" message and the pull closes when the page answers.
                if (mRefreshPage) {
                    mTower.loadUrlForce(url);
                    TowerWebView webView = mTower.getWebView(getLifecycleActivity());
                    // The NBSWebLoadInstrument loadUrl call takes a View; any other web view is
                    // called directly.
                    if (webView instanceof View) {
                        NBSWebLoadInstrument.loadUrl((View) webView, "javascript:window.location.reload( true )");
                    } else {
                        webView.loadUrl("javascript:window.location.reload( true )");
                    }
                } else {
                    mTower.post("refresh", new Callback() {
                        @Override
                        public void call(Tower tower) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            // The page's reply to "refresh" ends the pull animation.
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
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }

            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }
        });
        // Registered once the listeners are in place; onDestroyView unregisters it.
        doUpdateMessageEvent = new DoUpdateMessageEvent(mTower, getContext());
        doUpdateMessageEvent.registerListener();
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // The flag is cleared before posting, so each request sends one refresh.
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
        // Stays null when lazy init never ran, as after the web view failure.
        if (doUpdateMessageEvent != null) {
            doUpdateMessageEvent.unregisterListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Tears down the web view: the scroll listener is dropped so it stops calling into this
        // fragment, the view is detached from its parent, and loading and JavaScript are stopped
        // before destroy.
        if(getLifecycleActivity()!=null && mTower!=null){
            TowerWebView towerWebView = mTower.getWebView(getLifecycleActivity());
            towerWebView.setOnScrollListener(null);
            ViewParent localView = towerWebView.getParent();
            if (localView != null) {
                ((ViewGroup) localView).removeView(towerWebView);
            }
            towerWebView.stopLoading();
            towerWebView.getSettings().setJavaScriptEnabled(false);
            towerWebView.clearHistory();
            towerWebView.removeAllViews();
            towerWebView.destroy();
        }

        super.onDestroy();
    }
    /**
     * Kept so that reselecting the tab while the scroll animation runs is ignored.
     */
    private ObjectAnimator mToTopAnim;
    /**
     * 再次选中Tab时滚动到顶部
     */
    public void onTabReselected() {
        if(mTower!=null && getLifecycleActivity()!=null){
            if (mToTopAnim != null && mToTopAnim.isRunning()) {
                return;
            }
            WebView webView = mTower.getWebView(getLifecycleActivity());
            // Scrolls only when the page is more than dip2px(8) down; for example scrollY 900
            // animates from 900 to 0 over 500 ms.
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
