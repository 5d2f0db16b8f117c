/*
 * Shows a title over a vertical list of DictModel names in a pop-up. A tap on a row records that
 * name as selected, reports the entry to the confirm listener and dismisses the window. Every
 * change of data or selection rebuilds the rows from scratch, so the highlight always follows
 * mSelectedStr.
 */
package com.lanvitor.android.sdk.camera.plugin.result.widget.selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pop-up list of choices under a title; the selected one is marked, and a tap confirms it.
 */
public class SelectorWindow extends PopupWindow {

    public interface SelectWindowConfirmListener {
        void selectWindowConfirm(int id, String code, String name);
    }

    private final Context mContext;
    private final LinearLayout mContent;
    private final TextView mTitle;
    /**
     * Starts empty, so the build in the constructor shows only the title.
     */
    private List<DictModel> mData = new ArrayList<>();
    /**
     * Matched against entry names, not against ids or codes.
     */
    private String mSelectedStr;
    private SelectWindowConfirmListener mConfirmListener;

    public SelectorWindow(Context context) {
        super(context);
        mContext = context;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        // Padding values are raw pixels, not dp.
        mTitle.setPadding(32, 32, 32, 16);
        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch lets a tap outside the window dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        build();
    }

    public void setConfirmListener(SelectWindowConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    /**
     * data must not be null, since build iterates it; the list is kept by reference.
     */
    public void setData(List<DictModel> data) {
        mData = data;
        build();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSelectedStr(String selectedStr) {
        mSelectedStr = selectedStr;
        build();
    }

    private void build() {
        // The title view is kept and added back first, so it always heads the list.
        mContent.removeAllViews();
        mContent.addView(mTitle);
        for (final DictModel model : mData) {
            TextView item = new TextView(mContext);
            item.setPadding(32, 24, 32, 24);
            item.setText(model.getName());
            // A row is highlighted when its name equals mSelectedStr. Entries with equal names are
            // all highlighted, and a null name never is.
            item.setTextColor(model.getName() != null && model.getName().equals(mSelectedStr) ? Color.rgb(255, 102, 0) : Color.DKGRAY);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new selection shows on the next build, which setData or setSelectedStr
                    // trigger.
                    mSelectedStr = model.getName();
                    if (mConfirmListener != null) {
                        mConfirmListener.selectWindowConfirm(model.getId(), model.getCode(), model.getName());
                    }
                    dismiss();
                }
            });
            mContent.addView(item);
        }
    }
}
