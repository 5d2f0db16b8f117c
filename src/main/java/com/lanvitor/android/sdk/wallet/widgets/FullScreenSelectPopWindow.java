/*
 * Builds a full-screen popup whose content is a white vertical column: a title row on top, then
 * the views passed to setView. The caller sets the title and view, then calls show. Show opens the
 * popup centred over the window of the view given at construction.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A full-screen selection: a title over the given view, shown over the parent's window.
 */
public class FullScreenSelectPopWindow extends PopupWindow {
    private final View mParent;
    private final LinearLayout mContent;
    private final TextView mTitle;

    public FullScreenSelectPopWindow(View parent) {
        super(parent.getContext());
        mParent = parent;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key input, including Back, instead of the window beneath
        // it.
        setFocusable(true);
        mContent = new LinearLayout(parent.getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(0xFFFFFFFF);
        mTitle = new TextView(parent.getContext());
        // Padding is in raw pixels, not dp.
        mTitle.setPadding(30, 24, 30, 24);
        mContent.addView(mTitle);
        setContentView(mContent);
    }

    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setView(View view) {
        // Height 0 with weight 1 makes the view fill all space left below the title; each call
        // adds one more view that shares that space.
        mContent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void show() {
        // The parent view must be attached, since its window anchors the popup.
        showAtLocation(mParent, Gravity.CENTER, 0, 0);
    }
}
