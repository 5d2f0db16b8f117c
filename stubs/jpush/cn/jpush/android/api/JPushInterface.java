// Stand-in for the JPush SDK's entry class (push service, not rebuilt). No push server is
// reached here: the device holds no registration id, and the launcher badge is left as it is.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
