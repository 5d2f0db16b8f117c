/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager. Both methods do
 * nothing for a null view or a missing service.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘操作工具
 */
public class KeyBoardUtils {

    /**
     * 显示软键盘
     */
    public static void showKeyBoard(View targetEt) {
        if (targetEt == null)
            return;
        InputMethodManager imm = (InputMethodManager) targetEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(targetEt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(View targetEt) {
        if (targetEt == null)
            return;
        InputMethodManager imm = (InputMethodManager) targetEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, which is null while the view is detached.
        if (imm != null)
            imm.hideSoftInputFromWindow(targetEt.getWindowToken(), 0);
    }
}
