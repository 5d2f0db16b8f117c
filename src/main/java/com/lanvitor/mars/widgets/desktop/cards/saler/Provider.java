/*
 * Renders a sales-assistant home-screen widget. Each render builds a RemoteViews holding the user
 * info, a refresh control, a today-count field and five shortcut buttons, and each button gets a
 * PendingIntent that carries an app routing "protocol". A normal update goes through
 * updateAppWidget(context, manager, id). That call either draws the logged-out state straight away
 * or fetches "SalesAssistantCard" data and renders from the callback. A refresh tap returns as
 * ACTION_REFRESH_CLICK to onReceive, which redraws from the card list stored in the tap's extras
 * with a spinning icon and then starts a new fetch.
 */
package com.lanvitor.mars.widgets.desktop.cards.saler;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.R;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.utils.GsonHelper;
import com.lanvitor.mars.widgets.desktop.base.BaseAppWidgetProvider;
import com.lanvitor.mars.widgets.desktop.cards.Helper;
import com.lanvitor.mars.widgets.desktop.net.NetWork;
import com.lanvitor.mars.widgets.desktop.net.Permissions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Provider extends BaseAppWidgetProvider {

    /**
     * Action of the broadcast built for the refresh button below; onReceive handles it here
     * instead of passing it to the base provider.
     */
    public static final String ACTION_REFRESH_CLICK = "com.lanvitor.appwidget.refresh.click";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the refresh action is handled here; every other broadcast, including the system's
        // widget update broadcasts, goes to BaseAppWidgetProvider.
        if (TextUtils.equals(ACTION_REFRESH_CLICK, action)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (appWidgetIds == null) {
                return;
            }
            for (int appWidgetId : appWidgetIds) {
                // Ids of zero or below are skipped, which matches the appWidgetId > 0 guards that
                // bind every shortcut button during rendering.
                if (appWidgetId > 0) {
                    AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
                    ArrayList<NetWork.CardType> intentData = (ArrayList<NetWork.CardType>) intent.getSerializableExtra("cardTypes");
                    // If the intent has no "loginExpired" extra, the widget is treated as logged
                    // out whenever Helper.isLocalLogin() returns false.
                    boolean isLogout = intent.getBooleanExtra("loginExpired", !Helper.isLocalLogin());
                    // The first call redraws at once from the cards stored in the tap's extras,
                    // with refreshClick true so the flipper icon shows. The second call then
                    // fetches fresh data, and its result replaces this view.
                    updateAppWidget(context, appWidgetManager, appWidgetId, intentData, isLogout, true);
                    updateAppWidget(context, appWidgetManager, appWidgetId);
                }
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, List<NetWork.CardType> list, boolean isLogout) {
        // Entry point for rendering from fetched data. It always passes refreshClick false, so
        // these renders show the static refresh icon. The list is cast to ArrayList because the
        // refresh intent stores it as a Serializable extra.
        updateAppWidget(context, appWidgetManager, appWidgetId, (ArrayList<NetWork.CardType>) list, isLogout, false);
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, ArrayList<NetWork.CardType> list, boolean isLogout, boolean refreshClick) {
        Log.i("BaseAppWidget", "updateAppWidget " + refreshClick);
        // Picks the xiaomi layout when Permissions.isMiuiWidgetDetailPageSupported returns true.
        // The code below addresses both layouts with the same view ids, and onError repeats this
        // choice.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                Permissions.isMiuiWidgetDetailPageSupported(context) ?
                        R.layout.widget_shortage_saler_xiaomi : R.layout.widget_shortage_saler);
        SCConfig config = SCConfig.with();
        // Base host for every H5 page URL built below.
        String h5Host = config.getHostMap().get("H5Page");


        // 设置用户信息
        Helper.setUserInfo(remoteView, isLogout);

        // 退出登录就隐藏刷新按钮
        remoteView.setViewVisibility(R.id.btn_refresh_tv, isLogout ? View.GONE : View.VISIBLE);
        // The flipper and the static icon are shown one at a time: the flipper during a
        // tap-triggered redraw, the static icon otherwise. When logged out, both are hidden.
        remoteView.setViewVisibility(R.id.btn_refresh_icon_fliper, !isLogout && refreshClick ? View.VISIBLE : View.GONE);
        remoteView.setViewVisibility(R.id.btn_refresh_icon, !isLogout && !refreshClick ? View.VISIBLE : View.GONE);
        remoteView.setTextViewText(R.id.tv_refresh_time, isLogout ? "" : "更新于" + Helper.formatCurrentTime());

        // 设置刷新操作
        Intent refreshIntent = new Intent(ACTION_REFRESH_CLICK);
        // The current list and login flag are stored in the tap's extras, so the next refresh tap
        // can redraw instantly without waiting for the network.
        refreshIntent.putExtra("cardTypes", list);
        refreshIntent.putExtra("loginExpired", isLogout);
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        // An explicit component sends the broadcast straight to this provider class. getClass()
        // keeps it pointing at the concrete class that is running.
        refreshIntent.setComponent(new ComponentName(context.getPackageName(), getClass().getName()));
        // Intents that differ only in extras match one PendingIntent, so the widget id is used as
        // the request code and FLAG_UPDATE_CURRENT replaces only this widget's stored extras.
        remoteView.setOnClickPendingIntent(R.id.btn_refresh, PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // The "mars_car_read_today" card supplies the count text, and "-" is passed as the
        // fallback. The same card is attached to the today-on-sale button further down.
        NetWork.CardType card = NetWork.getCardByType(list, "mars_car_read_today");
        remoteView.setTextViewText(R.id.tv_count, NetWork.CardType.quantityEmptyOr(card, "-"));

        // 设置打开应用
        remoteView.setOnClickPendingIntent(R.id.root, PendingIntent.getActivity(context, 10012, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT));

        UserDAO userInfo = Helper.getUser();
        String shop = "";
        String shopId = "";
        // Shop name and code are filled in only when logged in locally and not marked logged out.
        // Otherwise they stay empty, which leaves the shop filter below without values.
        if (Helper.isLocalLogin() && !isLogout) {
            shop = userInfo.getShopName();
            shopId = userInfo.getShopCode();
        }

        // Each button gets its own request code, so their PendingIntents do not replace one
        // another. Traced through the increments, the codes are search 101, today on sale 102,
        // customer 103, report 104 and share 105.
        int code = 101;
        // 首页搜索
        if (appWidgetId > 0) {
            Intent intent = new Intent();
            // When logged out, no protocol is attached, and the button uses
            // createLaunchPendingIntent instead.
            if (!isLogout) {
                IntellijCall c = IntellijCall.create("mars://open/jarvisWebview?url=")[0];
                c.put("url", h5Host + "/projects/Mars_WEB/web-app-search-h5/#/home");
                HashMap<String, Object> nav = new HashMap<>();
                nav.put("enable", false);
                nav.put("translucentMode", true);
                nav.put("translucentStatusAndTitle", true);
                nav.put("statusBarStyle", "dark");
                c.put("nav", nav);
                intent.putExtra("protocol", c.toRouteIntent());
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());
            // Search carries NetWork.CardType.getDefault() rather than a card looked up from the
            // list.
            intent.putExtra("KEY_CARD_DATA", NetWork.CardType.getDefault());
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_SELL_SEARCH");
            remoteView.setOnClickPendingIntent(R.id.btn_search, isLogout ?
                    createLaunchPendingIntent(context, code) :
                    createPendingIntent(context, intent, code));
        }

        code += 1;
        // 今日在售
        if (appWidgetId > 0) {
            // This block describes the shop lookup filter for the car list view. When shop data is
            // present, the current shop is pre-selected as both the display value and a single
            // {id, name} entry.
            Map<String, Object> carCode = new HashMap<>();
            carCode.put("code", "car_field_shop_code");
            carCode.put("required", true);
            carCode.put("editable", true);
            carCode.put("display", true);
            carCode.put("mounted", true);
            carCode.put("displayType", "page");
            carCode.put("inputType", "check_box");
            carCode.put("name", "门店");
            carCode.put("objCode", "scdo_shop");
            carCode.put("type", "LOOKUP");
            carCode.put("viewCode", "car_on_sale");
            carCode.put("targetObjCode", "scdo_shop");
            carCode.put("key", "car_field_shop_code");
            Map<String, Object> value = new HashMap<>();
            carCode.put("value", value);
            value.put("displayValue", "");
            List<Map<String, Object>> value2 = new ArrayList<>();
            value.put("values", value2);
            if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(shop)) {
                value.put("displayValue", shop);
                Map<String, Object> valueItem = new HashMap<>();
                valueItem.put("id", shopId);
                valueItem.put("name", shop);
                value2.add(valueItem);
            }

            // 构造属性
            Map<String, Object> params = new HashMap<>();
            params.put("route", "/ERP/Car/List");
            params.put("viewCode", "car_view_list");
            Map<String, Object> filterParam = new HashMap<>();
            filterParam.put("car_field_shop_code", carCode);

            // 创建时间
            Map<String, Object> createTime = new HashMap<>();
            createTime.put("code", "car_field_date_create");
            createTime.put("display", true);
            createTime.put("displayType", "dateTime");
            createTime.put("editable", false);
            createTime.put("inputType", "range_input_box");
            createTime.put("name", "创建时间");
            createTime.put("required", false);
            createTime.put("mounted", true);
            createTime.put("type", "DATETIME");
            createTime.put("key", "car_field_date_create");
            Map<String, Object> time = new HashMap<>();
            // Clears the time fields to get today's midnight, then sets them to 23:59:59.999. For
            // example, at 14:30 this gives begin as today 00:00:00.000 and end as today
            // 23:59:59.999, both in epoch millis in the default time zone.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            time.put("begin", calendar.getTimeInMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            time.put("end", calendar.getTimeInMillis());
            time.put("relativeTimeCode", "");
            time.put("empty", true);

            createTime.put("value", time);
            filterParam.put("car_field_date_create", createTime);
            // filterParam is serialized on its own, so "filterCoverParam" is a JSON string nested
            // inside the params JSON.
            params.put("filterCoverParam", GsonHelper.getInstance().toJson(filterParam));
            Intent intent = new Intent();
            try {
                // The params JSON is URL-encoded so its braces, quotes and slashes stay inside the
                // "props" query value. If encoding throws, the intent is sent without a "protocol"
                // extra.
                IntellijCall c = IntellijCall.create("mars://open/reactnative?module=mars_rn_business&props=" + URLEncoder.encode(GsonHelper.getInstance().toJson(params), "UTF-8"))[0];
                intent.putExtra("protocol", c.toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());
            // Reuses the today-count card found earlier.
            intent.putExtra("KEY_CARD_DATA", card);
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_SELL_CAR");
            remoteView.setOnClickPendingIntent(R.id.ll_today_onsell, isLogout ?
                    createLaunchPendingIntent(context, code) :
                    createPendingIntent(context, intent, code));
            // Moves the next request code on to 103.
            code += 1;
        }

        // 管客户
        if (appWidgetId > 0) {
            Intent intent = new Intent();
            try {
                IntellijCall c = IntellijCall.create("mars://open/jarvisWebview?h5PopGestureRecognizer=false&nav[translucentStatusAndTitle]=true&nav[statusBarStyle]=dark&nav[enable]=false&url=" +
                        URLEncoder.encode(h5Host + "/projects/Mars_WEB/web-app-mars-h5-customer/#/customer/addEdit", "UTF-8"))[0];
                intent.putExtra("protocol", c.toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(list, "mars_customer_add"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_SELL_CUSTOMER");
            // The conditional runs only one branch, so code++ advances once per button, here from
            // 103 to 104.
            remoteView.setOnClickPendingIntent(R.id.btn_new_customer, isLogout ?
                    createLaunchPendingIntent(context, code++) :
                    createPendingIntent(context, intent, code++));
        }

        // 业绩统计
        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!isLogout) {
                IntellijCall c = IntellijCall.create("mars://open/jarvisWebview?url=")[0];
                c.put("url", h5Host + "/projects/Mars_WEB/salers-data/#/");
                intent.putExtra("protocol", c.toRouteIntent());
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(list, "card_floor_sale_data"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_SELL_REPORT");
            // Uses code 104 and leaves code at 105 for the share button.
            remoteView.setOnClickPendingIntent(R.id.btn_saler_data, isLogout ?
                    createLaunchPendingIntent(context, code++) :
                    createPendingIntent(context, intent, code++));
        }

        // 分享卖车
        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!isLogout) {
                IntellijCall c = IntellijCall.create("mars://open/webv?url=")[0];
                c.put("url", h5Host + "/projects/jupiter-f2e/jupiter-we-shop-h5/index.html#/buy?autoshare=true");
                intent.putExtra("protocol", c.toRouteIntent());
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(list, "mars_weidian"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_SELL_WD");
            // The last button uses code 105 and does not increment it, since no button follows.
            remoteView.setOnClickPendingIntent(R.id.btn_share_wd, isLogout ?
                    createLaunchPendingIntent(context, code) :
                    createPendingIntent(context, intent, code));
        }
        // A full update replaces the whole widget view with the views built here.
        appWidgetManager.updateAppWidget(appWidgetId, remoteView);
    }

    @Override
    protected void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        // Negative ids are ignored. Zero still goes through, but the button bindings in the
        // renderer are skipped for it.
        if (appWidgetId < 0) {
            return;
        }

        // When not logged in locally, the logged-out state is drawn without any network request.
        if (Helper.isLocalLogin() != true) {
            updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            return;
        }

        // The fetch is asynchronous, and every outcome re-renders the widget. Data shows the
        // logged-in state, noLogin shows the logged-out state with no cards, and onError only
        // resets the refresh icon.
        NetWork.getData("SalesAssistantCard", new NetWork.CallBack<List<NetWork.CardType>>() {
            @Override
            public void onResp(List<NetWork.CardType> data) {
                updateAppWidget(context, appWidgetManager, appWidgetId, data, false);
            }

            @Override
            public void noLogin() {
                updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            }

            @Override
            public void onError() {
                // A fresh RemoteViews with the same layout choice is built only to carry the two
                // visibility changes.
                RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                        Permissions.isMiuiWidgetDetailPageSupported(context) ?
                                R.layout.widget_shortage_saler_xiaomi : R.layout.widget_shortage_saler);
                remoteView.setViewVisibility(R.id.btn_refresh_icon_fliper, View.GONE);
                remoteView.setViewVisibility(R.id.btn_refresh_icon, View.VISIBLE);
                // A partial update stops the spinning flipper and shows the static icon, keeping
                // the counts and click targets from the last full update.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteView);
            }
        });
    }
}
