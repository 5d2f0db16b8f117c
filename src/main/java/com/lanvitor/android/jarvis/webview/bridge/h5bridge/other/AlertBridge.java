/*
 * Shows a native two-button alert for the web page and reports back to JavaScript which button was
 * tapped. onTriggered builds the dialog from the item's title, message, cancel label and other
 * label. The negative button answers with action 0 and the positive button with action 1. Each
 * listener sends its result before dismissing the dialog, then records the click with the tracking
 * helper.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.AlertBridgeItem;
import com.lanvitor.android.jarvis.webview.bridge.model.AlertBridgeResultItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

public class AlertBridge extends JarvisWebviewJsBridge<AlertBridgeItem, AlertBridgeResultItem> {
    private static final String ALERT_BRIDGE = "AlertBridge";

    @Override
    public void onTriggered(final JarvisWebviewFragment jarvisWebviewFragment, String arg, AlertBridgeItem alertBridgeItem, final JsToNativeCallBack<AlertBridgeResultItem> jsToNativeCallBack) {
        FragmentActivity activity = jarvisWebviewFragment.getLifecycleActivity();
        // A detached fragment has no activity to host the dialog, so the request is dropped and
        // JavaScript never gets a reply.
        if (activity == null) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setTitle(alertBridgeItem.getTitle())
                .setMessage(alertBridgeItem.getMessage())
                .setNegativeButton(alertBridgeItem.getCancel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertBridgeResultItem resultItem = new AlertBridgeResultItem();
                        // Action 0 tells the page the cancel (negative) button was pressed.
                        resultItem.setAction(0);
                        jsToNativeCallBack.callBack(resultItem);
                        dialog.dismiss();

                        // Tracking runs after the callback and dismiss, so the page gets its
                        // answer before tracking work starts.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setPositiveButton(alertBridgeItem.getOther(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertBridgeResultItem resultItem = new AlertBridgeResultItem();
                        // Action 1 marks the "other" (positive) button.
                        resultItem.setAction(1);
                        jsToNativeCallBack.callBack(resultItem);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        // Closing the dialog with back or an outside tap runs neither listener, so in that case
        // the JS callback is never invoked.
        alertDialog.show();
    }


    @Override
    public String nameOfBridge() {
        return ALERT_BRIDGE;
    }
}
