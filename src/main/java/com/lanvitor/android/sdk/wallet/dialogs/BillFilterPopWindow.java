/*
 * Full-width popup that lists the three fixed OPTIONS as text rows built in code. A row tap marks
 * that row selected, passes its Option to the select listener and dismisses the popup. Every
 * dismissal, including one not caused by a tap, is forwarded to the class's own dismiss listener.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.api.model.Option;

/**
 * The bill filter: all, income, expense. Picking one closes the popup.
 */
public class BillFilterPopWindow extends PopupWindow {
    /**
     * Row order follows this array, so a child index equals an index here, and each row's value is
     * that same index as text.
     */
    private static final Option[] OPTIONS = {new Option("全部", "0"), new Option("收入", "1"), new Option("支出", "2")};
    private final LinearLayout mList;
    private OnSelectListener mOnSelectListener;
    private OnDismissListener mOnDismissListener;

    public interface OnSelectListener {
        void onSelect(Option option);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public BillFilterPopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        for (final Option option : OPTIONS) {
            TextView item = new TextView(context);
            item.setPadding(30, 24, 30, 24);
            item.setText(option.getLabel());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index among the children picks the highlight; e.g. tapping "收入"
                    // selects child 1.
                    setDefaultSelect(mList.indexOfChild(v));
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(option);
                    }
                    cancleWindow();
                }
            });
            mList.addView(item);
        }
        setContentView(mList);
        // super is needed because this class overloads setOnDismissListener with its own
        // interface; passing a PopupWindow.OnDismissListener to the popup would replace this
        // bridge.
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Selects only the row at index; an index outside 0 to 2, such as -1, clears every highlight.
     */
    public void setDefaultSelect(int index) {
        for (int i = 0; i < mList.getChildCount(); i++) {
            mList.getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void cancleWindow() {
        dismiss();
    }
}
