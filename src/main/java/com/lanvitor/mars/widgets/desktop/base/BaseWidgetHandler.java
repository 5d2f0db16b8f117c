/*
 * Default click handler that reads a serialized route under "protocol" and the card under
 * KEY_CARD_DATA. It follows the route only when the card exists and reports permission. A missing
 * card only logs a warning, and a denied card shows a short toast.
 */
package com.lanvitor.mars.widgets.desktop.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.widgets.desktop.net.NetWork;

public class BaseWidgetHandler implements IWidgetActionHandler {

    @Override
    public void handleAction(Context context, Bundle extras) {
        handleIntent(context, extras);
    }

    public static void handleIntent(Context context, Bundle bundle) {
        handleIntent(context, bundle, null);
    }

    public static void handleIntent(Context ctx, Bundle bundle, Callback callback) {
        // Any exception is caught and printed, including one from a null bundle or from extras of
        // the wrong type, so such a click fails silently.
        try {
            RouteIntent routeIntent = (RouteIntent) bundle.getSerializable("protocol");
            NetWork.CardType cardData = (NetWork.CardType) bundle.getSerializable(BaseAppWidgetProvider.KEY_CARD_DATA);

            if (cardData == null) {
                Log.w("BaseWidgetHandler", "必须要配置 " + BaseAppWidgetProvider.KEY_CARD_DATA + " : NetWork.CardType");
            } else {
                if (!cardData.hasPermission()) {
                    Toast.makeText(ctx, "没有权限", Toast.LENGTH_SHORT).show();
                } else {
                    Router.parse(routeIntent).call(ctx, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
