/*
 * Hides or shows the soft keyboard for a view through the input method service. Showing first
 * checks whether the keyboard already covers the bottom of the window, using the window's visible
 * frame. Only if it does not, a toggle is posted to the view's message queue half a second later.
 */
package com.lanvitor.plugincenter.component_lib.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class SoftKeyBoardUtil {

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View v) {
        // A null context or view makes the call do nothing.
        if (context == null) {
            return;
        }

        if (v == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }

        if (view == null) {
            return;
        }

        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);

        if (imm != null) {
            // The root view is measured so that its bottom is compared with the whole window's
            // visible frame. toggleSoftInput flips the current state, so it is skipped while the
            // keyboard is up to keep it from being closed.
            final boolean isShowIme = isKeyBoardShow(view.getRootView());
            if (!isShowIme) {
                view.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        imm.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 500);
            }
        }
    }

    private static boolean isKeyBoardShow(View v) {
        Rect r = new Rect();
        //获取当前界面可视部分
        v.getWindowVisibleDisplayFrame(r);
        //获取屏幕密度
        DisplayMetrics displayMetrics = v.getResources().getDisplayMetrics();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = v.getBottom() - r.bottom;
        // The keyboard counts as shown when more than 100 dp of the root view lies below the
        // visible frame; at density 3.0 the limit is 300 px, so a 2340 px bottom against a 1500 px
        // visible bottom (840 px) qualifies.
        return heightDifference > 100 * displayMetrics.density;
    }

}
