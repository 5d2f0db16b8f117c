/*
 * Shows a toast with a custom layout: the plain layout by default, or the success layout centred
 * on screen when the icon is ICON_DONE. The message goes into the layout's toastMessage text, and
 * the toast is shown before it is returned.
 */
package com.lanvitor.android.sdk.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The SDKs' toast: a dark rounded text; with the icon "done" a centered success toast. The
 * duration is Toast's LENGTH_SHORT/LENGTH_LONG or milliseconds (over two seconds is long).
 */
public class SCToast {
    public static final String ICON_DONE = "done";

    public static Toast toast(Context context, String message, int duration) {
        return toast(context, null, message, duration);
    }

    public static Toast toast(Context context, String icon, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            // Nothing is shown and null is returned, so callers must check the result.
            return null;
        }
        boolean done = ICON_DONE.equals(icon);
        View view = LayoutInflater.from(context).inflate(done ? R.layout.fcprompt_toast_success : R.layout.fcprompt_toast_default, null);
        ((TextView) view.findViewById(R.id.toastMessage)).setText(message);
        // Built on the application context, so the toast holds no activity.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        if (done) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // LENGTH_LONG or 3000 gives a long toast; LENGTH_SHORT, 1500 or exactly 2000 give a short
        // one.
        toast.setDuration(duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
