/*
 * Renders a home-screen widget that shows four counts (clues, sold orders, on-sale cars, pending
 * approvals) and links each tile, plus a sales-data tile, into app pages. The three-argument
 * updateAppWidget checks login and fetches card data asynchronously, then hands the result to the
 * six-argument builder, which draws the whole widget. The refresh button sends a broadcast back to
 * this class. onReceive answers it by first redrawing with the cached cards in "refreshing" mode,
 * then starting a fresh fetch whose result replaces that view. Each page link is a nested-JSON
 * route wrapped into a PendingIntent, or the plain launch intent when the login has expired.
 */
package com.lanvitor.mars.widgets.desktop.cards.manager;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/**
 * 管理工具
 */
public class Provider extends BaseAppWidgetProvider {
    /**
     * Action of the refresh broadcast. It is built in the six-argument updateAppWidget and matched
     * in onReceive, so both must use this same string.
     */
    public static final String ACTION_REFRESH_CLICK = "com.lanvitor.appwidget.refresh.click";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the refresh click is handled here. Every other action, including the system's
        // widget update broadcasts, falls through to the base class.
        if (TextUtils.equals(ACTION_REFRESH_CLICK, intent.getAction())) {
            // The refresh intent always carries a one-element array with its own widget id, but a
            // null or foreign intent is tolerated by skipping.
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (null != ids) {
                for (int mAppWidgetId : ids) {
                    // Non-positive ids are ignored, matching the appWidgetId > 0 guards in the
                    // builder.
                    if (mAppWidgetId > 0) {
                        // Redraws at once from the card list and login flag stored in the refresh
                        // intent, with isClickRefresh true so the animated refresh icon shows. If
                        // the loginExpired extra is missing, it defaults to "not logged in
                        // locally".
                        updateAppWidget(context,
                                context.getSystemService(AppWidgetManager.class),
                                mAppWidgetId,
                                (ArrayList<NetWork.CardType>) intent.getSerializableExtra("cardTypes"),
                                intent.getBooleanExtra("loginExpired", !Helper.isLocalLogin()), true);
                        // Then starts a real fetch. When it returns, the widget is redrawn with
                        // isClickRefresh false, which stops the animation, or only the icons are
                        // swapped back on error.
                        updateAppWidget(context, context.getSystemService(AppWidgetManager.class), mAppWidgetId);
                    }
                }
            }
        } else {
            // Any action other than the refresh click goes to the base class.
            super.onReceive(context, intent);
        }
    }

    /**
     * Base-class hook used after a fetch. The cast requires cardTypes to be an ArrayList or null,
     * because the list is later stored in the refresh intent as a Serializable extra.
     */
    @Override
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, List<NetWork.CardType> cardTypes, boolean isLoginExpired) {
        updateAppWidget(context, appWidgetManager, appWidgetId, (ArrayList<NetWork.CardType>) cardTypes, isLoginExpired, false);
    }

    /**
     * Builds every view of the widget from scratch and pushes it with a full update. Counts come
     * from cardTypes, and every link depends on isLoginExpired. isClickRefresh only decides which
     * refresh icon is shown.
     */
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, ArrayList<NetWork.CardType> cardTypes, boolean isLoginExpired, boolean isClickRefresh) {
        Log.i("BaseAppWidget", "updateAppWidget " + isClickRefresh);
        // The layout is chosen by the same check in onError, so a partial update there targets the
        // same layout.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), Permissions.isMiuiWidgetDetailPageSupported(context) ? R.layout.widget_shortage_manager_xiaomi : R.layout.widget_shortage_manager);

        // 首页
        mRemoteViews.setOnClickPendingIntent(R.id.ll_content, createLaunchPendingIntent(context, 200));

        // 刷新
        mRemoteViews.setViewVisibility(R.id.btn_refresh_icon_fliper, isClickRefresh && !isLoginExpired ? View.VISIBLE : View.GONE);
        // Icon states: click refresh while logged in shows only the animated icon. A normal update
        // while logged in shows only the static icon. An expired login hides both.
        mRemoteViews.setViewVisibility(R.id.btn_refresh_icon, !isClickRefresh && !isLoginExpired ? View.VISIBLE : View.GONE);
        // With an expired login the button is INVISIBLE rather than GONE, so it keeps its space in
        // the layout but cannot be tapped.
        mRemoteViews.setViewVisibility(R.id.btn_refresh, !isLoginExpired ? View.VISIBLE : View.INVISIBLE);
        // 更新时间
        mRemoteViews.setTextViewText(R.id.tv_refresh_time, !isLoginExpired ? "更新于" + Helper.formatCurrentTime() : "暂无更新时间");


        // The refresh intent stores the current cards and login flag, so onReceive can redraw at
        // once without waiting for the network.
        Intent refreshClickIntent = new Intent(ACTION_REFRESH_CLICK);
        refreshClickIntent.putExtra("cardTypes", cardTypes);
        refreshClickIntent.putExtra("loginExpired", isLoginExpired);
        refreshClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        // A per-widget data URI makes the intents of different widgets unequal under
        // Intent.filterEquals, which ignores extras. Without it, all widgets sharing request code
        // 201 would share one PendingIntent and refresh the wrong id.
        refreshClickIntent.setData(Uri.fromParts("widget", String.valueOf(appWidgetId), null));
        // Explicit component so the broadcast reaches this provider class, or a subclass via
        // getClass(), rather than relying on a manifest action filter.
        refreshClickIntent.setComponent(new ComponentName(context.getPackageName(), getClass().getName()));
        // FLAG_CANCEL_CURRENT drops the previous PendingIntent for this widget, so the new
        // cardTypes and loginExpired extras take effect.
        mRemoteViews.setOnClickPendingIntent(R.id.btn_refresh, PendingIntent.getBroadcast(context, 201, refreshClickIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        // Host table from the SDK config. The "H5Page" entry is the base of both web-view links
        // below.
        Map hosts = SCConfig.with().getHostMap();
        String h5Host = (String) hosts.get("H5Page");


        UserDAO user = Helper.getUser();
        String shopName = "";
        String shopCode = "";
        // Shop name and code stay empty unless the user is logged in and not expired. The shop
        // filters below are then sent with no selected value.
        if (Helper.isLocalLogin() && !isLoginExpired) {
            shopName = user.getShopName();
            shopCode = user.getShopCode();
        }

        Helper.setUserInfo(mRemoteViews, isLoginExpired);

        // One request code per tile so their PendingIntents do not replace each other. 200 is the
        // home link and 201 is refresh. With requestCode++ in either branch the tiles get 202
        // (clues), 203 (orders), 204 cars, 205 approval and 206 sales data.
        int requestCode = 202;

        // Every tile block repeats this id check. For a non-positive id only the header, refresh
        // button and user info are set.
        if (appWidgetId > 0) {
            // 线索：当前门店、当天创建
            Map params = new HashMap();
            // Maps each field key to a filter descriptor. It is serialized to a JSON string and
            // stored as a string inside params, which is serialized again, so the page receives
            // JSON nested inside JSON.
            Map filterCoverParam = new HashMap();

            {
                Map field = new HashMap();
                field.put("code", "customer_field_shop_code");
                field.put("builtIn", true);
                field.put("canRead", true);
                field.put("display", true);
                field.put("editable", true);
                field.put("required", true);
                field.put("mounted", true);
                field.put("displayType", "default");
                field.put("inputType", "default");
                field.put("name", "门店");
                field.put("objCode", "scdo_shop");
                field.put("targetObjCode", "scdo_shop");
                field.put("type", "LOOKUP");
                field.put("key", "customer_field_shop_code");
                Map value = new HashMap();
                field.put("value", value);
                value.put("displayValue", "");
                List valueList = new ArrayList();
                value.put("values", valueList);
                // The shop is preselected only when both code and name are non-empty. Otherwise
                // displayValue stays "" and values stays an empty list.
                if (!TextUtils.isEmpty(shopCode) && !TextUtils.isEmpty(shopName)) {
                    value.put("displayValue", shopName);
                    Map valueItem = new HashMap();
                    valueItem.put("id", shopCode);
                    valueItem.put("name", shopName);
                    valueList.add(valueItem);
                }

                filterCoverParam.put("customer_field_shop_code", field);
            }

            {
                Map field = new HashMap();
                field.put("code", "customer_field_date_create");
                field.put("builtIn", false);
                field.put("display", true);
                field.put("editable", false);
                field.put("required", false);
                field.put("mounted", true);
                field.put("displayType", "dateTime");
                field.put("inputType", "range_input_box");
                field.put("name", "创建时间");
                field.put("type", "DATETIME");
                field.put("viewCode", "customer_view_list");
                field.put("key", "customer_field_date_create");

                Map value = new HashMap();
                field.put("value", value);
                // The locale affects only week rules. The day boundaries below use the device's
                // default time zone.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);

                // begin: 当天 00:00:00.000
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                // Only the time fields are reset, so the date stays today. For example, at 15:30
                // begin becomes today 00:00:00.000 and end becomes today 23:59:59.999, both in
                // epoch milliseconds.
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                value.put("begin", calendar.getTimeInMillis());

                // end: 当天 23:59:59.999
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                value.put("end", calendar.getTimeInMillis());

                value.put("relativeTimeCode", "");
                value.put("empty", true);
                filterCoverParam.put("customer_field_date_create", field);
            }

            params.put("route", "/CRM/Customer/List");
            params.put("viewCode", "customer_view_list");
            // The inner JSON string is what the target page reads as its filter preset.
            params.put("filterCoverParam", GsonHelper.getInstance().toJson(filterCoverParam));
            Intent intent = new Intent();
            try {
                // The JSON is URL-encoded because it contains characters such as &, = and ? that
                // would otherwise break the props query parameter. Only the first call returned by
                // create is used.
                IntellijCall intellijCall = IntellijCall.create("mars://open/reactnative?module=mars_rn_business&props=" + URLEncoder.encode(GsonHelper.getInstance().toJson(params), "UTF-8"))[0];
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every JVM must support, so this branch is not expected. If it
                // ran, the intent would carry no protocol extra.
                e.printStackTrace();
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Restricting the intent to this package keeps the tap inside the app.
            intent.setPackage(context.getPackageName());
            // 获取线索数
            NetWork.CardType cardByType = NetWork.getCardByType(cardTypes, "mars_customer_read");
            // The tile text comes from the card with code "mars_customer_read", with "-" passed as
            // the placeholder argument. The same card is attached to the intent as KEY_CARD_DATA.
            mRemoteViews.setTextViewText(R.id.tv_count_clue, NetWork.CardType.quantityEmptyOrNoFormat(cardByType, "-"));
            intent.putExtra("KEY_CARD_DATA", cardByType);
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_MANAGE_CLUE");

            // With an expired login the tile opens the launch page instead of the deep link. Both
            // branches still consume a request code, so the later tiles keep their fixed codes.
            PendingIntent pendingIntent = isLoginExpired ? createLaunchPendingIntent(context, requestCode++) : createPendingIntent(context, intent, requestCode++);
            mRemoteViews.setOnClickPendingIntent(R.id.btn_clues, pendingIntent);
        }

        if (appWidgetId > 0) {
            // 订单：当天创建，可选今天、昨天、最近3天、最近7天
            Map params = new HashMap();
            // Despite its name, this map is the filter preset, serialized under the same
            // "filterCoverParam" key as in the other tiles.
            Map routeParams = new HashMap();
            {
                Map field = new HashMap();
                field.put("code", "order_field_date_create");
                field.put("builtIn", false);
                field.put("display", true);
                field.put("editable", false);
                field.put("required", false);
                field.put("mounted", true);
                field.put("displayType", "dateTime");
                field.put("inputType", "range_input_box");
                field.put("name", "创建时间");
                field.put("type", "DATETIME");
                field.put("key", "order_field_date_create");

                Map value = new HashMap();
                field.put("value", value);
                Calendar calendar = Calendar.getInstance(Locale.CHINA);

                // begin: 当天 00:00:00.000
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                value.put("begin", calendar.getTimeInMillis());

                // end: 当天 23:59:59.999
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                value.put("end", calendar.getTimeInMillis());

                // Relative-date choices offered beside the absolute range. Each is a double-brace
                // map (an anonymous HashMap subclass) holding a code, a label and the type "DAY".
                List fs = new ArrayList();
                fs.add(new HashMap<String, Object>() {{
                    put("code", "order_field_date_create_time_JJAhYlR20K");
                    put("name", "今天");
                    put("type", "DAY");
                }});
                fs.add(new HashMap<String, Object>() {{
                    put("code", "order_field_date_create_time_Qfwx4lYaaa");
                    put("name", "昨天");
                    put("type", "DAY");
                }});
                fs.add(new HashMap<String, Object>() {{
                    put("code", "order_field_date_create_time_JTOml2ZKdr");
                    put("name", "最近3天");
                    put("type", "DAY");
                }});
                fs.add(new HashMap<String, Object>() {{
                    put("code", "order_field_date_create_time_rCs545mYJ1");
                    put("name", "最近7天");
                    put("type", "DAY");
                }});
                value.put("relativeTimeTags", fs);

                value.put("empty", true);
                routeParams.put("order_field_date_create", field);
            }

            {
                Map field = new HashMap();
                field.put("code", "order_field_shop_code");
                field.put("canRead", true);
                field.put("editable", true);
                field.put("display", true);
                field.put("builtIn", false);
                field.put("required", false);
                field.put("displayType", "default");
                field.put("inputType", "check_box");
                field.put("name", "门店");
                field.put("objCode", "scdo_shop");
                field.put("targetObjCode", "scdo_shop");
                field.put("type", "LOOKUP");
                field.put("key", "order_field_shop_code");
                field.put("mounted", true);
                Map value = new HashMap();
                field.put("value", value);
                value.put("displayValue", "");
                List valueList = new ArrayList();
                value.put("values", valueList);
                if (!TextUtils.isEmpty(shopCode) && !TextUtils.isEmpty(shopName)) {
                    value.put("displayValue", shopName);
                    Map valueItem = new HashMap();
                    valueItem.put("id", shopCode);
                    valueItem.put("name", shopName);
                    // Unlike the clue and car shop filters, the order shop item also carries
                    // "number" set to 1.
                    valueItem.put("number", 1);
                    valueList.add(valueItem);
                }
                routeParams.put("order_field_shop_code", field);
            }

            {
                Map field = new HashMap();
                field.put("code", "order_field_operation_phase");
                field.put("mounted", true);
                field.put("canRead", true);
                field.put("editable", true);
                field.put("display", true);
                field.put("builtIn", false);
                field.put("required", false);
                field.put("displayType", "tag");
                field.put("inputType", "check_box");
                field.put("name", "订单状态");
                field.put("type", "RADIO");
                field.put("key", "order_field_operation_phase");
                // Order status filter preselected with three fixed phase-node codes.
                Map values = new HashMap();
                field.put("value", values);
                List valueList = new ArrayList();
                values.put("values", valueList);
                valueList.add("FqOE4vEjut_phase_node_A6Q1MoHtTp");
                valueList.add("FqOE4vEjut_phase_node_wY6dJUxcu4");
                valueList.add("FqOE4vEjut_phase_node_1LQVetrqSm");

                routeParams.put("order_field_operation_phase", field);
            }

            params.put("route", "/Order/List");
            params.put("viewCode", "order_view_list");
            params.put("filterCoverParam", GsonHelper.getInstance().toJson(routeParams));
            Intent intent = new Intent();
            try {
                IntellijCall intellijCall = IntellijCall.create("mars://open/reactnative?module=mars_rn_business&props=" + URLEncoder.encode(GsonHelper.getInstance().toJson(params), "UTF-8"))[0];
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());

            // 获取已售车源数
            NetWork.CardType cardByType = NetWork.getCardByType(cardTypes, "mars_order_read");
            mRemoteViews.setTextViewText(R.id.tv_count_selled, NetWork.CardType.quantityEmptyOrNoFormat(cardByType, "-"));
            intent.putExtra("KEY_CARD_DATA", cardByType);
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_MANAGE_ORDER");

            PendingIntent pendingIntent = isLoginExpired ? createLaunchPendingIntent(context, requestCode++) : createPendingIntent(context, intent, requestCode++);
            mRemoteViews.setOnClickPendingIntent(R.id.btn_selled, pendingIntent);
        }


        // The on-sale car tile needs only a shop filter, so it builds one field directly without
        // an inner block.
        if (appWidgetId > 0) {
            // 在架车源
            Map field = new HashMap();
            field.put("code", "car_field_shop_code");
            field.put("required", true);
            field.put("editable", true);
            field.put("display", true);
            field.put("viewCode", "car_on_sale");
            field.put("mounted", true);
            field.put("displayType", "page");
            field.put("inputType", "check_box");
            field.put("name", "门店");
            field.put("objCode", "scdo_shop");
            field.put("type", "LOOKUP");
            field.put("targetObjCode", "scdo_shop");
            field.put("key", "car_field_shop_code");

            Map value = new HashMap();
            field.put("value", value);
            value.put("displayValue", "");
            List valueList = new ArrayList();
            value.put("values", valueList);
            if (!TextUtils.isEmpty(shopCode) && !TextUtils.isEmpty(shopName)) {
                value.put("displayValue", shopName);
                Map valueItem = new HashMap();
                valueItem.put("id", shopCode);
                valueItem.put("name", shopName);
                valueList.add(valueItem);
            }

            // Same routing shape as the other tiles: route, viewCode and the JSON-string filter
            // preset.
            Map params = new HashMap();
            params.put("route", "/ERP/Car/List");
            params.put("viewCode", "car_on_sale");

            Map filterCoverParam = new HashMap();
            filterCoverParam.put("car_field_shop_code", field);
            params.put("filterCoverParam", GsonHelper.getInstance().toJson(filterCoverParam));

            Intent intent = new Intent();
            try {
                IntellijCall intellijCall = IntellijCall.create("mars://open/reactnative?module=mars_rn_business&props=" + URLEncoder.encode(GsonHelper.getInstance().toJson(params), "UTF-8"))[0];
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());

            // 获取在架车源数
            NetWork.CardType cardByType = NetWork.getCardByType(cardTypes, "mars_car_read");
            mRemoteViews.setTextViewText(R.id.tv_count_onsell, NetWork.CardType.quantityEmptyOrNoFormat(cardByType, "-"));
            intent.putExtra("KEY_CARD_DATA", cardByType);
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_MANAGE_CAR");
            PendingIntent pendingIntent = isLoginExpired ? createLaunchPendingIntent(context, requestCode++) : createPendingIntent(context, intent, requestCode++);
            mRemoteViews.setOnClickPendingIntent(R.id.btn_onsale, pendingIntent);
        }

        if (appWidgetId > 0) {
            Intent intent = new Intent();
            try {
                // The approval page is a web view. Its full address (H5 host plus path) is
                // URL-encoded into the url query parameter of the route.
                IntellijCall intellijCall = IntellijCall.create("mars://open/webv?url=" + URLEncoder.encode(h5Host + "/projects/saas-f2e/saas-f2e-h5-tool-app/#/business/approval/index", "UTF-8"))[0];
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());

            // 待处理数
            NetWork.CardType cardByType = NetWork.getCardByType(cardTypes, "audit_pending");
            mRemoteViews.setTextViewText(R.id.tv_count_todo, NetWork.CardType.quantityEmptyOrNoFormat(cardByType, "-"));
            intent.putExtra("KEY_CARD_DATA", cardByType);
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_MANAGE_APPROVAL");
            PendingIntent pendingIntent = isLoginExpired ? createLaunchPendingIntent(context, requestCode++) : createPendingIntent(context, intent, requestCode++);
            mRemoteViews.setOnClickPendingIntent(R.id.btn_todo, pendingIntent);
        }

        if (appWidgetId > 0) {
            Intent intent = new Intent();
            // The sales-data route is attached only while the login is valid. When expired, this
            // intent is not used, since the launch intent is chosen below.
            if (!isLoginExpired) {
                // The route string leaves url empty and supplies it through put, so the H5 address
                // is not hand-encoded into the string.
                IntellijCall intellijCall = IntellijCall.create("mars://open/jarvisWebview?url=&nav[translucentStatusAndTitle]=true&nav[statusBarStyle]=dark&nav[enable]=false")[0];
                intellijCall.put("url", h5Host + "/projects/Mars_WEB/salers-data/#/");
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }

            //销售数据
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setPackage(context.getPackageName());

            // This tile shows no count. The card is only attached for the intent receiver.
            NetWork.CardType cardByType = NetWork.getCardByType(cardTypes, "card_floor_sale_data");
            intent.putExtra("KEY_CARD_DATA", cardByType);
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_MANAGE_REPORT");
            // Uses request code 206, the last in the 202–206 series.
            mRemoteViews.setOnClickPendingIntent(R.id.btn_saler_data, isLoginExpired ? createLaunchPendingIntent(context, requestCode++) : createPendingIntent(context, intent, requestCode++));
        }
        // A full update replaces every view the host holds for this id, so every view must be set
        // above on each call.
        appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews);
    }

    @Override
    protected void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        Log.i("BaseAppWidget", "updateAppWidget " + appWidgetId);
        // Without a local login there is nothing to fetch. The widget is drawn in the expired
        // state with no cards, so every tile opens the launch page.
        if (!Helper.isLocalLogin()) {
            updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            return;
        }
        NetWork.getData("ManagementAssistantCard", new NetWork.CallBack<List<NetWork.CardType>>() {
            @Override
            public void onResp(List<NetWork.CardType> cardTypes) {
                // Fresh data: redraws fully with isClickRefresh false, which stops the refresh
                // animation and updates the time text.
                Provider.this.updateAppWidget(context, appWidgetManager, appWidgetId, cardTypes, false);
            }

            @Override
            public void onError() {
                // On error only the two refresh icons are changed, through a partial update. The
                // previous counts, links and update time remain on screen.
                RemoteViews remoteView = new RemoteViews(context.getPackageName(), Permissions.isMiuiWidgetDetailPageSupported(context) ? R.layout.widget_shortage_manager_xiaomi : R.layout.widget_shortage_manager);
                remoteView.setViewVisibility(R.id.btn_refresh_icon_fliper, View.GONE);
                remoteView.setViewVisibility(R.id.btn_refresh_icon, View.VISIBLE);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteView);
            }

            @Override
            public void noLogin() {
                // The server reports no login: same expired-state drawing as the local check
                // above.
                Provider.this.updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            }
        });
    }
}
