/*
 * Shows a maintenance record page in a webview and adds native actions around it. onCreate reads
 * the url, recordId and vin extras, loads the url, then fetches the record detail over the
 * network. Once stored, the detail drives the operation window, the share route and an optional
 * auto-bind dialog, so the share and more buttons do nothing until that fetch succeeds.
 * Pull-to-refresh either reloads the page or asks the page to refresh itself. A RefreshEvent from
 * EventBus reloads the original url while the activity is started. The remaining overrides only
 * wrap their super calls with instrumentation hooks.
 */
package com.lanvitor.mars.maintenance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.SimpleTitleBarOnClickListener;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.mars.R;
import com.lanvitor.mars.api.MaintenanceApi;
import com.lanvitor.mars.event.RefreshEvent;
import com.lanvitor.mars.model.MaintenanceRecordDetail;
import com.lanvitor.mars.operation.OperationWindow;
import com.lanvitor.mars.operation.OperationWindowBuilder;
import com.lanvitor.mars.sdk.webview.ui.segment.MarsRefreshLayout;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr2.PtrDefaultHandler;
import in.srain.cube.views.ptr2.PtrFrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

@NBSInstrumented
public class MaintenanceWebviewActivity extends AppCompatActivity {

    /**
     * Chooses what pull-to-refresh does: true reloads the webview; false posts the "refresh"
     * bridge and ends the refresh animation when the page answers.
     */
    private boolean mRefreshPage = true;

    /**
     * When true, scrolling updates whether the refresh layout may be pulled. When false, the
     * layout keeps the setCanMove(false) set in initView.
     */
    private boolean mRefreshEnable = false;

    private String mRecordId;

    private String mVin;

    View mRootView;

    MarsRefreshLayout mRefreshLayout;

    private BasicWebViewFragment mBasicWebViewFragment;

    private String mUrl;

    /**
     * Set only by a successful getRecordDetail. initOperator, initShare and the dialog all read it
     * and assume it is non-null.
     */
    private MaintenanceRecordDetail detail;

    /**
     * Null until initShare runs, so the share button is ignored before the detail loads.
     */
    private RouteIntent mRouteIntent;

    /**
     * Null until initOperator runs; each successful fetch replaces it with a new window.
     */
    private OperationWindow mOperationWindow;

    private BasicWebViewTitleBar mBasicWebViewTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenace_webview);
        // Must run first, because it looks up the fragment that the next lines load the url into.
        initView();
        mUrl = getIntent().getStringExtra("url");
        mBasicWebViewFragment.loadUrl(mUrl);
        mRecordId = getIntent().getStringExtra("recordId");
        mVin = getIntent().getStringExtra("vin");
        mBasicWebViewFragment.useDefaultUIBridge();
        // Runs after the extras are read, because the detail request sends mRecordId.
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBasicWebViewTitleBar = findViewById(R.id.activity_webv_titlebar);
        // Found by id in the layout set just above; every later use of mBasicWebViewFragment
        // depends on this lookup.
        mBasicWebViewFragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.basic_webview);

        View customBar = LayoutInflater.from(this).inflate(R.layout.webview_titlebar, null);
        mBasicWebViewTitleBar.setCustomTitleBar(customBar);
        mBasicWebViewTitleBar.setOnTitleBarOnClickListener(new SimpleTitleBarOnClickListener() {
            @Override
            public void onClickBack() {
                // The title bar's back goes to the fragment's own back handling rather than
                // straight to the activity.
                mBasicWebViewFragment.onBackPressedSupport();
            }
        });
        mRootView = findViewById(R.id.activity_webv_container);
        mRefreshLayout = findViewById(R.id.activity_webv_refresh);
        mRefreshLayout.setIsReduceSensitive(true);
        // Pulling starts disabled; only the scroll listener below can enable it, and only while
        // mRefreshEnable is true.
        mRefreshLayout.setCanMove(false);
        mBasicWebViewFragment.bindUIBridge(mBasicWebViewTitleBar);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRefreshPage) {
                    mBasicWebViewFragment.reload();
                } else {
                    // The page performs its own refresh. refreshComplete runs when the bridge
                    // answers, and the null check covers a layout that is already gone.
                    mBasicWebViewFragment.postBridge("refresh", new Callback<Object>() {
                        @Override
                        public void call(Tower<Object, Object> data) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshComplete();
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        });
        // Posted to the title bar's message queue, so the scroll listener is attached after
        // onCreate returns instead of during it.
        mBasicWebViewTitleBar.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mBasicWebViewFragment
                        .getTowerWebView(MaintenanceWebviewActivity.this)
                        .setOnScrollListener(new OnScrollListener() {
                            @Override
                            public void onScroll(int t, int l, int oldt, int oldl) {
                                if (mRefreshEnable) {
                                    // Pulling is allowed only while the second scroll argument is
                                    // 0: onScroll with 0 there enables it, and a later call with
                                    // 120 disables it again.
                                    mRefreshLayout.setCanMove(l == 0);
                                }
                            }
                        });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        mBasicWebViewFragment
                .getTowerWebView(this)
                .getSettings()
                .setTextZoom(100);
        mBasicWebViewTitleBar.showItem(mBasicWebViewTitleBar.getRightSubItem(), R.drawable.webview_ic_common_share);
        mBasicWebViewTitleBar.getRightSubItem().setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Starts the route built by initShare; before the detail arrives mRouteIntent is null
            // and the tap does nothing.
            if (mRouteIntent != null) {
                Router.start(this, mRouteIntent);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBasicWebViewTitleBar.showItem(mBasicWebViewTitleBar.getRightItem(), R.drawable.webview_ic_common_more);
        mBasicWebViewTitleBar.getRightItem().setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Same gating as share: the window exists only after a successful detail fetch.
            if (mOperationWindow != null) {
                mOperationWindow.show();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Shows the auto-bind notice only when the record reports isAutoRelate, then builds the share
     * route. On failure, share and more stay inert.
     */
    private void init() {
        getRecordDetail(new GetDetailCallBack() {
            @Override
            public void getDetailCallBackSuccess() {
                if (detail.isAutoRelate()) {
                    showAutoBind();
                }
                initShare();
            }

            @Override
            public void getDetailCallBackFail() {

            }
        });
    }

    /**
     * Fetches the record for mRecordId asynchronously, using the client for the host mapped under
     * "mirror-of-sin" in SCConfig. callBack may be null; a success then only refreshes detail and
     * rebuilds the operation window.
     */
    private void getRecordDetail(GetDetailCallBack callBack) {
        FCNetwork.getFCRetrofitClientImp()
                .getFCRetrofitClient(
                        SCConfig.with().getHostMap().get("mirror-of-sin"),
                        RxJavaCallAdapterFactory.create())
                .create(MaintenanceApi.class).queryRecordDetail(mRecordId)
                .enqueue(new retrofit2.Callback<StandRespS<MaintenanceRecordDetail>>() {
                    @Override
                    public void onResponse(Call<StandRespS<MaintenanceRecordDetail>> call, Response<StandRespS<MaintenanceRecordDetail>> response) {
                        StandRespS<MaintenanceRecordDetail> body = response.body();
                        // A reply with no body or no data counts as failure and leaves detail and
                        // the buttons as they were.
                        if (body == null || body.getData() == null) {
                            if (callBack != null) {
                                callBack.getDetailCallBackFail();
                            }
                            return;
                        }
                        // detail is stored before initOperator and the callback, since both read
                        // it.
                        detail = body.getData();
                        initOperator();
                        if (callBack != null) {
                            callBack.getDetailCallBackSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<StandRespS<MaintenanceRecordDetail>> call, Throwable t) {
                        // Shows the throwable's message as a toast before reporting the failure.
                        SCToast.toast(MaintenanceWebviewActivity.this, t.getMessage(), 0);
                        if (callBack != null) {
                            callBack.getDetailCallBackFail();
                        }
                    }
                });
    }

    private void showAutoBind() {
        FCDialog dialog = new FCDialog(this);
        dialog.withTitle("绑定提示")
                .withContent("已和同vin码相同的车辆自动绑定")
                .withLeftButton("查看车辆", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                        // "查看车辆" re-fetches the detail so the car page opens with the current
                        // carId; if the fetch fails, the dialog just closes.
                        getRecordDetail(new GetDetailCallBack() {
                            @Override
                            public void getDetailCallBackSuccess() {
                                dialog.dismiss();
                                IntellijCall.create("carDetail", "page")
                                        .put("carId", detail.getCarId())
                                        .call(MaintenanceWebviewActivity.this);
                            }

                            @Override
                            public void getDetailCallBackFail() {
                                dialog.dismiss();
                            }
                        });
                    }
                }).withRightButton("确定", new OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                dialog.dismiss();
                // "确定" re-fetches with no callback, which only refreshes detail and rebuilds the
                // operation window.
                getRecordDetail(null);
            }
        }).show();
    }

    /**
     * Builds the share route but does not start it; the share button does that later. Brand "X"
     * gives title and content "X维保记录", and url is the page this activity loaded.
     */
    private void initShare() {
        Map map = new HashMap(4);
        map.put("isTitleHidden", true);
        map.put("title", detail.getBrandName() + "维保记录");
        map.put("channels", Arrays.asList("SCCWechatSession", "SCCWechatTimeline"));
        map.put("url", mUrl);
        map.put("image", "https://assets.app.example/share.png");
        map.put("content", detail.getBrandName() + "维保记录");
        mRouteIntent = RouteIntent.createWithParams("shareHandler", "open", map);
    }

    /**
     * Builds a fresh operation window from detail on every call, replacing the previous one, so
     * detail must already be set.
     */
    public void initOperator() {
        mOperationWindow = new OperationWindowBuilder(this, mRootView)
                .hasOpertaion(true)
                .carId(detail.getCarId())
                .recordId(mRecordId)
                .entryType("2")
                .vin(mVin)
                .carLinkState(TextUtils.isEmpty(detail.getCarId()) ?
                        OperationWindowBuilder.UNLINK_CAR : OperationWindowBuilder.LINK_CAR)
                .build();
    }

    /**
     * Reports the outcome of getRecordDetail. Each completed request calls exactly one of the two
     * methods.
     */
    private interface GetDetailCallBack {

        void getDetailCallBackSuccess();

        void getDetailCallBackFail();
    }

    @Override
    protected void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // Registering here and unregistering in onStop means RefreshEvent is received only between
        // start and stop; events posted while stopped are not delivered to this activity.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each RefreshEvent. It reloads the url from the
     * intent, not whatever page the webview has navigated to since.
     */
    public void onEventMainThread(RefreshEvent event) {
        mBasicWebViewFragment.loadUrl(mUrl);
    }

    /**
     * Passes the gesture to instrumentation first, then returns the normal dispatch result
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
}
