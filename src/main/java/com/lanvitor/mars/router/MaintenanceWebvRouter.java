/*
 * Opens the maintenance order draft web screen with url, recordId and vin as string Intent extras;
 * it starts the Activity and sends no callback.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.mars.maintenance.MaintenanceWebviewActivity;

/**
 * 维保订单草稿 webview
 */
public class MaintenanceWebvRouter {
  public static void openMaintenanceWebv(final Context context, final int callbackId,
      String url, String recordId, String vin) {
    Intent intent = new Intent(context, MaintenanceWebviewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("recordId", recordId);
    intent.putExtra("vin", vin);
    context.startActivity(intent);
  }

}
