/*
 * Base class for home-screen widget providers. It builds click PendingIntents that route through
 * ActionHandlerActivity, tagged with the concrete provider's class name, and turns refresh
 * broadcasts into calls on two overridable updateAppWidget hooks. The system update path and a
 * refresh without data reach the three-argument hook. A refresh carrying data first caches the
 * user in Helper, then reaches the five-argument hook with the card list and the session-expired
 * flag. Both hooks do nothing here, so a subclass must override them to draw anything.
 */
package com.lanvitor.mars.widgets.desktop.base;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.widgets.desktop.WidgetManager;
import com.lanvitor.mars.widgets.desktop.cards.Helper;
import com.lanvitor.mars.widgets.desktop.net.NetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: App Widget Provider 基类
 */

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
    protected static final String TAG = "BaseAppWidget";

    // 可以通过这个action 刷新对应卡片
    public static final String ACTION_REFRESH = "com.lanvitor.appwidget.refresh";
    /**
     * Extra key for the provider class name, which getHandler reads back to find the matching
     * IWidgetActionHandler.
     */
    public static final String PROVIDER_CLASSNAME = "providerClassName";
    public static final String WIDGET_EXTRAS = "widgetExtras";


    /**
     * 这是卡片点击事件入口, 决定了要去做什么事情(即分发),{@link ActionHandlerActivity#handleIntent(android.app.Activity, Bundle)}
     */
    public static IWidgetActionHandler getHandler(Bundle b) {
        String providerName = b.getString(PROVIDER_CLASSNAME);
        return WidgetManager.getHandler(providerName);
    }

    /**
     * 创建点击事件
     */
    protected PendingIntent createPendingIntent(Context context, Intent intent, int requestCode) {
        // This overwrites any component already set, so every click built here passes through the
        // relay activity. getClass gives the runtime subclass name, which is the key used for
        // handler lookup.
        intent.setComponent(new ComponentName(context.getPackageName(), ActionHandlerActivity.class.getName()));
        intent.putExtra(PROVIDER_CLASSNAME, getClass().getName());
        // PendingIntents are matched by request code and intent but not by extras. Two clicks that
        // share a request code and target therefore share one PendingIntent, and
        // FLAG_UPDATE_CURRENT leaves both carrying the later extras.
        return PendingIntent.getActivity(context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 创建 打开App的点击事件
     */
    protected PendingIntent createLaunchPendingIntent(Context context, int requestCode) {
        // Opens the app directly, bypassing the relay activity and the handler lookup.
        return PendingIntent.getActivity(context, requestCode, Helper.getLaunchIntent(), PendingIntent
                .FLAG_UPDATE_CURRENT);
    }


    /**
     * 外部刷新卡片入口  根据有无传递 userInfo 和 content data 进行刷新
     */
    public static final String KEY_SESSION_EXPIRED = "KEY_SESSION_EXPIRED";
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    public static final String KEY_CARD_DATA = "KEY_CARD_DATA";
    /**
     * When this extra is true, onReceive reads the user, card list and session-expired extras and
     * calls the five-argument hook. When it is false or absent, only the widget ids are used.
     */
    public static final String KEY_WITH_DATA = "KEY_WITH_DATA";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call still dispatches the standard widget broadcasts to onUpdate,
        // onEnabled and onDisabled. The code below only adds handling for the two refresh action
        // strings.
        super.onReceive(context, intent);
        System.out.println("------:" + "onReceive " + intent.getAction());
        boolean isUpdateAction = TextUtils.equals(ACTION_REFRESH, intent.getAction());
        isUpdateAction = isUpdateAction || TextUtils.equals("miui.appwidget.action.APPWIDGET_UPDATE", intent
                .getAction());
        if (isUpdateAction) {
            System.out.println("------:" + "update");
            boolean isWithData = intent.getBooleanExtra(KEY_WITH_DATA, false);
            if (isWithData) {
                // A user is cached only when it has a non-empty id, so a missing or id-less user
                // keeps whatever Helper already holds.
                UserDAO user = (UserDAO) intent.getSerializableExtra(KEY_USER_INFO);
                if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                    Helper.setCachedUser(user);
                }
                boolean isSessionExpired = intent.getBooleanExtra(KEY_SESSION_EXPIRED, false);
                //noinspection unchecked
                ArrayList<NetWork.CardType> contentDatas = (ArrayList<NetWork.CardType>) intent.getSerializableExtra
                        (KEY_CARD_DATA);
                // Without an id array nothing is refreshed, and ids of zero or below are skipped.
                // A missing card list reaches the hook as null.
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null) {
                    for (int appWidgetId : appWidgetIds) {
                        if (appWidgetId > 0) {
                            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
                            updateAppWidget(context, appWidgetManager, appWidgetId, contentDatas, isSessionExpired);
                        }
                    }
                }
            } else {
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null) {
                    for (int appWidgetId : appWidgetIds) {
                        if (appWidgetId > 0) {
                            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
                            updateAppWidget(context, appWidgetManager, appWidgetId);
                        }
                    }
                }
            }
        }
    }


    /**
     * 系统默认情况下刷新卡片入口
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Reached through the superclass's onReceive on standard update broadcasts, and it always
        // uses the data-less hook.
        Log.i(TAG, "onUpdate " + appWidgetIds.toString());
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    public void onEnabled(Context context) {
        Log.i(TAG, "onEnabled ");
    }

    public void onDisabled(Context context) {
        Log.i(TAG, "onDisabled ");
    }

    /**
     * 供子类重写，实现刷新指定某个id的卡片
     */
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    }

    /**
     * 外部更新刷新卡片入口（含个人信息、广播内容）
     */
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                   List<NetWork.CardType> contentData, boolean isSessionExpired) {

    }
}
