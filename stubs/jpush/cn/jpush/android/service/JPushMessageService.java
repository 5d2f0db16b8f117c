// Stand-in for the JPush SDK's message receiver (push service, not rebuilt). No push server is
// reached: a caller (a test) hands a message to the app's subclass through these callbacks.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService {

    /** A pass-through (custom) message arrived. */
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    /** A notification was shown in the system tray. */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /** The user tapped a notification in the system tray. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
