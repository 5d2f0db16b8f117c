/*
 * Keeps a static registry of desktop widget cards and uses it to pin cards, check whether they are
 * on the home screen, pick their action handlers and push fresh data to them. preInit starts
 * counting live activities and init fills the registry, starts Permissions and hooks a refresh to
 * the app going to background; each runs once. Lookups made before init find nothing. A refresh
 * fetches the user, then data for the cards already placed, and broadcasts the result to each
 * placed card's provider.
 */
package com.lanvitor.mars.widgets.desktop;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvitor.mars.App;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.widgets.desktop.base.IWidgetActionHandler;
import com.lanvitor.mars.widgets.desktop.cards.common.ActionHandler;
import com.lanvitor.mars.widgets.desktop.cards.common.Provider;
import com.lanvitor.mars.widgets.desktop.net.NetWork;
import com.lanvitor.mars.widgets.desktop.net.Permissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class WidgetManager {

    /**
     * Both flags are set before the work they guard, so a repeated call returns at once.
     */
    public static boolean inited = false; //初始化是否完毕
    public static boolean preInited = false; //预初始化是否完毕


    /**
     * Filled only by init, in a fixed order; every lookup scans it linearly and takes the first
     * match.
     */
    private static final List<CardProviderConfigBean> cardProviderConfigBeanList = new ArrayList<>();

    /**
     * Activities created minus activities destroyed since preInit registered its callbacks, never
     * below zero.
     */
    private static int aliveActivityCount = 0;

    public static int getAliveActivityCount() {
        return aliveActivityCount;
    }

    /**
     * 请求桌面 添加卡片
     *
     * @return 返回值不代表是否已经添加，只代表添加动作是否执行完毕
     */
    public static boolean requestPinAppWidget(Context context, String localType) {
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);

        // Returns true whenever pinning is supported, even if localType matches no card or its
        // className is empty and no request is sent; below Android O it returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            CardProviderConfigBean configBean = getConfig(localType);

            if (configBean != null && !TextUtils.isEmpty(configBean.className)) {
                //自定义信息
                Bundle extras = new Bundle();
                //固定值
                extras.putString("addType", "appWidgetDetail");
                //卡片类型，传入前缀是包名的卡片名称
                extras.putString("widgetName", context.getPackageName() + "/" + configBean.className);

                Bundle bundle = new Bundle();
                bundle.putBoolean("userAdd", true);
                extras.putBundle("widgetExtraData", bundle);

                // The extras travel with the pin request; no success callback is passed, so
                // placement is not reported back here.
                appWidgetManager.requestPinAppWidget(new ComponentName(context.getPackageName(), configBean.className),
                        extras, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Null entries are skipped; TextUtils.equals lets a null localCardType match only a null
     * localType.
     */
    private static CardProviderConfigBean getConfig(String localCardType) {
        for (CardProviderConfigBean configBean : cardProviderConfigBeanList) {
            if (configBean != null && TextUtils.equals(configBean.localType, localCardType)) {
                return configBean;
            }
        }
        return null;
    }

    /**
     * 是否已经添加到桌面
     *
     * @param localCardType 本地卡片类型
     */
    public static boolean isWidgetAdded(Context context, final String localCardType) {

        CardProviderConfigBean config = getConfig(localCardType);
        if (config == null) {
            return false;
        }
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);

        if (TextUtils.isEmpty(config.className)) {
            // A card with no provider class name is never reported as added.
            return false;
        }

        ComponentName provider = new ComponentName(context.getPackageName(), config.className);

        // A card counts as added when at least one widget ID is bound to its provider; two placed
        // instances give two IDs and true.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);

        return appWidgetIds.length > 0;
    }

    /**
     * 桌面组件 通知刷新数据
     */
    public static void updateAppWidget(final Context context) {
        UserDAO user = AppSession.getInstance()
                .getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {

            // The broadcast carries this user, captured before the request, not the one returned
            // by getUserInfo.
            final UserDAO sessionUser = user;

            NetWork.getUserInfo(new NetWork.CallBack<UserDAO>() {
                @Override
                public void onResp(final UserDAO user) {
                    // Only placed cards are requested, by their severType; with none placed no
                    // data request or broadcast follows.
                    List<String> requestCardTypes = new ArrayList<>();
                    for (CardProviderConfigBean configBean : cardProviderConfigBeanList) {
                        if (!isWidgetAdded(context, configBean.localType)) {
                            continue;
                        }
                        requestCardTypes.add(configBean.severType);
                    }

                    if (requestCardTypes.isEmpty()) {
                        return;
                    }

                    NetWork.getData(requestCardTypes, new NetWork.CallBack<List<NetWork.CardType>>() {
                        @Override
                        public void onResp(List<NetWork.CardType> data) {
                            // The cast requires NetWork.getData to deliver an ArrayList.
                            updateAppWidget(context, sessionUser, (ArrayList<NetWork.CardType>) data);
                        }

                        @Override
                        public void onError() {
                            // A data failure still sends the session user, with null card data.
                            updateAppWidget(context, sessionUser, null);
                        }

                        @Override
                        public void noLogin() {
                            // A null user makes the broadcast report an expired session.
                            updateAppWidget(context, null, null);
                        }
                    });
                }

                @Override
                public void onError() {
                    updateAppWidget(context, null, null);
                }

                @Override
                public void noLogin() {
                    updateAppWidget(context, null, null);
                }
            });
        } else {
            // Without a logged-in user every placed card is told the session expired.
            updateAppWidget(context, null, null);
        }
    }

    /**
     * Sends one explicit broadcast per placed card, addressed to its provider class so only that
     * provider receives it; every card gets the same full card list, which may be null.
     */
    private static void updateAppWidget(Context appContext, UserDAO user, ArrayList<NetWork.CardType> cardTypeList) {
        for (CardProviderConfigBean configBean : cardProviderConfigBeanList) {
            if (!isWidgetAdded(appContext, configBean.localType)) {
                continue;
            }
            AppWidgetManager appWidgetManager = (AppWidgetManager) appContext.getSystemService(Context.APPWIDGET_SERVICE);
            ComponentName provider = new ComponentName(appContext.getPackageName(), configBean.className);

            Intent update = new Intent("com.lanvitor.appwidget.refresh");
            update.setComponent(provider);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(provider));
            update.putExtra("KEY_USER_INFO", user);
            update.putExtra("KEY_CARD_DATA", cardTypeList);
            // True whenever user is null, which includes a failed or unauthorized user fetch.
            update.putExtra("KEY_SESSION_EXPIRED", user == null);
            update.putExtra("KEY_WITH_DATA", true);
            appContext.sendBroadcast(update);
        }
    }


    public static void preInit() {
        if (preInited) {
            return;
        }
        preInited = true;

        aliveActivityCount = 0;

        // Counting starts at registration, so activities already alive at that point are not
        // included.
        App.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                aliveActivityCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                aliveActivityCount--;
                // The clamp covers activities created before registration: destroying one while
                // the count is 0 would give -1, which is reset to 0.
                aliveActivityCount = Math.max(aliveActivityCount, 0);
            }


        });

    }

    public static void init() {
        if (inited) {
            return;
        }

        inited = true;

        Permissions.init();

        // Only the common card names cards.common.ActionHandler in full, but the imported
        // ActionHandler is the same class, so all four entries get their own instance of it.
        cardProviderConfigBeanList.add(new CardProviderConfigBean(
                Provider.class.getName(),
                "common",
                "QuickOperationCard",
                new com.lanvitor.mars.widgets.desktop.cards.common.ActionHandler()));

        cardProviderConfigBeanList.add(new CardProviderConfigBean(
                com.lanvitor.mars.widgets.desktop.cards.caigou.Provider.class.getName(),
                "caigou",
                "PurchasingAssistantCard",
                new ActionHandler()));

        cardProviderConfigBeanList.add(new CardProviderConfigBean(
                com.lanvitor.mars.widgets.desktop.cards.saler.Provider.class.getName(),
                "saler",
                "SalesAssistantCard",
                new ActionHandler()));

        cardProviderConfigBeanList.add(new CardProviderConfigBean(
                com.lanvitor.mars.widgets.desktop.cards.manager.Provider.class.getName(),
                "manager",
                "ManagementAssistantCard",
                new ActionHandler()));

        AppUtils.registerAppStatusChangedListener(WidgetManager.class, new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground() {

            }

            @Override
            public void onBackground() {
                // Each move to background refreshes all placed cards, using the application as
                // context.
                WidgetManager.updateAppWidget(App.getInstance());
            }
        });

    }

    /**
     * 获取widgetClassName 对应的 actionhandler
     */
    public static IWidgetActionHandler getHandler(String widgetClassName) {
        // Matched by provider class name rather than localType; unknown names and calls before
        // init give null.
        for(CardProviderConfigBean configBean : cardProviderConfigBeanList) {
            if(configBean != null && TextUtils.equals(configBean.className, widgetClassName)) {
                return configBean.actionHandler;
            }
        }
        return null;
    }


    private static class CardProviderConfigBean implements Serializable {

        String className; //负责处理data的widget provider class name

        /**
         * Key passed in by callers such as AppWidgetRouter and matched by getConfig.
         */
        String localType;

        /**
         * Value sent to NetWork.getData for this card.
         */
        String severType;

        ActionHandler actionHandler;

        CardProviderConfigBean(String className,
                               String localType,
                               String severType,
                               ActionHandler actionHandler) {
            this.className = className;
            this.localType = localType;
            this.severType = severType;
            this.actionHandler = actionHandler;
        }
    }

}
