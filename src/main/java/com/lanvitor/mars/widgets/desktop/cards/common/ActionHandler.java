/*
 * Handles widget click actions that carry a "resultAction" extra. For "postScan", the value the
 * quick-operation widget's scan button sets, it runs handleIntent with a callback. That callback
 * reads the scanner's result map and opens a page chosen by its "plug" entry. A QR code is opened
 * as a web page. A VIN or driving-licence result opens the acquisition assistant's VIN page with
 * the number appended. Every other action goes to the base handler unchanged.
 */
package com.lanvitor.mars.widgets.desktop.cards.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.widgets.desktop.base.BaseWidgetHandler;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 小部件 Action 处理
 *
 */
public class ActionHandler extends BaseWidgetHandler {

    @Override
    public void handleAction(Context context, Bundle bundle) {
        String resultAction = bundle.getString("resultAction");
        if (TextUtils.equals("postScan", resultAction)) {
            // The callback follows a chain of guards: it stops silently if "success" is missing or
            // false, if "plug" is missing, or if the chosen plug has no "data" map.
            handleIntent(context, bundle, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    try {
                        if (!result.containsKey("success")) {
                            return;
                        }
                        // The unboxing cast throws if "success" maps to null or to a non-Boolean.
                        // Like any cast failure in this block, that is caught below and only
                        // printed.
                        if (!(boolean) result.get("success")) {
                            // 操作失败，或者取消
                            return;
                        }
                        if (!result.containsKey("plug")) {
                            return;
                        }
                        String plug = (String) result.get("plug");
                        if (TextUtils.equals(plug, "QRCode")) {
                            if (!result.containsKey("data")) {
                                return;
                            }
                            String qrcodeResult = (String) ((Map) result.get("data")).get("qrcodeResult");
                            if (TextUtils.isEmpty(qrcodeResult)) {
                                return;
                            }
                            // Results containing the "_uuuse_jvs_=" marker are passed raw as the
                            // jarvisWebview url parameter. Any other text is URL-encoded into a
                            // webv route, so characters such as & or # in the scanned text cannot
                            // break the route's own query.
                            if (qrcodeResult.contains("_uuuse_jvs_=")) {
                                IntellijCall intellijCall = IntellijCall.create("mars://open/jarvisWebview")[0];
                                intellijCall.put("url", qrcodeResult).call(context);
                            } else {
                                Router.parse("mars://open/webv?url=" + URLEncoder.encode(qrcodeResult, "UTF-8")).call(context);
                            }
                        } else if (TextUtils.equals(plug, "VIN")) {
                            if (!result.containsKey("data")) {
                                return;
                            }
                            String vinResult = (String) ((Map) result.get("data")).get("VINResult");
                            // The H5 host is read at click time from SCConfig, so a changed host
                            // map takes effect without rebuilding the widget.
                            String h5Host = SCConfig.with().getHostMap().get("H5Page");
                            IntellijCall intellijCall = IntellijCall.create("mars://open/jarvisWebview")[0];
                            intellijCall.put("url", h5Host + "/projects/Mars_WEB/web-app-mars-acquisition-assistant/#/vin/main?vin=" + vinResult).call(context);
                        } else if (TextUtils.equals(plug, "drivingLicense")) {
                            if (!result.containsKey("data")) {
                                return;
                            }
                            // The driving-licence plug reports its number under "vehicleVinNumber"
                            // instead of "VINResult".
                            String vehicleVinNumber = (String) ((Map) result.get("data")).get("vehicleVinNumber");
                            String h5Host = SCConfig.with().getHostMap().get("H5Page");
                            IntellijCall intellijCall = IntellijCall.create("mars://open/jarvisWebview")[0];
                            intellijCall.put("url", h5Host + "/projects/Mars_WEB/web-app-mars-acquisition-assistant/#/vin/main?vin=" + vehicleVinNumber).call(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Every action other than "postScan", including a bundle with no resultAction, goes to
            // the base handler.
            super.handleAction(context, bundle);
        }
    }

}
