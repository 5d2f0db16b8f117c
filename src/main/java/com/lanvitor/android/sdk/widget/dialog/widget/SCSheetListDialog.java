/*
 * Builds a bottom sheet in code. withContent and withAction queue an optional grey caption and
 * tappable rows, and onCreate turns them into a vertical list once, on first show. Each row keeps
 * its action's code and name; a tap dismisses the dialog and then passes both to the listener. The
 * window is pinned to the screen bottom at full width.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen: an optional text and a list of actions; a tap on an action
 * closes the sheet and hands the action's code and name to the listener.
 */
public class SCSheetListDialog extends Dialog {

    public interface ActionClickListener {
        void actionClick(String actionCode, String actionName);
    }

    private static final int DEFAULT_COLOR = Color.parseColor("#1A1A1A");

    /**
     * Each entry is {code, name}. mColors holds the row colour at the same index, so the two lists
     * must always grow together.
     */
    private final List<String[]> mActions = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private String mContent;
    private ActionClickListener mListener;

    public SCSheetListDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
    }

    public SCSheetListDialog withContent(String content) {
        mContent = content;
        return this;
    }

    public SCSheetListDialog withAction(String code, String name) {
        // Rows added without a colour get DEFAULT_COLOR.
        return withAction(code, name, DEFAULT_COLOR);
    }

    public SCSheetListDialog withAction(String code, String name, int color) {
        mActions.add(new String[]{code, name});
        mColors.add(color);
        return this;
    }

    public SCSheetListDialog withActionClickListener(ActionClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(mContent)) {
            // The caption row sits above the actions and has no click handler.
            list.addView(row(mContent, Color.parseColor("#999999")));
        }
        for (int i = 0; i < mActions.size(); i++) {
            // Final so each click listener captures its own row's action, not the loop's last one.
            final String[] action = mActions.get(i);
            TextView row = row(action[1], mColors.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss comes first, so the sheet is already closing when the listener runs,
                    // even if the listener opens another dialog.
                    dismiss();
                    if (mListener != null) {
                        mListener.actionClick(action[0], action[1]);
                    }
                }
            });
            list.addView(row);
        }
        setContentView(list);
        // Bottom gravity with full width and WRAP_CONTENT height makes the sheet span the screen
        // and rise only as tall as its rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        // 52 dp converted to pixels by the screen density; at density 3 it is 156 px.
        row.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getContext().getResources().getDisplayMetrics()));
        return row;
    }
}
