/*
 * Launch screen that makes the user accept the privacy agreement before routing them to the
 * external-auth, main, login or guide screen. onCreate registers on EventBus and calls
 * getAgreementCopywriting. On first start that opens AgreementActivity straight away; otherwise it
 * fetches the agreement copywriting and compares stored versions to decide between showing the
 * dialog again or calling doNext. Dialog results come back through onEvent, which either finishes
 * or calls doNext. doNext must run handleExternalJump before checkLoginStatus, because go2MainPage
 * reads the mUrlQuery that handleExternalJump sets.
 */
package com.lanvitor.mars.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.sdk.io.prefs.PrefsManager;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.api.AgreementApi;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.auth.OpenAuthActivity;
import com.lanvitor.mars.event.AgreementEvent;
import com.lanvitor.mars.model.Copywriting;
import com.lanvitor.mars.utils.ExternalBrowserJumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Query string of the launching intent's data URI, passed on to MainActivity. It starts as ""
     * so go2MainPage gets an empty query when no URI was supplied, and it can become null when the
     * URI has no query part.
     */
    private String mUrlQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Log.d("!!!!!!WelcomeActivity!!!!", "onCreate");
        try {
            App.getInstance().setWelcomShowed(true);
            // Registration must happen before AgreementActivity can be started below, or its
            // AgreementEvent would never reach onEvent; onDestroy undoes it.
            EventBus.getDefault().register(this);
            Log.d("#trace#", "WelcomeActivity，获取隐私协议信息");
            getAgreementCopywriting();
        } catch (Exception e) {
            Log.d("#trace#", "WelcomeActivity，遇到异常：" + e.getMessage());
            if (App.getInstance().isAppFinishedInit()) {
                doNext();  //判断登录并跳转
            } else {
                // When app initialisation is unfinished, it is split around routing: the first
                // part runs before doNext, the last part after it. The same pattern recurs at
                // every routing point below.
                App.getInstance().delayInitFirst();
                doNext();  //判断登录并跳转
                App.getInstance().delayInitLast();
            }
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void doNext() {
        //外部授权登录链接，交给授权页处理
        Uri uri = getIntent().getData();
        // Only a path of exactly "/authlogin" goes to OpenAuthActivity, with the raw query as the
        // "query" extra; for example ".../authlogin?a=1" passes "a=1".
        if (uri != null && TextUtils.equals(uri.getPath(), "/authlogin")) {
            Intent openAuthActivity = new Intent(WelcomeActivity.this, OpenAuthActivity.class);
            openAuthActivity.putExtra("query", uri.getQuery());
            startActivity(openAuthActivity);
            finish();
        } else {
            Log.d("#trace#", "WelcomeActivity，doNext...整理跳转参数，检查登陆状态");
            // Order matters: mUrlQuery must be filled before checkLoginStatus can reach
            // go2MainPage.
            handleExternalJump();
            checkLoginStatus();
        }
    }

    /**
     * Returns true when the stored agreement version differs from the last read version, with both
     * defaulting to "". For example, "3" against "2" is true, while two missing keys ("" equals
     * "") are false.
     */
    private boolean hasNewAgreement() {
        //判断是否有新的隐私协议
        //判断AGREEMENT_VERSION是否和AGREEMENT_READ_VERSION相等
        if (!AppSession.getInstance().getSpfApp().get(AgreementActivity.AGREEMENT_VERSION, "").equals(AppSession.getInstance().getSpfApp().get(AgreementActivity.AGREEMENT_READ_VERSION, ""))) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //同意或不同意隐私条款
    @Subscribe
    public void onEvent(AgreementEvent agreementEvent) {
        // Declining the agreement finishes this screen without routing anywhere.
        if (agreementEvent.agreement) {
            Log.d("#trace#", "WelcomeActivity，onEvent,同意隐私政策");
            if (App.getInstance().isFirstStart) {
                Log.d("#trace#", "WelcomeActivity，onEvent,同意隐私政策.......isFirstStart:true");
                // The flag is cleared before init so that a later getAgreementCopywriting in this
                // process takes the network branch instead of reopening the dialog directly.
                App.getInstance().isFirstStart = false;
                Log.d("#trace#", "WelcomeActivity，onEvent,同意隐私政策.......isFirstStart:true，分段初始化");
                // On first start, the full delayInit runs in one go rather than being split around
                // doNext.
                App.getInstance().delayInit();
                doNext();  //判断登录并跳转
            } else {
                Log.d("#trace#", "WelcomeActivity，onEvent,同意隐私政策.......isFirstStart:false");
                if (App.getInstance().isAppFinishedInit()) {
                    doNext();  //判断登录并跳转
                } else {
                    App.getInstance().delayInitFirst();
                    doNext();  //判断登录并跳转
                    App.getInstance().delayInitLast();
                }
            }
        } else {
            Log.d("#trace#", "WelcomeActivity，onEvent,不同意隐私政策");
            finish();
        }
    }

    private void checkLoginStatus() {
        if (isLogin()) {
            Log.d("#trace#", "WelcomeActivity，checkLoginStatus,已登陆");
            go2MainPage();
        } else {
            Log.d("#trace#", "WelcomeActivity，checkLoginStatus,未登陆");
            // When not logged in, the captured query is dropped here, although
            // ExternalBrowserJumpUtils.uri still holds the URI.
            mUrlQuery = "";
            // The flag defaults to false, so a missing "showed_guide_welcome" entry in
            // "permanentPref" sends the user to GuideActivity, and a true value sends them to the
            // login page.
            if (PrefsManager.getINSTANCE().nameOfPrefs("permanentPref").getBoolean("showed_guide_welcome", false)) {
                Log.d("#trace#", "WelcomeActivity，checkLoginStatus,未登陆，需展示引导页");
                go2LoginPage();
            } else {
                Log.d("#trace#", "WelcomeActivity，checkLoginStatus,未登陆，不需展示引导页，直接登陆");
                startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                finish();
            }
        }
    }

    private boolean isLogin() {
        // Logged in means the session token is non-empty; both null and "" count as logged out.
        return !TextUtils.isEmpty(AppSession.getInstance().getToken());
    }

    public void go2LoginPage() {
        // The login page is opened as a route string through ExternalBrowserJumpUtils, with the
        // host taken from getLoginHost.
        String url = "routeType=jarvis-local&module=h5_lanvitor_26124&host=" + ExternalBrowserJumpUtils.getLoginHost() + "&path=/projects/Mars_WEB/web-app-mars-h5-login/";
        ExternalBrowserJumpUtils.handleExternalJump(this, url);
        // The transition is overridden after starting the next screen so that it applies to this
        // switch.
        overridePendingTransition(android.R.anim.fade_in,R.anim.login_anim_splash_out);
        finish();
    }

    private void go2MainPage() {
        Log.d("#trace#", "WelcomeActivity，go2MainPage,已登陆，跳转到首页，mUrlQuery =" + mUrlQuery);
        Intent intent = com.lanvitor.mars.ui.MainActivity.newIntentWithSplash(this, mUrlQuery);
        // Widget extras on the launching intent are forwarded unchanged to MainActivity when
        // present.
        Bundle bundle = getIntent().getBundleExtra("widgetExtras");
        if (bundle != null) {
            intent.putExtra("widgetExtras", bundle);
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,R.anim.login_anim_splash_out);
        finish();
    }

    private void handleExternalJump() {
        Log.d("#trace#", "WelcomeActivity，handleExternalJump");
        Uri uri = getIntent().getData();
        if (uri == null) {
            Log.d("#trace#", "WelcomeActivity，handleExternalJump,uri=null,return");
            return;
        }
        // The URI is stored in a static field on ExternalBrowserJumpUtils so that code outside
        // this activity can read it.
        ExternalBrowserJumpUtils.uri = uri;
        // For example, ".../page?id=5" gives "id=5"; a URI without a query gives null.
        mUrlQuery = uri.getQuery();
        Log.d("#trace#", "WelcomeActivity，handleExternalJump,mUrlQuery = " + mUrlQuery);
    }

    private void getAgreementCopywriting() {
        //第一次不请求，直接弹框，点击同意再初始化进行doNext()，再次启动请求接口（如果没有展示过，展示）
        //第二次启动的时候走上面，传参判断是否有新版本的隐私协议
        if (App.getInstance().isFirstStart) {
            //第一次进app  弹统一的隐私协议框
            Log.d("#trace#", "WelcomeActivity，首次启动不调接口直接弹窗");
            // On first start no request is made: the dialog is shown and the flow continues in
            // onEvent.
            startActivity(new Intent(this, AgreementActivity.class));
            return;
        }
        Log.d("#trace#", "WelcomeActivity，getAgreementCopywriting，请求有无新版本的隐私协议");
        //第二次之后
        String baseUrl;
        // The "lute" host-map entry is used only when it is present and non-null; otherwise the
        // host falls back to ExternalBrowserJumpUtils.getLuteHost.
        if (SCConfig.with().getHostMap().containsKey("lute") && SCConfig.with().getHostMap().get("lute") != null) {
            baseUrl = SCConfig.with().getHostMap().get("lute");
        } else {
            baseUrl = ExternalBrowserJumpUtils.getLuteHost();
        }
        AgreementApi agreementApi = FCNetwork.getFCRetrofitClientImp()
                .getFCRetrofitClient(baseUrl)
                .create(AgreementApi.class);
        // The call is asynchronous. Every branch of its callbacks ends either in doNext or in
        // opening AgreementActivity, so this screen always moves on.
        agreementApi.getCopywriting().enqueue(new Callback<StandResp<Copywriting>>() {
            @Override
            public void onResponse(Call<StandResp<Copywriting>> call, Response<StandResp<Copywriting>> response) {
                Log.d("#trace#", "WelcomeActivity，getAgreementCopywriting，请求隐私协议 onResponse");
                if (response.body() != null && response.body().getData() != null) {
                    // The previous version is read before it is overwritten, so an empty value
                    // shows that no version had been stored before this response.
                    String oldVersion = AppSession.getInstance().getSpfApp().get(AgreementActivity.AGREEMENT_VERSION, "");
                    String agreementVersion = response.body().getData().getVersion();
                    AppSession.getInstance().getSpfApp().put(AgreementActivity.AGREEMENT_VERSION, agreementVersion);
                    String agreementContent = response.body().getData().getCopywriting();
                    // Backslashes are stripped from the content before it is stored; for example,
                    // text a\"b is saved as a"b.
                    AppSession.getInstance().getSpfApp().put(AgreementActivity.AGREEMENT_CONTENT, agreementContent.replace("\\", ""));
                    // With no earlier stored version, the fetched version is also marked as read.
                    // That makes hasNewAgreement false on later launches until the server version
                    // changes, and routing proceeds now.
                    if (TextUtils.isEmpty(oldVersion)) {
                        AppSession.getInstance().getSpfApp().put(AgreementActivity.AGREEMENT_READ_VERSION, response.body().getData().getVersion());
                        Log.d("#trace#", "WelcomeActivity，getAgreementCopywriting，请求隐私协议 onResponse，在没请求隐私接口时已经弹过一次隐私弹窗，doNext");
                        if (App.getInstance().isAppFinishedInit()) {
                            doNext();  //判断登录并跳转
                        } else {
                            App.getInstance().delayInitFirst();
                            doNext();  //判断登录并跳转
                            App.getInstance().delayInitLast();
                        }
                    } else {
                        // This compares the version just stored from the server with the last read
                        // version. For example, a read version "2" and a server version "3" show
                        // the dialog, whose answer arrives in onEvent.
                        if (hasNewAgreement()) {
                            Log.d("#trace#", "WelcomeActivity，getAgreementCopywriting，请求隐私协议 onResponse，有新版本，弹隐私弹窗");
                            Intent intent = new Intent(WelcomeActivity.this, AgreementActivity.class);
                            startActivity(intent);
                        } else {
                            Log.d("#trace#", "WelcomeActivity，getAgreementCopywriting，请求隐私协议 onResponse，没有新版本，doNext");
                            if (App.getInstance().isAppFinishedInit()) {
                                doNext();  //判断登录并跳转
                            } else {
                                App.getInstance().delayInitFirst();
                                doNext();  //判断登录并跳转
                                App.getInstance().delayInitLast();
                            }
                        }
                    }

                } else {
                    Log.d("#trace#", "WelcomeActivity，getAgreementCopywriting，请求隐私协议 onResponse null，doNext");
                    if (App.getInstance().isAppFinishedInit()) {
                        doNext();  //判断登录并跳转
                    } else {
                        App.getInstance().delayInitFirst();
                        doNext();  //判断登录并跳转
                        App.getInstance().delayInitLast();
                    }
                }
            }

            @Override
            public void onFailure(Call<StandResp<Copywriting>> call, Throwable t) {
                Log.d("#trace#", "WelcomeActivity，getAgreementCopywriting，请求隐私协议 onResponse onResponse");
                if (App.getInstance().isAppFinishedInit()) {
                    doNext();  //判断登录并跳转
                } else {
                    App.getInstance().delayInitFirst();
                    doNext();  //判断登录并跳转
                    App.getInstance().delayInitLast();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The lifecycle overrides below wrap each super call with the instrumentation's begin and end
     * hooks.
     */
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

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
