/*
 * Runs the main screen: a bottom bar of four tabs plus an AI assistant button set in a notch,
 * where each tab has a fragment that is added once and then only shown or hidden. onCreate
 * restores the AI flag, builds the bar in initView, wires selection in initListener, then creates
 * the fragments or finds them again by tag in initFragment; startup requests (tool permissions,
 * device report, popup data) follow, and the version check waits for the bar's first pre-draw.
 * Every tab change goes through switchFragment, which uses mIsAiShowing to decide whether to hide
 * the AI fragment or the previous tab. SwitchTabEvents from EventBus apply at once while resumed,
 * or are held in mSwitchTabEvent until onResume. Back presses first step back in the AI web view,
 * then in the car-source web view, and finally need two presses within EXIT_TIME_SPACE to leave.
 */
package com.lanvitor.mars.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dataupload2.collect.InformationCollector;
import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.sdk.eldorado.monitoring.Monitoring;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.sccdevice.DeviceInfoCollector;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.splash.SplashSDK;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.ai.AiAssistantFragment;
import com.lanvitor.mars.ai.AiAssistantTabView;
import com.lanvitor.mars.api.AuthApi;
import com.lanvitor.mars.api.LoginTraceApi;
import com.lanvitor.mars.cons.BuryConstant;
import com.lanvitor.mars.msg.unread.UnreadObserver;
import com.lanvitor.mars.msg.unread.UnreadStation;
import com.lanvitor.mars.router.AuthInfoRouter;
import com.lanvitor.mars.router.MainReceiver;
import com.lanvitor.mars.utils.AppBadgeUpdateUtil;
import com.lanvitor.mars.utils.DensityUtil;
import com.lanvitor.mars.utils.ExternalBrowserJumpUtils;
import com.lanvitor.mars.utils.StatusBarUtil;
import com.lanvitor.mars.utils.TrackEventWithRoleInfo;
import com.lanvitor.mars.widgets.BottomBar;
import com.lanvitor.mars.widgets.BottomBarTab;
import com.lanvitor.mars.widgets.desktop.WidgetManager;
import com.lanvitor.mars.widgets.desktop.base.ActionHandlerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class MainActivity extends BaseActivity implements UnreadObserver {
    /**
     * Public tab positions; they match the order in which initView adds tabs to the bar and the
     * order of mTags and mFragments.
     */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_CLOUD_CARS = 1;
    public static final int INDEX_SERVICE_MALL = 2;

    public static final int INDEX_MINE = 3;
    /**
     * Window in milliseconds within which a second back press exits instead of showing the toast
     * again.
     */
    private static final long EXIT_TIME_SPACE = 2000;

    /**
     * Intent extra keys used by the static factories; checkToSplash reads EXTRA_TO_SPLASH and
     * handleExternalJump reads EXTRA_JUMP_QUERY.
     */
    private static final String EXTRA_TO_SPLASH = "EXTRA_TO_SPLASH";
    private static final String EXTRA_TO_LOGIN = "EXTRA_TO_LOGIN";
    private static final String EXTRA_TO_FINISH = "EXTRA_TO_FINISH";
    private static final String EXTRA_JUMP_QUERY = "EXTRA_JUMP_QUERY";

    /**
     * Public so other code can reach the bar; it is assigned in onCreate before initView uses it.
     */
    public BottomBar mBottomBar;

    private static final String TAG = "MainActivity";

    public static Intent newIntent(Context context) {
        return newIntent(context, 0);
    }

    /**
     * A flag of 0 adds no flags, so newIntent(context) gives a plain explicit intent for this
     * activity.
     */
    public static Intent newIntent(Context context, int flag) {
        Intent intent = new Intent(context, MainActivity.class);
        if (flag != 0) {
            intent.addFlags(flag);
        }
        return intent;
    }

    /**
     * NEW_TASK with CLEAR_TASK finishes every activity already in the task, which leaves a fresh
     * MainActivity as the only screen after a re-login.
     */
    public static Intent newIntentWhenReLogin(Context context) {
        Intent intent = newIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * The splash extra is read in onCreate through checkToSplash, which opens the splash screen
     * and suppresses the first-draw version check.
     */
    public static Intent newIntentWithSplash(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TO_SPLASH, true);
        return intent;
    }

    public static Intent newIntentToLogin(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TO_LOGIN, true);
        return intent;
    }

    public static Intent newIntentFinish(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TO_FINISH, true);
        return intent;
    }

    /**
     * The query travels in EXTRA_JUMP_QUERY and is handled by handleExternalJump, both on create
     * and in onNewIntent.
     */
    public static Intent newIntentWithSplash(Context context, String jumpQuery) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TO_SPLASH, true);
        intent.putExtra(EXTRA_JUMP_QUERY, jumpQuery);
        return intent;
    }

    /**
     * Same as the splash intent with a query, but it also clears the existing task, as
     * newIntentWhenReLogin does.
     */
    public static Intent newIntentWithSplashWhenReLogin(Context context, String jumpQuery) {
        Intent intent = newIntentWithSplash(context, jumpQuery);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Static entry points that start this activity from any given context, using the plain or
     * re-login intent.
     */
    public static class MainActivityReceiver {
        public static void startMainActivity(Context context) {
            context.startActivity(MainActivity.newIntent(context));
        }

        public static void startMainActivityWhenReLogin(Context context) {
            context.startActivity(MainActivity.newIntentWhenReLogin(context));
        }
    }


    /**
     * Returns true only when the launch intent carries EXTRA_TO_SPLASH set to true, after starting
     * the splash screen; a null intent or a missing extra returns false.
     */
    private boolean checkToSplash() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(EXTRA_TO_SPLASH, false)) {
            SplashSDK.startSplashScreen(this);
            return true;
        }
        return false;
    }

    /**
     * Fragment tags are class names, so initFragment and onBackPressed can find the same instances
     * again after the activity is recreated.
     */
    private static final String TAG_HOME_FRAGMENT = HomeFragment.class.getName();
    private static final String TAG_CLOUD_CARS = CloudCarsFragment.class.getName();
    private static final String TAG_SERVICE_MALL = ServiceMallFragment.class.getName();
    private static final String TAG_MINE_FRAGMENT = MineFragment.class.getName();
    private static final String TAG_AI_ASSISTANT = AiAssistantFragment.class.getName();

    /**
     * Holds the tab labelled with the service mall string; the mine tab reference is kept so the
     * update marker can be set on it.
     */
    BottomBarTab msgBottomBarTab;
    BottomBarTab mineBottomBarTab;

    /**
     * True while the AI fragment is shown in place of the tab fragments; it is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private boolean mIsAiShowing = false;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putBoolean("mIsAiShowing", mIsAiShowing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Checked before super.onCreate and kept final so the pre-draw lambda can read it and skip
        // the version check while the splash is shown.
        final boolean showSplash = checkToSplash();
        if (savedInstanceState != null) {
            // savedInstanceState 不为 null 表示 activity 被重建了，此时要恢复 mIsAiShowing 表示的 ai 是否展示
            mIsAiShowing = savedInstanceState.getBoolean("mIsAiShowing", false);
        }

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);

        initView();
        // Passes true only on a fresh start, so home is forced as the current tab only then and a
        // recreated activity keeps its restored selection.
        initListener(savedInstanceState == null);
        initFragment();


        Log.d("jpush-RegistrationID", JPushInterface.getRegistrationID(this));

        // 首次绘制后再检查版本更新（展示 splash 时不检查）
        mBottomBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the version check is posted at
                // most once per onCreate.
                mBottomBar.getViewTreeObserver().removeOnPreDrawListener(this);
                mBottomBar.post(() -> {
                    if (!showSplash) {
                        checkVersion();
                    }
                });
                return true;
            }
        });
        // Registered here and removed in onDestroy; the observer callback itself does nothing.
        UnreadStation.getInstance().registerObserver(this);
        // The launch intent goes through the same widget and jump-query handling that onNewIntent
        // uses for later intents.
        handleExternalJump(getIntent());
        getToolAuth();
        deviceReport();
        queryPopWindowData();
        WidgetManager.updateAppWidget(App.getInstance());//主动更新组件
        AppBadgeUpdateUtil.updateBadge();//主动更新角标
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void queryPopWindowData() {
        PopWindowSDK.queryData();//获取窗口数据
    }

    private void initFragment() {
        // Whether the home fragment can be found by tag tells a fresh start from a restore. On a
        // fresh start all four tab fragments and the AI fragment are created, with home shown and
        // the rest hidden. On a restore the fragments are found by their tags, and the AI fragment
        // is added again, hidden, only if it is missing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mTags[INDEX_HOME]);
        if (fragment == null) {
            mFragments[V_TAG_INDEX_HOME] = HomeFragment.newInstance();
            mFragments[V_TAG_INDEX_CAR] = CloudCarsFragmentV2.newInstance();
            mFragments[V_TAG_INDEX_SERVICE_MALL] = ServiceMallFragment.newInstance();
            mFragments[V_TAG_INDEX_MINE] = MineFragment.newInstance();
            mAiFragment = AiAssistantFragment.newInstance();

            loadMultipleRootTransaction(getSupportFragmentManager(), R.id.fl_container, 0, mFragments);
            // The AI fragment goes into the same container in its own transaction and starts
            // hidden; switchFragment and the AI tab click toggle it later.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mAiFragment, TAG_AI_ASSISTANT).hide(mAiFragment).commitAllowingStateLoss();
        } else {
            mFragments[V_TAG_INDEX_HOME] = getSupportFragmentManager().findFragmentByTag(mTags[V_TAG_INDEX_HOME]);
            mFragments[V_TAG_INDEX_CAR] = getSupportFragmentManager().findFragmentByTag(mTags[V_TAG_INDEX_CAR]);
            mFragments[V_TAG_INDEX_SERVICE_MALL] = getSupportFragmentManager().findFragmentByTag(mTags[V_TAG_INDEX_SERVICE_MALL]);
            mFragments[V_TAG_INDEX_MINE] = getSupportFragmentManager().findFragmentByTag(mTags[V_TAG_INDEX_MINE]);
            mAiFragment = (AiAssistantFragment) getSupportFragmentManager().findFragmentByTag(TAG_AI_ASSISTANT);
            if (mAiFragment == null) {
                mAiFragment = AiAssistantFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mAiFragment, TAG_AI_ASSISTANT).hide(mAiFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds each fragment under mTags[i], so the order of tos must match mTags, and hides every one
     * except showPosition, all in one commit. Example: showPosition 0 with four fragments leaves
     * index 0 visible and indexes 1 to 3 hidden.
     */
    private void loadMultipleRootTransaction(FragmentManager fragmentManager, int containerId, int showPosition, Fragment... tos) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment fragment = tos[i];
            ft.add(containerId, fragment, mTags[i]);
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }


    // fragment
    private String[] mTags = {TAG_HOME_FRAGMENT, TAG_CLOUD_CARS, TAG_SERVICE_MALL, TAG_MINE_FRAGMENT};
    /**
     * Sized from mTags, which gives four slots, and indexed by both the V_TAG_INDEX constants and
     * the bottom bar position.
     */
    private Fragment[] mFragments = new Fragment[mTags.length];
    private static final int V_TAG_INDEX_HOME = 0;
    private static final int V_TAG_INDEX_CAR = 1;
    private static final int V_TAG_INDEX_SERVICE_MALL = 2;
    private static final int V_TAG_INDEX_MINE = 3;
    private AiAssistantFragment mAiFragment;

    private boolean checkNewVersionResult;

    /**
     * Called once, from the posted pre-draw task, and only when no splash was shown.
     */
    private void checkVersion() {
        App.checkUpdate();
    }

    private AiAssistantTabView mAiTabView;

    private void initView() {
        StatusBarUtil.translucentStatusBar(this);
        // Each tab gets the same pair of colours: the first for unselected, the second for
        // selected.
        int selectColor = ContextCompat.getColor(this, R.color.tab_text_selected);
        int unSelectColor = ContextCompat.getColor(this, R.color.tab_text_un_select);

        // Each tab listener swaps its icon and logs a click event only when the selection did not
        // come from a SwitchTabEvent. It then clears isEventSwitchTab, so the flag covers just one
        // listener call.
        msgBottomBarTab = BottomBarTab.newTab(this, getString(R.string.service_mall), unSelectColor, selectColor, (view, isSelect) -> {
            loadTabImg(view,
                    isSelect ? R.drawable.ic_main_service_mall_sel : R.drawable.ic_main_service_mall);
            if (isSelect && !isEventSwitchTab) {
                TrackEventWithRoleInfo.onEvent("SC_INFORMATION", null);
            }
            isEventSwitchTab = false;
        });

        // The order of addItem calls sets the positions: home 0, cars 1, service mall 2 (created
        // above but added third), mine 3.
        mBottomBar.addItem(BottomBarTab.newTab(this, getString(R.string.home), unSelectColor, selectColor, (view, isSelect) -> {
            loadTabImg(view,
                    isSelect ? R.drawable.ic_main_home_sel : R.drawable.ic_main_home);
            if (isSelect && !isEventSwitchTab) {
                TrackEventWithRoleInfo.onEvent("SC_HOME");
            }
            isEventSwitchTab = false;
        }));

        mBottomBar.addItem(BottomBarTab.newTab(this, getString(R.string.collect_car), unSelectColor, selectColor, (view, isSelect) -> {
            loadTabImg(view,
                    isSelect ? R.drawable.ic_main_find_cars_sel : R.drawable.ic_main_find_cars);
            if (isSelect && !isEventSwitchTab) {
                Map<String, String> attr = new HashMap<>();
                attr.put("white", "true");
                TrackEventWithRoleInfo.onEvent("XDFC_WORKBENCH_TAB_CY", attr);
                TrackEventWithRoleInfo.onEvent("SC_CAR");
            }
            isEventSwitchTab = false;
        }));

        mBottomBar.addItem(msgBottomBarTab);

        mineBottomBarTab = BottomBarTab.newTab(this, getString(R.string.mine),
                unSelectColor, selectColor, (view, isSelect) -> {
                    loadTabImg(view,
                            isSelect ? R.drawable.ic_main_mine_sel : R.drawable.ic_main_mine);
                    if (isSelect && !isEventSwitchTab) {
                        TrackEventWithRoleInfo.onEvent("SC_MINE");
                    }
                    isEventSwitchTab = false;
                });

        mBottomBar.addItem(mineBottomBarTab);

        // The AI view starts disabled; it is enabled only while the AI fragment is shown, and
        // switchFragment disables it again.
        mAiTabView = new AiAssistantTabView(this);
        mAiTabView.setEnabled(false);
        // Tapping while AI is already shown only closes the instrumentation pair. Otherwise the
        // current tab fragment is hidden, the AI fragment is shown, every tab is deselected, the
        // bar's current position is reset, and the AI state is turned on.
        mAiTabView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (mIsAiShowing) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            BuryUtil.addBury("SC_AI_CENTER");
            // Checks the range so the mFragments index is valid; if the position is out of range,
            // the AI fragment is not shown by this transaction, but the state below still changes.
            if (mBottomBar.getCurrentItemPosition() >= 0 && mBottomBar.getCurrentItemPosition() < mFragments.length) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mFragments[mBottomBar.getCurrentItemPosition()])
                        .show(mAiFragment).commitAllowingStateLoss();
            }
            for (int i = 0; i < mBottomBar.getItemCount(); i++) {
                BottomBarTab item = mBottomBar.getItem(i);
                if (item == null) {
                    continue;
                }
                if (item.isSelected()) {
                    item.setSelected(false);
                }
            }
            // With no tab current and mIsAiShowing true, a later tab tap reaches switchFragment
            // through either onTabSelected or onTabReselected, and both paths hide the AI
            // fragment.
            mBottomBar.resetCurrentPosition();
            mAiTabView.setEnabled(true);
            mIsAiShowing = true;
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Notch geometry comes from the AI view's circle, plus a 6dp offset converted to pixels.
        // enableNotch is posted so it runs after the bar has been laid out.
        float circleRadius = mAiTabView.getCircleRadius();
        float circleCenterY = mAiTabView.getCircleCenterY();
        float notchOffset = DensityUtil.dip2px(this, 6);
        // Inserted at slot 2 as a non-tab view.
        mBottomBar.insertNonTabView(mAiTabView, 2);
        mBottomBar.post(() -> mBottomBar.enableNotch(mAiTabView, circleRadius, circleCenterY, notchOffset));

        // When an upgrade strategy exists, the mine tab receives Integer.MIN_VALUE as its unread
        // count; BottomBarTab decides how to draw it.
        if (checkNewVersion()) {
            mineBottomBarTab.setUnreadCount(Integer.MIN_VALUE);
        }
    }

    private void loadTabImg(ImageView imageView, int resourceId) {
        // Glide rejects loads started for a destroyed activity, so late tab callbacks are skipped
        // once the activity has been destroyed.
        if (!isDestroyed()) {
            Glide.with(this)
                    .load(resourceId)
                    .into(imageView);
        }
    }

    /**
     * Returns true only when upgrade info exists and its strategy is non-zero; null upgrade info
     * gives false.
     */
    private boolean checkNewVersion() {
        //有升级策略就显示小红点
        UpgradeInfo upgradeInfo = Prome.getUpgradeInfo();
        Map<String, String> map = new HashMap<String, String>();
        if (upgradeInfo != null) {
            return upgradeInfo.getUpgradeStrategy() != 0;

        }
        return false;
    }

    /**
     * Set by switchTab just before its setCurrentItem call, and cleared by the next tab listener
     * that runs.
     */
    private boolean isEventSwitchTab = false;//标记tab切换是否由事件触发，此时不算点击埋点

    /**
     * Selecting a tab always goes to switchFragment. Reselecting while AI is shown also goes
     * there, so the AI fragment is hidden. Otherwise the reselect is forwarded to the home or mine
     * fragment, and any exception is logged and reported to Monitoring.
     */
    private void initListener(boolean isTopHome) {
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                switchFragment(position, prePosition);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // switchFragment does not return early for equal positions while mIsAiShowing is
                // true, so this hides the AI fragment and shows the tapped tab.
                if (mIsAiShowing) {
                    switchFragment(position, position);
                    return;
                }
                try {
                    if (mFragments[position] instanceof HomeFragment) {
                        ((HomeFragment) mFragments[position]).onTabReselected();
                    } else if (mFragments[position] instanceof MineFragment) {
                        ((MineFragment) mFragments[position]).onTabReselected();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Monitoring.captureError("MainActivity-onTabReselected", e, null);
                }
            }
        });

        // Selecting home here runs the bar's selection logic so the initial tab state is set only
        // on a fresh start.
        if (isTopHome) {
            mBottomBar.setCurrentItem(V_TAG_INDEX_HOME);
        }
    }

    /**
     * The flag is first synced with the AI fragment's real visibility. Same position without AI
     * returns at once. With AI showing, the AI fragment is hidden and the flag cleared; otherwise
     * the previous tab fragment is hidden. The target is then shown. Example: 1 to 3 without AI
     * hides mFragments[1] and shows mFragments[3]; from AI to 2 hides the AI fragment and shows
     * mFragments[2].
     */
    private void switchFragment(int position, int prePosition) {
        if (!mIsAiShowing) {
            if (mAiFragment != null && mAiFragment.isVisible()) {
                mIsAiShowing = true;
            }
        }
        if (position == prePosition && !mIsAiShowing) {
            return;
        }
        // Positions 0 to 2 each log their own event; position 3 logs none here.
        if (position == 0) {
            BuryUtil.addBury("XDFC_WORKBENCH_TAB_WORKBENCH_C");
        } else if (position == 1) {
            BuryUtil.addBury("XDFC_WORKBENCH_TAB_INFORMATION_C");
        } else if (position == 2) {
            BuryUtil.addBury("XDFC_WORKBENCH_TAB_MY_C");
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mIsAiShowing) {
            mAiTabView.setEnabled(false);
            ft.hide(mAiFragment);
            mIsAiShowing = false;
        } else {
            if (position != prePosition) {
                ft.hide(mFragments[prePosition]);
            }
        }

        ft.show(mFragments[position]).commitAllowingStateLoss();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first such press.
     */
    private long mTimeFlag = 0;

    @Override
    public void onBackPressed() {
        // While AI is shown, back first steps back in its web view history. If there is no
        // history, it clicks the bar item at the current position, which routes through the tab
        // listener and hides the AI fragment. If there is no item, it falls through to the checks
        // below.
        if (mIsAiShowing) {
            if (mAiFragment != null && mAiFragment.jarvisWebviewFragment != null && mAiFragment.jarvisWebviewFragment.getWebView() != null && mAiFragment.jarvisWebviewFragment.getWebView().canGoBack()) {
                mAiFragment.jarvisWebviewFragment.getWebView().goBack();
                return;
            }
            int index = mBottomBar.getCurrentItemPosition();
            BottomBarTab bottomBarTab = mBottomBar.getItem(index);
            if (bottomBarTab != null) {
                bottomBarTab.performClick();
                return;
            }
        }
        //车源页的webView回退
        Fragment cloudCarsFragment = getSupportFragmentManager().findFragmentByTag(TAG_CLOUD_CARS);
        // Only when the car-source fragment is visible and of the V2 type does back step through
        // its web view history before the exit logic.
        if (cloudCarsFragment.isVisible() && cloudCarsFragment instanceof CloudCarsFragmentV2) {
            CloudCarsFragmentV2 tblFragment = (CloudCarsFragmentV2) cloudCarsFragment;
            if (tblFragment.jarvisWebviewFragment.getWebView().canGoBack()) {
                tblFragment.jarvisWebviewFragment.getWebView().goBack();
                return;
            }
        }
        // Example: a first press at 10000 ms stores the time and shows the toast. A second press
        // at 11500 ms is 1500 ms later, under 2000, so statistics are uploaded and the activity
        // exits. A press at 12500 ms instead would restart the window.
        if (System.currentTimeMillis() - mTimeFlag < EXIT_TIME_SPACE) {
            MobStat.uploadData();
            super.onBackPressed();
        } else {
            mTimeFlag = System.currentTimeMillis();
            ToastUtil.show(R.string.press_again_exit);
        }
    }

    /**
     * Unread callbacks are accepted but ignored; the counts are not shown on any tab here.
     */
    @Override
    public void updateUnread(int unreadCount, int sysMsgCount) {
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Marks the screen visible before replaying any pending SwitchTabEvent, so the event is
        // applied and cleared exactly once.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        mIsVisible = true;
        if (mSwitchTabEvent != null) {
            switchTab(mSwitchTabEvent);
            mSwitchTabEvent = null;
        }
        MobStat.onEvent(BuryConstant.XDFC_GZT_XQ_PAGE_V);// 访问工作台页面
        com.lanvitor.android.jarvis.webview.navigation.util.StatusBarUtil.setStatusBarLightMode(getWindow());
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.white));
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so SwitchTabEvents that arrive from now on are held
        // instead of applied.
        mIsVisible = false;
        super.onPause();
    }

    private boolean mIsVisible;
    private MainReceiver.SwitchTabEvent mSwitchTabEvent;

    /**
     * A visible screen switches tabs at once. Otherwise a non-null event is stored and
     * MainActivity is started; onResume then applies and clears the stored event. A later event
     * replaces an earlier one that has not been applied yet.
     */
    @Subscribe
    public void onSwitchTab(final MainReceiver.SwitchTabEvent event) {
        if (mIsVisible) {
            switchTab(event);
        } else {
            if (event != null) {
                mSwitchTabEvent = event;
                startActivity(new Intent(this, MainActivity.class));
            }
        }

    }

    /**
     * Does nothing when the bar already shows the requested index. The index is capped inside the
     * posted task, so 7 becomes 3 with four fragments, and the cap is written back into the event.
     * isEventSwitchTab stops the tab listener from logging a click.
     */
    private void switchTab(final MainReceiver.SwitchTabEvent event) {
        final int maxIndex = mFragments.length - 1;
        if (mBottomBar != null && mBottomBar.getCurrentItemPosition() != event.index) {
            mBottomBar.post(() -> {
                if (event.index > maxIndex) {
                    event.index = maxIndex;
                }
                isEventSwitchTab = true;
                mBottomBar.setCurrentItem(event.index);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops unread updates, removes every sticky event from the default bus (not only this
        // screen's), and unregisters from the bus.
        super.onDestroy();
        UnreadStation.getInstance().removeObserver(this);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to an existing instance get the same widget and jump-query handling as
        // the launch intent.
        super.onNewIntent(intent);
        handleExternalJump(intent);
    }


    /**
     * A widget bundle under widgetExtras goes to ActionHandlerActivity. The jump query is always
     * passed on, even when the extra is absent and the query is null.
     */
    private void handleExternalJump(Intent intent) {
        //widget handle
        Bundle bundle = intent.getBundleExtra("widgetExtras");
        if (bundle != null) {
            ActionHandlerActivity.handleIntent(this, bundle);
        }
        String query = intent.getStringExtra(EXTRA_JUMP_QUERY);
        ExternalBrowserJumpUtils.handleExternalJump(this, query);
    }

    /**
     * Builds a router call that opens a mini program with a fixed path and type 1, then runs it
     * with this activity.
     */
    private void testMini() {
        IntellijCall.create("miniProgram", "open")
                .put("miniProgramId", "YOUR_MINI_PROGRAM_ID")
                .put("miniProgramPath", "/pages/index/index?from=login")
                .put("miniProgramType", 1) //小程序的版本类型，0 - 正式版, 1 - 预发布版本/测试版 ,2 - 体验版
                .call(this);
    }


    /**
     * The base URL is the host map entry plus a trailing slash. On success, keys whose value is
     * Boolean true are joined with commas and saved. A non-Boolean value throws ClassCastException
     * and a null value throws on unboxing; both are caught and the key is skipped. Example:
     * {a:true, b:false, c:"x"} saves "a". On failure nothing is saved, so the earlier value stays.
     */
    private void getToolAuth() {
        NetworkSdk.newRetrofit(new BaseUrlSelector.Builder().setCustomUrl(SCConfig.with().getHostMap().get("danube-topcars") + "/").build())
                .create(AuthApi.class).toolAuth().enqueue(new StandCallback<Map<String, Object>>() {
            @Override
            protected void onSuccess(Map<String, Object> objectObjectHashMap) {
                List<String> list = new ArrayList<>();

                for (Map.Entry<String, Object> stringObjectEntry : objectObjectHashMap.entrySet()) {
                    try {
                        if ((Boolean) stringObjectEntry.getValue()) {
                            list.add(stringObjectEntry.getKey());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AuthInfoRouter.save(MainActivity.this, TextUtils.join(",", list));

            }

            @Override
            protected void onFailed(ResponseError responseError) {

            }
        });
    }

    /**
     * Tests whether the saved comma-joined text contains the given key as a substring.
     */
    private boolean checkToolAuth() {
        String toolAuth = AuthInfoRouter.query(this);
        return toolAuth.contains("quan_guo_che_yuan");
    }


    /**
     * Runs only while the static login flag is false. It sends device id, model, OS name and a
     * fixed version string, and ignores both success and failure.
     */
    private void deviceReport() {
        if (LoginTraceApi.Impl.isLogin) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("deviceId", InformationCollector.getInstance().getDeviceId(this));
        param.put("deviceName", DeviceInfoCollector.getDeviceModel());
        param.put("deviceType", DeviceInfoCollector.getOsName());
        param.put("version", "2.7.2");
        LoginTraceApi.Impl.create().deviceReport(param).enqueue(new StandSCallback<Object>() {
            @Override
            protected void onSuccess(Object o) {
            }

            @Override
            protected void onFailed(com.lanvitor.fengche.fcnetwork.res.ResponseError responseError) {
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events pass through the performance instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded by the instrumentation, then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        // Stop is reported to the instrumentation before the framework stops the activity.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
