/*
 * Renders the purchasing-assistant desktop widget, showing a count and five shortcut buttons that
 * each open a route inside the app. The three-argument updateAppWidget picks how to fill the
 * widget. If there is no local login it renders the logged-out state at once. Otherwise it asks
 * NetWork.getData for "PurchasingAssistantCard" and renders from the callback's card list. The
 * five-argument overload builds the RemoteViews and pushes them. Logged in, each button gets a
 * PendingIntent whose Intent carries a router protocol, the widget id, card data and an event key.
 * Logged out, every button just launches the app.
 */
package com.lanvitor.mars.widgets.desktop.cards.caigou;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.R;
import com.lanvitor.mars.widgets.desktop.base.BaseAppWidgetProvider;
import com.lanvitor.mars.widgets.desktop.cards.Helper;
import com.lanvitor.mars.widgets.desktop.net.NetWork;
import com.lanvitor.mars.widgets.desktop.net.Permissions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Provider extends BaseAppWidgetProvider {

    @Override
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, List<NetWork.CardType> cardTypes, boolean noLogin) {
        Log.i("BaseAppWidget", "updateAppWidget " + appWidgetId);
        // Uses the alternate layout only when Permissions.isMiuiWidgetDetailPageSupported returns
        // true. Both layouts must define the same view ids, because every later call targets them
        // by id.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                Permissions.isMiuiWidgetDetailPageSupported(context) ?
                        R.layout.widget_shortage_caigou_xiaomi : R.layout.widget_shortage_caigou);
        // Tapping anywhere outside the buttons opens the app's launch intent. Request code 10012
        // sits outside the 400-405 range used below, so it never replaces a button's
        // PendingIntent, and FLAG_CANCEL_CURRENT swaps out the one set by an earlier refresh.
        remoteViews.setOnClickPendingIntent(R.id.root, PendingIntent.getActivity(context,
                10012, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT));
        Map<String, String> hostMap = SCConfig.with().getHostMap();
        String h5Host = hostMap.get("H5Page");
        // Each button needs its own request code, because PendingIntents whose Intents differ only
        // in extras would otherwise be merged into one. Here they are btn_search 400,
        // btn_car_identify 401, ll_today_onsell 402, tv_count 403, btn_maintanence 404 and
        // btn_car_price 405.
        int requestCode = 400;
        // The "floor_thbc" card is used only for the count text. When logged out, cardTypes is
        // null.
        NetWork.CardType searchCard = NetWork.getCardByType(cardTypes, "floor_thbc");
        Helper.setUserInfo(remoteViews, noLogin);
        // The count is set before the id check, so a widget with an id of zero or less still shows
        // it, with "-" as the fallback argument.
        remoteViews.setTextViewText(R.id.tv_count, NetWork.CardType.quantityEmptyOr(searchCard, "-"));

        // Every button block runs only for a positive widget id. For any other id the widget gets
        // only its layout, the root click, the user info and the count.
        if (appWidgetId > 0) {
            Intent intent = new Intent();
            // When logged out no protocol is attached. That Intent is then never used, because the
            // ternary below picks createLaunchPendingIntent instead.
            if (!noLogin) {
                IntellijCall intellijCall = IntellijCall.create("mars://open/jarvisWebview?url=")[0];
                intellijCall.put("url", h5Host + "/projects/Mars_WEB/web-app-search-h5/#/home");
                Map<String, Object> nav = new HashMap<>();
                nav.put("enable", false);
                nav.put("translucentMode", true);
                nav.put("translucentStatusAndTitle", true);
                nav.put("statusBarStyle", "dark");
                intellijCall.put("nav", nav);
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            // The search button sends the default card rather than one looked up from cardTypes.
            intent.putExtra("KEY_CARD_DATA", NetWork.CardType.getDefault());
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ASSESS_SEARCH");
            // Only one branch of the ternary runs, so requestCode advances by exactly one per
            // button in either login state.
            PendingIntent defaultGoBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_search, defaultGoBtnPendingIntent);
        }

        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!noLogin) {
                IntellijCall intellijCall = IntellijCall.create("mars://open/jarvisWebview?url=")[0];
                intellijCall.put("url", h5Host + "/projects/Mars_WEB/web-app-mars-acquisition-assistant/#/vin/main");
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            // The identify button and the two trade targets below both send the "shougouzhushou"
            // card, each tagged with its own event key.
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "shougouzhushou"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ASSESS_IDENTIFICATION");
            PendingIntent messageBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_car_identify, messageBtnPendingIntent);
        }

        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!noLogin) {
                IntellijCall intellijCall = IntellijCall.create("mars://choose/tab?name=car")[0];
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "shougouzhushou"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ASSESS_TRADE");
            PendingIntent todayOnSellBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.ll_today_onsell, todayOnSellBtnPendingIntent);
            // tv_count reuses the same Intent as ll_today_onsell, so both open the car tab. It
            // takes the next code, 403, so the two PendingIntents stay separate.
            PendingIntent tv_count = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.tv_count, tv_count);
        }


        if (appWidgetId > 0) {
            Intent intent = new Intent();
            try {
                // Here the H5 address is URL-encoded straight into the webv query string instead
                // of being set through put("url"). The protocol is attached even when logged out,
                // but then the launch PendingIntent is chosen and this Intent goes unused.
                intent.putExtra("protocol", IntellijCall.create("mars://open/webv?url=" + URLEncoder.encode(h5Host + "/projects/Mars_WEB/web-app-h5-weibao/#/index", "UTF-8"))[0].toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "scfw_historical_car_condition"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ASSESS_CONDITION");
            PendingIntent messageBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_maintanence, messageBtnPendingIntent);
        }

        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!noLogin) {
                IntellijCall intellijCall = IntellijCall.create("mars://open/webv?url=")[0];
                // This opens the "four" card's H5 form through webv, using put("url") without
                // manual encoding.
                intellijCall.put("url", h5Host+"/projects/Mars_WEB/web-app-mars-web-gujia/#/helperForm");
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "four"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ASSESS_APPRAISAL");
            PendingIntent defeatBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_car_price, defeatBtnPendingIntent);
        }


        // Nothing is shown until this single push, so every setter above only edits the local
        // RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    protected void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        Log.i("BaseAppWidget", "updateAppWidget " + appWidgetId);
        // Without a local login the network call is skipped and the logged-out state is drawn
        // straight away, with null card data.
        if (!Helper.isLocalLogin()) {
            updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            return;
        }
        // The update finishes asynchronously: rendering happens in whichever callback NetWork
        // invokes.
        NetWork.getData("PurchasingAssistantCard", new NetWork.CallBack<List<NetWork.CardType>>() {
            @Override
            public void onResp(List<NetWork.CardType> cardType) {
                updateAppWidget(context, appWidgetManager, appWidgetId, cardType, false);
            }

            @Override
            public void noLogin() {
                // A noLogin reply from the server renders the same logged-out state as the local
                // check.
                updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            }

            @Override
            public void onError() {
            }
        });
    }

}
