/*
 * Shows a hall page inside a web view child fragment that is created only once, the first time
 * this tab becomes visible. On that first visibility an A/B test group picks whether the fragment
 * gets an offline bundle or an empty one, and guide events go out on RxBus2. On later visibility
 * the page is asked to refresh over the JS bridge, and tab change events from the bus are
 * forwarded to the page the same way. When the first web view for a "carSource" URL is created,
 * page callbacks record load progress into whiteScreenError. For offline loads a 5-second timer
 * then checks the static isH5LoadOver flag, which only initH5Over sets; if the flag is still false
 * it reloads the online URL and saves a white-screen report.
 */
package com.velvimex.cheyipaitrade.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cheyipaicommon.base.beans.WhiteScreenError;
import com.velvimex.cheyipaicommon.base.fragments.BaseFragment;
import com.velvimex.cheyipaicommon.interfaces.InterfaceManage;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cheyipaicommon.utils.CheNiuBuryPointUtils;
import com.velvimex.cheyipaicommon.utils.DateUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.cheyipaicommon.utils.WhiteScreenErrorReport;
import com.velvimex.cheyipaicommon.utils.log.CYPLogger;
import com.velvimex.cheyipaitrade.R;
import com.velvimex.cheyipaitrade.interfaces.IJarvisWebviewFragment;
import com.velvimex.cheyipaitrade.rxbusevents.RxBusGuideEvent;
import com.velvimex.cheyipaitrade.rxbusevents.TabChangeEvent;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.velvimex.webview.GetH5InfoUtlis;
import com.velvimex.webview.WebViewCreatedEvent;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TradingH5Fragment extends BaseFragment implements IJarvisWebviewFragment {
    public static final String TAG = "TradingH5Fragment";
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.fake_status_bar)
    View fake_status_bar;
    private boolean isVisibleToUser;
    private JarvisWebviewFragment mFragment;
    /**
     * Stays true until the first visible hint, and gates the one-time creation of mFragment and
     * the guide events.
     */
    private boolean isFrist = true;
    /**
     * Static, so it is shared by every instance and outlives a recreated fragment; only initH5Over
     * sets it, and the offline timer reads it.
     */
    private static boolean isH5LoadOver = false;
    /**
     * The latest tag passed to initH5Over, copied into the white-screen report when the offline
     * timer expires.
     */
    private static String pageH5Tag;

    /**
     * Makes onWebViewCreatedEvent attach page callbacks and start the timer at most once per
     * instance.
     */
    private boolean isFristCallBack = true;

    private SCLoadingDialog mScLoadingDialog;

    /**
     * Collects the latest page stage, URL, progress and error from the page callbacks, and is
     * serialized only when the offline load times out.
     */
    private WhiteScreenError whiteScreenError = new WhiteScreenError();

    public static TradingH5Fragment newInstance() {
        return new TradingH5Fragment();
    }

    /**
     * Covers three cases: hidden does nothing, the first visible hint builds the web view
     * fragment, and each later visible hint refreshes the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;

        CYPLogger.d(TAG, isVisibleToUser + "||isFrist:" + isFrist);
        // If the A/B callback has not returned yet, mFragment is still null and a later visible
        // hint refreshes nothing.
        if (isVisibleToUser && !isFrist) {

            if (mFragment != null) {
                CYPLogger.i(TAG, "刷新了: ");
                requestData();
            }

        } else if (isVisibleToUser && isFrist) {
            // Cleared before the asynchronous A/B call, so repeated visible hints cannot add a
            // second web view fragment.
            isFrist = false;

            CheNiuBuryPointUtils.getABTestPoint(getMContext(), "cypCachestrategy", new InterfaceManage.CallBack<Map<String, Object>>() {//A/B至，获取H5缓存策略

                @Override
                public void getCallBack(Map<String, Object> params) {

                    // A missing "group" key gives null, which keeps the non-empty offline bundle.
                    String string = (String) params.get("group");

                    CYPLogger.d("offline", "CheNiuBuryPointUtils===group：" + string);

                    // The bundle is emptied in two cases: group "onLine", or
                    // GetH5InfoUtlis.onLine() returning true. For example, group null with
                    // onLine() false keeps this bundle, while group "onLine" sends "".
                    String bundle = "h5_lanvitor_24330#/carSource?isHall=1&refer=cyptable";
                    if (string != null && string.equals("onLine")) {
                        bundle = "";
                    }

                    if (GetH5InfoUtlis.onLine()) {//控制是否走离线包
                        bundle = "";
                    }

                    // The online URL is the same whichever bundle was chosen, so the offline timer
                    // can fall back to it.
                    String url = GetH5InfoUtlis.getBaseUrl() + "/carSource?isHall=1&refer=cyptable";

                    CYPLogger.d("offline", "大厅 bundle:" + bundle + "===group：" + string + "，----" + url);

                    mFragment = JarvisWebviewFragment.newInstance(
                            url,
                            null,
                            (HashMap<String, Object>) getNavConfigMap(),
                            bundle, false, null, false, 2
                    );
                    // The commit is scheduled, not run at once, so mFragment can exist while its
                    // web view is not yet available; the null checks elsewhere allow for that.
                    getChildFragmentManager().beginTransaction().add(R.id.container_trading_flly, mFragment).commit();
                }
            });

            //新手引导，如果曾经弹出过的，就不会再弹出。
            if (!SharedPrefersUtils.getValue(CypAppUtils.getContext(), "showedHallNewGuide", false) &&
                    !SharedPrefersUtils.getValue(CypAppUtils.getContext(), "showedHallNewGuide2", false)) {
                RxBusGuideEvent rxBusGuideEvent = new RxBusGuideEvent(2);
                RxBus2.get().post(rxBusGuideEvent);//发出数据
                CYPLogger.i("TAG", "onRxBusGuideEvent: H5页面发出消息");
            }
            // 100 ms later, the guide event is posted again whenever "showedHallNewGuide2" is
            // still false, even if "showedHallNewGuide" is true.
            flContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //新手引导
                    if (!SharedPrefersUtils.getValue(CypAppUtils.getContext(), "showedHallNewGuide2", false)) {
                        RxBusGuideEvent rxBusGuideEvent = new RxBusGuideEvent(2);
                        RxBus2.get().post(rxBusGuideEvent);//发出数据
                    }
                }
            }, 100);
        }
    }

    /**
     * Builds a new nested map on each call: the top-level navigation settings plus six sub-maps.
     * It returns a HashMap, so the cast at the call site holds.
     */
    public static Map<String, Object> getNavConfigMap() {
        Map<String, Object> bottomDividerMode = new HashMap<String, Object>();
        bottomDividerMode.put("enable", true);
        bottomDividerMode.put("color", "#D5D5D5");

        Map<String, Object> progressMode = new HashMap<String, Object>();
        progressMode.put("enable", false);
        progressMode.put("color", "#F03F17");

        Map<String, Object> centerMode = new HashMap<String, Object>();
        centerMode.put("enable", true);
        centerMode.put("color", "#000000");
        centerMode.put("size", 18);
        centerMode.put("type", "title");
        centerMode.put("text", "");

        Map<String, Object> invertMode = new HashMap<String, Object>();
        invertMode.put("enable", false);
        invertMode.put("color", "#FFFFFF");

        Map<String, Object> tailMode = new HashMap<String, Object>();
        tailMode.put("enable", false);

        Map<String, Object> leadMode = new HashMap<String, Object>();
        leadMode.put("enable", true);
        leadMode.put("size", "16");
        leadMode.put("color", "#F03F17");

        Map<String, Object> navConfig = new HashMap<String, Object>();
        navConfig.put("bgColor", "#FFFFFF");
        navConfig.put("primaryColor", "#FFFFFF");
        navConfig.put("enable", false);
        navConfig.put("translucentMode", false);
        navConfig.put("translucentStatusAndTitle", true);
        navConfig.put("statusBarStyle", "dark");
        navConfig.put("bottomDividerMode", bottomDividerMode);
        navConfig.put("progressMode", progressMode);
        navConfig.put("centerMode", centerMode);
        navConfig.put("invertMode", invertMode);
        navConfig.put("tailMode", tailMode);
        navConfig.put("leadMode", leadMode);
        navConfig.put("disableTranslucentMode", true);
        return navConfig;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.trading_h5_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        CYPLogger.d(TAG, "onResume");


    }

    @Override
    protected void init() {
        RxBus2.get().register(this);//先订阅
        CYPLogger.d(TAG, "init");
        RxBusGuideEvent rxBusGuideEvent = new RxBusGuideEvent(2);
        RxBus2.get().post(rxBusGuideEvent);//发出数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 切换车源页面的 tab
     */

    @Subscribe
    public void onRxBusChangeTabEvent(TabChangeEvent event) {
        if (event == null) {
            return;
        }

        CYPLogger.i(TAG, "onRxBusChangeTabEvent: " + event.toString());

        // When DisplayUtil.isFastHallTabChange(200) reports true, the event is dropped and the
        // page sees no tab change.
        if (DisplayUtil.isFastHallTabChange(200)) {
            CYPLogger.i(TAG, "onRxBusChangeTabEvent: 返回了llllll");
            return;

        }
        CYPLogger.i(TAG, "onRxBusChangeTabEvent: 返回了" + event.getId() + event.getSecondId());


        // Both indexes are passed to the page script under these keys, e.g. id 1 and secondId 0
        // give selecteTabIndex 1 and fragindex 0.
        Map<String, Object> map = new HashMap<>();
        map.put("selecteTabIndex", event.getId());//第一个tab 或 第二个tab
        map.put("fragindex", event.getSecondId());//第一个childTab 或 第二个childTab

        // Before the web view exists the event is discarded, not queued.
        if (null != mFragment && mFragment.getWebView() != null) {
            CYPLogger.i(TAG, "onRxBusChangeTabEvent: cypChangeTabIndex");
            BridgeProcessor.getInstance().sendBridge(mFragment.getWebView(), "cypChangeTabIndex",
                    map,
                    new NativeToJsCallback<Map<String, Object>>() {
                        @Override
                        public void onCallBack(String s, Map<String, Object> jsToNativeModel) {
                            CYPLogger.i(TAG, "onCallBack: dssddssdadfs");
                        }
                    });
        }
    }

    /**
     * Sends "refreshTheList" with an empty map, and does nothing until the child fragment has a
     * web view.
     */
    public void requestData() {
        if (mFragment != null && mFragment.getWebView() != null) {
            HashMap<String, Object> map = new HashMap<>();

            BridgeProcessor.getInstance().sendBridge(mFragment.getWebView(), "refreshTheList", map, new NativeToJsCallback<Map<String, Object>>() {
                @Override
                public void onCallBack(String s, Map<String, Object> jsToNativeModel) {
                    CYPLogger.i(TAG, "onCallBack");
                }
            });
        }
    }

    /**
     * Null until the A/B callback has built the child fragment.
     */
    @Override
    public JarvisWebviewFragment getFragment() {
        return mFragment;
    }


    /**
     * 大厅 H5 加载状态回调，收到 "hallmount" 视为加载完成
     */
    public static void initH5Over(Context context, String requestTag) {
        CYPLogger.i("xingneng", "hall initH5Over onCallBack:" + requestTag);

        // Every call overwrites the tag, but the flag only turns true on "hallmount" and nothing
        // here resets it. For example, "hallmount" then "other" leaves pageH5Tag "other" and
        // isH5LoadOver true.
        pageH5Tag = requestTag;

        if (TextUtils.equals(requestTag, "hallmount")) {
            isH5LoadOver = true;
        }
        CYPLogger.i("xingneng", "hall initH5Over onCallBack isH5LoadOver:" + isH5LoadOver);

    }


    /**
     * 监听onCreateViewEvent
     */
    @Subscribe
    public void onWebViewCreatedEvent(WebViewCreatedEvent event) {

        // Only the first created web view whose url contains "carSource" is handled. Events that
        // arrive before mFragment is set are ignored; this assumes mFragment has a web view by then.
        if (isFristCallBack && mFragment != null && event.getUrl().contains("carSource")) {
            CYPLogger.i("xingneng", "hallfragment onWebViewCreatedEvent :");

            // Cleared before the callbacks are added, so later matching events add no second
            // callback and start no second timer.
            isFristCallBack = false;

            // Each callback overwrites the progress tag, so the report keeps the last stage
            // reached before the timeout.
            mFragment.getWebView().addPageCallback(new JarvisWebviewPageCallback() {
                @Override
                public void onPageTitle(String title) {
                    CYPLogger.d(TAG, "onPageTitle:" + title);
                }

                @Override
                public void onPageStarted(String url) {
                    CYPLogger.d(TAG, "onPageStarted:" + url);
                    CYPLogger.i("xingneng", "hall initJarvisWebview onPageStarted url:" + DateUtils.getCurrentTimeMILL());
                    whiteScreenError.setPageProgressTag("onPageStarted");
                    // The URL is only recorded on page start; finish and error do not change it.
                    whiteScreenError.setPageUrl(url);
                }


                @Override
                public void onPageFinished(String url) {


                    CYPLogger.i("xingneng", "hall initJarvisWebview onPageFinished url:" + url);
                    whiteScreenError.setPageProgressTag("onPageFinished");

                }

                @Override
                public void onPageProgress(int newProgress) {
                    CYPLogger.d(TAG, "hall onPageProgress:" + newProgress);
                    whiteScreenError.setPageProgressTag("onPageProgress");
                    // Keeps the most recent progress number, for example 70 if loading stalled
                    // there.
                    whiteScreenError.setPageProgress(newProgress);
                }

                @Override
                public void onPageError(int errorCode, String description, String failingUrl) {
                    CYPLogger.d(TAG, "onPageError + errorCode:" + errorCode);
                    CYPLogger.d(TAG, "onPageError + description:" + description);
                    CYPLogger.d(TAG, "onPageError + failingUrl:" + failingUrl);
                    CYPLogger.i("xingneng", "hall initJarvisWebview onPageError url:" + description + failingUrl);
                    // Records only the description; the progress tag keeps whatever stage came
                    // before the error.
                    whiteScreenError.setPageProgressError(description);
                }

            });


            // 离线包 5 秒内未加载完成则改走线上地址，并记录白屏信息
            if (event.isOffLine()) {
                // Runs for 5000 ms with a tick every 1000 ms; the ticks only log, and the check
                // happens once in onFinish.
                new CountDownTimer(1000 * 5, 1000) {
                    @Override
                    public void onTick(long currentSecond) {
                        CYPLogger.i("xingneng", "hallfragment onTick :");


                    }

                    @Override
                    public void onFinish() {
                        CYPLogger.i("xingneng", "hallfragment onTick onFinish:" + isH5LoadOver);

                        // If "hallmount" reached initH5Over within the 5 seconds, nothing happens
                        // here.
                        if (!isH5LoadOver) {
                            // Loads the same online URL that was built at creation, replacing the
                            // offline content in the existing web view.
                            mFragment.getWebView().loadUrl(GetH5InfoUtlis.getBaseUrl() + "/carSource?isHall=1&refer=cyptable");

                            // Static setters, so the tag and offline flag are set on the class
                            // before this instance is serialized.
                            WhiteScreenError.setPageH5Tag(pageH5Tag);
                            WhiteScreenError.setPageH5Offline(true);

                            WhiteScreenErrorReport whiteScreenErrorReport = new WhiteScreenErrorReport(getMContext());
                            // The collected state is turned into JSON by GsonUtil, URL-encoded,
                            // then handed to the report for saving.
                            whiteScreenErrorReport.saveWhiteScreenError(URLEncoder.encode(GsonUtil.GsonString(whiteScreenError)));

                        }


                    }
                }.start();
            }
        }
    }
}
