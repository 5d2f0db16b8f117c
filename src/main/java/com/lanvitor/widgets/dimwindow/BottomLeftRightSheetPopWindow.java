package com.lanvitor.widgets.dimwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen, over a dimmed page, with two choices side by side.
 */
public class BottomLeftRightSheetPopWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow;

    private BottomLeftRightSheetPopWindow(Context context, View content) {
        mContext = context;
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        if (mContext instanceof Activity) {
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class Builder {

        private final Context mContext;
        private final LinearLayout mSheet;

        public Builder(Context context) {
            mContext = context;
            mSheet = new LinearLayout(context);
            mSheet.setBackgroundColor(Color.WHITE);
        }

        public Builder setLeft(int iconRes, String text, View.OnClickListener listener) {
            return add(iconRes, text, listener);
        }

        public Builder setRight(int iconRes, String text, View.OnClickListener listener) {
            return add(iconRes, text, listener);
        }

        private Builder add(int iconRes, String text, View.OnClickListener listener) {
            int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            TextView item = new TextView(mContext);
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(0, pad, 0, pad);
            item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            item.setOnClickListener(listener);
            mSheet.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return this;
        }

        public BottomLeftRightSheetPopWindow create() {
            LinearLayout root = new LinearLayout(mContext);
            root.setGravity(Gravity.BOTTOM);
            root.addView(mSheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BottomLeftRightSheetPopWindow(mContext, root);
        }
    }
}
