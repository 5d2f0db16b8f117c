/*
 * System handler that gates video playback on the network type. On Wi-Fi, or once the user has
 * accepted, it answers "0" at once. Otherwise it shows a confirm dialog, and the result is set
 * only when a button is tapped: "1" for cancel, "0" for yes. Acceptance is remembered in an
 * instance field, so later calls on the same handler skip the dialog.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.util.NetUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听视频播放
 */
class InterceptPlayVideoHandler extends JarvisWebviewSystemsHandler {
    private static final String RESULT = "result";

    /**
     * Set to true only by the dialog's positive button and never reset here. It lives as long as
     * this handler instance.
     */
    private boolean isAllowedPlayVideo = false;

    @Override
    public void dealEvent(JarvisWebviewFragment jarvisWebviewFragment,
                          final JarvisWebviewData<Map, Map> jarvisWebviewData) {
        final FragmentActivity activity = jarvisWebviewFragment.getLifecycleActivity();
        if (activity == null) {
            return;
        }

        NetUtil.NetworkType networkType = NetUtil.getNetworkType(activity);
        // Only NETWORK_WIFI counts as free playback; every other type leads to the dialog unless
        // already allowed.
        final boolean isWifi = (NetUtil.NetworkType.NETWORK_WIFI == networkType);

        // One map is shared by both button listeners, which is why it is final.
        final Map<String, String> result = new HashMap<>(2);
        if (isWifi || isAllowedPlayVideo) {
            result.put(RESULT, "0");
            jarvisWebviewData.setResult(result);
        } else {
            // The result is delivered asynchronously from the button listeners, not when dealEvent
            // returns.
            new AlertDialog
                    .Builder(activity)
                    .setMessage(R.string.jarvis_webview_play_video_alert)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.put(RESULT, "1");
                            jarvisWebviewData.setResult(result);
                            dialog.dismiss();
                            // Reports the click to the tracking helper after the dialog is
                            // dismissed.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.put(RESULT, "0");
                            // Set before the result is delivered, so any later request on this
                            // instance plays without asking.
                            isAllowedPlayVideo = true;
                            jarvisWebviewData.setResult(result);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .show();
        }
    }
}
