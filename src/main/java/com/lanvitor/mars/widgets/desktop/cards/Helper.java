/*
 * Static helpers shared by widget cards. They fill the user name and shop into RemoteViews,
 * resolve the current user across processes, format counts and times, and tag click intents with a
 * statistics type that sendBury later reports. The user lookup relies on the shared static
 * cachedUser, which BaseAppWidgetProvider fills from refresh broadcasts so that code outside the
 * app process can show a user without a cross-process query.
 */
package com.lanvitor.mars.widgets.desktop.cards;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.widgets.desktop.UserProvider;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Helper {

    public static void setUserInfo(RemoteViews remoteViews, boolean sessionExpire) {
        // An expired session shows the logged-out text even if a user is available, and the shop
        // line is cleared.
        if (sessionExpire) {
            remoteViews.setTextViewText(R.id.tv_name, "未登录");
            remoteViews.setTextViewText(R.id.tv_shop, "");
            return;
        }

        UserDAO user = getUser();
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            remoteViews.setTextViewText(R.id.tv_name, "未登录");
            remoteViews.setTextViewText(R.id.tv_shop, "");
        } else {
            remoteViews.setTextViewText(R.id.tv_name, user.getUserName());
            remoteViews.setTextViewText(R.id.tv_shop, user.getShopName());
        }

    }

    public static Intent getLaunchIntent() {
        return App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
    }

    /**
     * Consulted by getUser only when isAppProcess is false, and only if its id is non-empty.
     */
    private static UserDAO cachedUser;

    public static void setCachedUser(UserDAO cachedUser) {
        Helper.cachedUser = cachedUser;
    }

    public static boolean isLocalLogin() {
        UserDAO user = getUser();

        return user != null && !TextUtils.isEmpty(user.getUserId());
    }

    public static String formatCurrentTime() {
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(now);
    }


    public static String formatNumber(String number) {
        if (number.length() > 4) {
            // Values longer than four characters are shown in thousands, rounded half-up to two
            // decimals: "12345" becomes 12.35 and then "12.35K". Non-numeric text of that length
            // throws NumberFormatException.
            String d = BigDecimal.valueOf(Double.valueOf(number) / 1000).setScale(2, RoundingMode
                    .HALF_UP).doubleValue() + "";

            // Trailing zeros and then a bare dot are stripped, and the contains(".") check stops
            // trimming once the dot is gone. For example, "10000" gives "10.0", then "10.", then
            // "10", so the zero before the dot survives.
            while (d.contains(".") && (d.endsWith("0") || d.endsWith(".")) && d.length() > 1) {
                d = d.substring(0, d.length() - 1);
            }
            return d + "K";
        }
        return number;
    }

    public static UserDAO getUser() {
        // When isAppProcess is true, the session is used directly. Elsewhere the order is the
        // cached user, then a query to UserProvider while the main process runs, then the local
        // session once that process is gone.
        if (App.getInstance().isAppProcess()) {
            // 模块进程
            return AppSession.getInstance().getUser();
        } else {
            // 其他进程
            if (cachedUser != null && !TextUtils.isEmpty(cachedUser.getUserId())) {
                return cachedUser;
            }
            if (isMainProcessAlive(App.getInstance())) {
                Cursor cursor = App.getInstance().getContentResolver().query(UserProvider.USER_CONTENT_URI, null,
                        null, null, null);
                if (cursor == null) {
                    return null;
                }
                Serializable serializable;
                try {
                    // The user travels in the cursor's extras rather than its rows, and closing in
                    // finally releases the cursor even if reading the extras throws.
                    serializable = cursor.getExtras().getSerializable("BUNDLE_KEY_USER");
                } finally {
                    cursor.close();
                }
                if (serializable == null) {
                    return null;
                }
                return (UserDAO) serializable;
            } else {
                // 主进程已死亡
                return AppSession.getInstance().getUser();
            }
        }
    }


    /**
     * 判断是否存在这样的APP进程
     *
     * @param context packagename 默认取此进程
     * @return true 表示存在
     */
    public static boolean isMainProcessAlive(Context context) {
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);
            String packagename = context.getPackageName();
            if (null != activityManager) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
                if (null == processInfos) {
                    return false;
                }
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    // A process named after the package is the app's default process. Any
                    // exception counts as not alive.
                    if (packagename.equals(appProcess.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void setBuryData(Intent intent, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // Pairs with sendBury: the type travels as a nested Bundle under "BURY" and is reported
        // when the click is relayed.
        intent.putExtra("BURY", bundle);
    }

    public static void sendBury(Bundle extras) {
        if (extras == null) {
            return;
        }

        Bundle bury = extras.getBundle("BURY");
        if (bury == null) {
            return;
        }
        String type = bury.getString("type");
        // A click with no nested Bundle or an empty type sends no event.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Log.i("----descktop card bury",type);
        MobStat.onEvent(type);
    }
}
