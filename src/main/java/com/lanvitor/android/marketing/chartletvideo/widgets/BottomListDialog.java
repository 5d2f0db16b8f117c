/*
 * Base for bottom sheets. It builds, in code, a white vertical column with a RecyclerView above a
 * retry line, and pins the dialog window to the bottom edge at full width. Subclasses pass in the
 * layout manager and adapter, decide what a retry does, and call showRetry after they set their
 * data.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bottom sheet with a list; with nothing to list it offers a retry.
 */
abstract class BottomListDialog extends Dialog {
    private final TextView mRetry;

    BottomListDialog(Context context, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView);
        // A new TextView is VISIBLE, so the retry line shows until a subclass calls
        // showRetry(false).
        mRetry = new TextView(context);
        mRetry.setText("加载失败，点击重试");
        mRetry.setGravity(Gravity.CENTER);
        mRetry.setPadding(40, 40, 40, 40);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the retry line is forwarded to the subclass hook.
                onRetry();
            }
        });
        content.addView(mRetry);
        setContentView(content);
        // These window settings come after setContentView, so the sheet sits on the bottom edge
        // and spans the screen width while its height follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void onRetry();

    /**
     * Passing true shows the retry line, and false hides it with GONE so it takes no space below
     * the list.
     */
    protected void showRetry(boolean empty) {
        mRetry.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
