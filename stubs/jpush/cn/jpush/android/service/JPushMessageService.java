// Stand-in for the JPush SDK's message service (push service, not rebuilt). The app declares its
// subclass in the manifest for the action SERVICE_MESSAGE; no push server is reached, so what a
// caller (a test) hands to messageArrived / notificationOpened goes to that declared service, as
// the SDK hands on what its connection receives.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService extends Service {

    private static final String ACTION_SERVICE_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";

    /** A pass-through (custom) message arrived. */
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    /** A notification was shown in the system tray. */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /** The user tapped a notification in the system tray. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A pass-through message from the push server reaches the app's declared service. */
    public static void messageArrived(Context context, CustomMessage message) {
        JPushMessageService service = declared(context);
        if (service != null) {
            service.onMessage(context.getApplicationContext(), message);
        }
    }

    /** The user taps a notification of the push server's: the app's declared service hears it. */
    public static void notificationOpened(Context context, NotificationMessage message) {
        JPushMessageService service = declared(context);
        if (service != null) {
            service.onNotifyMessageOpened(context.getApplicationContext(), message);
        }
    }

    /** A new instance of the service the manifest declares for SERVICE_MESSAGE, or null. */
    private static JPushMessageService declared(Context context) {
        Intent intent = new Intent(ACTION_SERVICE_MESSAGE).addCategory(context.getPackageName())
                .setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return null;
        }
        try {
            return (JPushMessageService) Class.forName(services.get(0).serviceInfo.name, true,
                    context.getClassLoader()).newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
