/*
 * Opens navigation to a point in an external map app. With no map apps installed it falls back to
 * a web map, with exactly one it opens that app directly, and with more it shows a bottom popup
 * listing each app. The popup dims the activity window while it is open, and its dismiss listener
 * restores full opacity for item taps, cancel and outside touches alike.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.mars.R;
import com.lanvitor.mars.model.MapEnum;
import com.lanvitor.mars.utils.MapUtil;

import java.util.List;

public class ThirdMap {

    public static void openThirdMap(Context context, int requestCode, String longitude, String latitude, String poiName) {

        List<MapEnum> installMaps = MapUtil.installedMaps(context);
        if (installMaps.isEmpty()) {//用高德H5地图
            MapUtil.openGaodeH5(context, poiName, longitude, latitude);
        } else if (installMaps.size() == 1) {
            MapUtil.openMap(context, installMaps.get(0), poiName, longitude, latitude);
        } else {
            createMapPopup(context, installMaps, longitude, latitude, poiName);
        }

    }

    private static void createMapPopup(Context context, List<MapEnum> installMaps, String longitude, String latitude, String poiName) {
        // context must be an Activity here, because the cast is needed to reach its window for
        // dimming.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha 0.7 dims the whole window behind the popup, and onDismiss sets it back to 1.0.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_comon, null);
        // Being focusable with outside touch enabled lets a tap outside close the popup, and that
        // path also goes through the dismiss listener that restores alpha.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.PopupAnimation);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_map);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        // Each installed app adds a 44dp text row followed by a 1dp divider, so n apps add 2n
        // views to ll_map, in the order the list returns them.
        for (final MapEnum mapEnum : installMaps) {
            TextView itemView = new TextView(context);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemView.setTextColor(Color.BLACK);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(mapEnum.getName());
            llContent.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxInt(context, 44)));

            View divierView = new View(context);
            divierView.setBackgroundColor(context.getResources().getColor(R.color.fcprompt_fc_c9));
            llContent.addView(divierView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxInt(context, 1)));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen app is opened first, then the popup is dismissed, which also
                    // restores the window alpha.
                    MapUtil.openMap(context, mapEnum, poiName, longitude, latitude);
                    window.dismiss();
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

        // Anchored to the decor view at bottom centre with no offset, so the popup slides in along
        // the bottom edge of the screen.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
