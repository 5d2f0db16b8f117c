/*
 * Shows toasts built from custom layouts instead of the default toast view. Each method inflates a
 * layout, fills its text (and icon for the loading variant), sets gravity and duration, and shows
 * the toast straight away. The public show and showLong fix the duration, while the other methods
 * take it from the caller.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.socialdetection.R;

public class RingCarBlackToastUtils {

    /**
     * Short-duration wrapper; showLong is the same with Toast.LENGTH_LONG.
     */
    public static void show(Context context, String massage) {
        show(context, massage, Toast.LENGTH_SHORT);
    }
    public static void showLong(Context context, String massage) {
        show(context, massage, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String massage, int show_length) {
        // Inflated with no parent, so the root's layout_* attributes from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.ring_car_black_toast_layout, null);
        TextView toastMassage = (TextView) view.findViewById(R.id.ring_car_toast_title);
        toastMassage.setText(massage);

        Toast toast = new Toast(context);
        // Centers the toast on screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(show_length);
        toast.setView(view);
        toast.show();
    }


    public static void showRightPadding(Context context, String massage, int show_length){
        View view = LayoutInflater.from(context).inflate(R.layout.ring_car_black_toast_layout, null);
        TextView toastMassage = (TextView)view.findViewById(R.id.ring_car_toast_title);
        toastMassage.setText(massage);

        Toast toast = new Toast(context);
        // Same as show, but the x offset of -160 shifts the centered toast 160 px to the left of
        // center.
        toast.setGravity(Gravity.CENTER, -160, 0);
        toast.setDuration(show_length);
        toast.setView(view);
        toast.show();
    }

    /**信息提交中*/
    public static void showCenterLoading(Context context, int uploadIcon, String massage, int show_length){
        // uploadIcon must be a drawable resource id; it is set on the icon view next to the
        // message.
        View view = LayoutInflater.from(context).inflate(R.layout.ring_car_upload_toast, null);
        ImageView uploadIconIV = (ImageView)view.findViewById(R.id.upload_dialog_icon);
        TextView contentTV = (TextView) view.findViewById(R.id.upload_dialog_content);
        uploadIconIV.setImageResource(uploadIcon);
        contentTV.setText(massage);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(show_length);
        toast.setView(view);
        toast.show();
    }

}
