/*
 * Renders the quick-operation desktop widget with five buttons: search, add car, new assessment,
 * new customer and scan. The three-argument updateAppWidget checks the local login. Without one it
 * draws the logged-out state. With one it fetches "QuickOperationCard" through NetWork.getData and
 * renders from the result. The five-argument overload builds each button's PendingIntent from an
 * Intent holding a router protocol, the widget id, card data and an event key. When logged out,
 * every button falls back to launching the app. The scan button also sets resultAction "postScan",
 * which ActionHandler uses to route the scanner's result once it comes back.
 */
package com.lanvitor.mars.widgets.desktop.cards.common;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provider "常用功能"
 *
 */
public class Provider extends BaseAppWidgetProvider {

    @Override
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, List<NetWork.CardType> cardTypes, boolean noLogin) {
        Log.i("BaseAppWidget", "updateAppWidget " + appWidgetId);
        // Uses the alternate layout only when Permissions.isMiuiWidgetDetailPageSupported returns
        // true. Both layouts must share the view ids used below.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                Permissions.isMiuiWidgetDetailPageSupported(context) ?
                        R.layout.widget_shortage_xiaomi : R.layout.widget_shortage);
        // The root click opens the app's launch intent under request code 10012, away from the
        // 300-304 button codes. FLAG_CANCEL_CURRENT replaces the one from the previous refresh.
        remoteViews.setOnClickPendingIntent(R.id.root, PendingIntent.getActivity(context,
                10012, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT));
        Helper.setUserInfo(remoteViews, noLogin);
        Map<String, String> hostMap = SCConfig.with().getHostMap();
        String h5Host = hostMap.get("H5Page");
        // Codes start at 300 here, against 400 in the purchasing widget, giving iv_search 300,
        // btn_publish_car 301, btn_new_eva 302, btn_new_customer 303 and btn_scan 304. Distinct
        // codes keep PendingIntents that differ only in extras from being merged.
        int requestCode = 300;
        // Each button block runs only for a positive widget id. Otherwise the widget keeps just
        // its layout, root click and user info.
        if (appWidgetId > 0) {
            Intent intent = new Intent();
            // The search target and its nav options match the purchasing widget's search button.
            // Only the event key and request code differ.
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
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ADD_SEARCH");
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.CardType.getDefault());
            // Only one ternary branch runs, so requestCode advances once per button whether or not
            // the user is logged in.
            PendingIntent defaultGoBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.iv_search, defaultGoBtnPendingIntent);
        }

        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!noLogin) {
                // The object and business-type codes travel in the route's own query string. A
                // "url" parameter is added alongside them.
                IntellijCall intellijCall = IntellijCall.create("mars://page/carAdd?objCode=car&businessTypeCode=car_default_type")[0];
                intellijCall.put("url", h5Host + "/projects/Mars_WEB/web-app-search-h5/#/home");
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "mars_car_add"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ADD_CAR");
            PendingIntent messageBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_publish_car, messageBtnPendingIntent);
        }

        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!noLogin) {
                // The new-assessment route carries its parameters entirely in the route string,
                // with no extra put calls.
                IntellijCall intellijCall = IntellijCall.create("mars://page/assessmentAdd?objCode=assessment&businessTypeCode=assessment_default_type")[0];
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ADD_PURCHASE");
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "mars_assess_add"));
            PendingIntent todayOnSellBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_new_eva, todayOnSellBtnPendingIntent);
        }


        if (appWidgetId > 0) {
            Intent intent = new Intent();
            try {
                // Nav options are written inline as nav[...] query parameters, and only the H5
                // address is URL-encoded. This route is attached regardless of login, but a
                // logged-out tap uses the launch PendingIntent instead.
                intent.putExtra("protocol", IntellijCall.create("mars://open/jarvisWebview?h5PopGestureRecognizer=false&nav[translucentStatusAndTitle]=true&nav[statusBarStyle]=dark&nav[enable]=false&url=" + URLEncoder.encode(h5Host + "/projects/Mars_WEB/web-app-mars-h5-customer/#/customer/addEdit", "UTF-8"))[0].toRouteIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "mars_customer_add"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ADD_CUSTOMER");
            PendingIntent messageBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_new_customer, messageBtnPendingIntent);
        }


        if (appWidgetId > 0) {
            Intent intent = new Intent();
            if (!noLogin) {
                // Configures the scanner for three plugs: QRCode, VIN and drivingLicense. VIN and
                // drivingLicense each get their own config map with a resultProtocol, VIN also
                // enables the torch tool, and typeTextsMap supplies the label for the take-scan
                // option.
                IntellijCall intellijCall = IntellijCall.create("mars://open/Kirin")[0];
                Map<String, Object> vinMap = new HashMap<>();
                intellijCall.put("VIN", vinMap);
                vinMap.put("resultProtocol", "dfc://open/kirinVINResult");
                List<String> vinToolsList = new ArrayList<String>();
                vinToolsList.add("torch");
                vinMap.put("tools", vinToolsList);

                Map<String, Object> parMap = new HashMap<>();
                intellijCall.put("typeTextsMap", parMap);
                parMap.put("takeScan", "拍行驶证");


                Map<String, Object> drivingLicenseMap = new HashMap<>();
                intellijCall.put("drivingLicense", drivingLicenseMap);

                drivingLicenseMap.put("resultProtocol", "mars://open/kiriDrivingLicenseResult");

                List<String> plugList = new ArrayList<>();
                intellijCall.put("plug", plugList);
                plugList.add("QRCode");
                plugList.add("VIN");
                plugList.add("drivingLicense");
                intent.putExtra("protocol", intellijCall.toRouteIntent());
            }
            intent.putExtra("appWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
            // Set in both login states. ActionHandler sees "postScan" and reads the scanner's
            // result map, dispatching on the plug names listed above.
            intent.putExtra("resultAction", "postScan");
            intent.putExtra("KEY_CARD_DATA", NetWork.getCardByType(cardTypes, "mars_scan"));
            Helper.setBuryData(intent, "XDFC_APP_ZMGJ_ADD_SCAN");
            PendingIntent scanBtnPendingIntent = noLogin ?
                    createLaunchPendingIntent(context, requestCode++)
                    : createPendingIntent(context, intent, requestCode++);
            remoteViews.setOnClickPendingIntent(R.id.btn_scan, scanBtnPendingIntent);
        }

        // All settings reach the home screen only through this one push.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    protected void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        Log.i("BaseAppWidget", "updateAppWidget " + appWidgetId);
        // Without a local login the fetch is skipped and the logged-out buttons are drawn
        // immediately.
        if (!Helper.isLocalLogin()) {
            updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            return;
        }
        // Rendering happens later in one of the callbacks: either with the returned card list, or
        // logged out if the server replies noLogin.
        NetWork.getData("QuickOperationCard", new NetWork.CallBack<List<NetWork.CardType>>() {
            @Override
            public void onResp(List<NetWork.CardType> cardType) {
                updateAppWidget(context, appWidgetManager, appWidgetId, cardType, false);
            }

            @Override
            public void noLogin() {
                updateAppWidget(context, appWidgetManager, appWidgetId, null, true);
            }

            @Override
            public void onError() {

            }
        });
    }

}
