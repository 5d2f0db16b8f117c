/*
 * Builds a bottom popup from an OperationWindowBuilder's settings: an optional car row whose route
 * depends on carLinkState, then a cancel row. Each row closes the window and, when it has a route,
 * starts that route through Router. show anchors the window to the builder's parent view.
 */
package com.lanvitor.mars.operation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;

/**
 * The "more" window of a record page: shows the linked car, or adds the car of the record's VIN,
 * which the server then links to the record.
 */
public class OperationWindow {
    private final OperationWindowBuilder builder;
    private final PopupWindow window;

    OperationWindow(OperationWindowBuilder builder) {
        this.builder = builder;
        LinearLayout content = new LinearLayout(builder.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (builder.hasOperation) {
            // Any state other than LINK_CAR, including the default UNLINK_CAR, offers the add-car
            // route.
            if (builder.carLinkState == OperationWindowBuilder.LINK_CAR) {
                addItem(content, "查看车辆", "mars://page/carDetail?carId=" + builder.carId);
            } else {
                // A null VIN becomes empty, and Uri.encode escapes the VIN so its characters
                // cannot break the query string.
                addItem(content, "关联车辆", "mars://page/carAdd?objCode=car&businessTypeCode=car_default_type&vin="
                        + Uri.encode(builder.vin == null ? "" : builder.vin));
            }
        }
        addItem(content, "取消", null);
        // A focusable window with a transparent background and outside touch enabled lets a tap
        // outside dismiss it.
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    private void addItem(LinearLayout content, String text, final String route) {
        TextView item = new TextView(builder.activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 48 dp to pixels: at density 3.0 each row is 144 px tall.
        int height = (int) (48 * builder.activity.getResources().getDisplayMetrics().density);
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setOnClickListener(v -> {
            // The lambda reads window at click time, after the constructor has assigned it, even
            // though the rows are built before that assignment.
            window.dismiss();
            if (route != null) {
                Router.start(builder.activity, route);
            }
        });
    }

    public void show() {
        window.showAtLocation(builder.parent, Gravity.BOTTOM, 0, 0);
    }
}
