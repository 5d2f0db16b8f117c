/*
 * A dialog pinned to the bottom of the screen, showing two equal-width choices side by side. It is
 * built through Builder: setLeft and setRight store an icon, a text and a listener for each side,
 * and create passes them to the private constructor. The constructor lays out both choices in one
 * white row and sets up the window. A tap on a choice only runs its listener, so the listener must
 * dismiss the dialog itself.
 */
package com.lanvitor.widgets.dimwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom over a dimmed screen with two choices side by side, each an icon over a
 * word. A tap outside closes it.
 */
public class BottomLeftRightSheetPopWindow extends Dialog {

    /**
     * Reachable only through Builder.create, so every dialog is built from one Builder's values.
     */
    private BottomLeftRightSheetPopWindow(Context context, Builder builder) {
        super(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.HORIZONTAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Left is added before right, so the row order follows the Builder's sides.
        sheet.addView(choice(context, builder.leftIcon, builder.leftText, builder.leftListener));
        sheet.addView(choice(context, builder.rightIcon, builder.rightText, builder.rightListener));
        setContentView(sheet);
        // A tap outside the sheet cancels the dialog.
        setCanceledOnTouchOutside(true);
        // The transparent window background lets only the sheet's white show, without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        // The window spans the full width, and its height wraps the row.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * An unset side gets icon 0, which draws no icon, plus null text and a null listener, so it
     * shows as an empty cell that does nothing.
     */
    private static TextView choice(Context context, int icon, String text, View.OnClickListener listener) {
        TextView choice = new TextView(context);
        choice.setGravity(Gravity.CENTER);
        choice.setText(text);
        choice.setTextColor(Color.parseColor("#1A1A1A"));
        choice.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        // 24 dp of vertical padding is converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        choice.setPadding(0, padding, 0, padding);
        choice.setOnClickListener(listener);
        // Width 0 with weight 1 for both choices splits the row into equal halves.
        choice.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return choice;
    }

    public static class Builder {
        private final Context context;
        private int leftIcon, rightIcon;
        private String leftText, rightText;
        private View.OnClickListener leftListener, rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A second call overwrites all three values for that side.
         */
        public Builder setLeft(int icon, String text, View.OnClickListener listener) {
            leftIcon = icon;
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRight(int icon, String text, View.OnClickListener listener) {
            rightIcon = icon;
            rightText = text;
            rightListener = listener;
            return this;
        }

        public BottomLeftRightSheetPopWindow create() {
            return new BottomLeftRightSheetPopWindow(context, this);
        }
    }
}
