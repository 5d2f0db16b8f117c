/*
 * Small UI helpers: a click debouncer, activity transitions with fixed animations, a clear button
 * tied to an EditText, and a watcher that reformats card numbers while the user types. The
 * debouncer keeps the last accepted click's time and view id in static fields, so every view in
 * the process shares one timing window.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;

public class CommonUtils {
    private static String TAG = "CommonUtils";
    private static long lastClickTime = 0;
    private static int lastClickViewId;
    /**
     * Used only as a view tag key; a Long timestamp stored under it blocks clicks on that view
     * until that time.
     */
    private static final int KEY_PREVENT_TS = -20000;

    /**
     * Blocks a click when the view's tag under KEY_PREVENT_TS is a Long later than now, when the
     * same view id was accepted under 500 ms ago, or when any view was accepted under 300 ms ago.
     * Only accepted clicks update the static state. For example, with clicks on one view at t,
     * t+400 and t+550, the second is blocked and the third passes, because the window still counts
     * from t.
     */
    public static boolean isFastDoubleClick(View v) {
        long time = System.currentTimeMillis();
        //防止快速点击的方式
        if (v.getTag(KEY_PREVENT_TS) != null
                && v.getTag(KEY_PREVENT_TS) instanceof Long
                && (Long) v.getTag(KEY_PREVENT_TS) > time) {
            Log.d(TAG, "Click prevented before " + v.getTag(KEY_PREVENT_TS));
            return true;
        }

        long timeD = time - lastClickTime;
        if (lastClickViewId == v.getId() && timeD < 500) {
            Log.d(TAG, "isFastDoubleClick:same view");
            return true;
        } else if (timeD < 300) {
            Log.d(TAG, "isFastDoubleClick:not same view");
            return true;
        }
        lastClickViewId = v.getId();
        lastClickTime = time;

        return false;
    }

    /**
     * 右滑出Activity切带透明的动画
     */
    public static void startActivityWithAnim(Context context, Intent intent) {
        // The transition is overridden after starting the activity. A non-Activity context starts
        // with the default animation.
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
        }
    }

    public static void finishActivityWithAnim(Activity activity, int outAnim) {
        activity.finish();
        // The override follows finish directly, so it applies to this closing transition.
        activity.overridePendingTransition(android.R.anim.fade_in, outAnim);
    }

    /**
     * Shows the clear button only while the text is non-empty; INVISIBLE keeps its layout space.
     * The initial state is set at the end because the watcher reacts only to later edits.
     */
    public static void connectEditTextAndClearButton(final EditText editText,
                                                     final View clearBtn) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Clearing the text fires afterTextChanged, which hides the button.
                editText.setText("");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (editText.getText().length() == 0) {
            clearBtn.setVisibility(View.INVISIBLE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reformats through StringUtils.formatBankCardNo and restores the cursor when the text
     * changes. setText re-enters this watcher, and the recursion stops once formatting returns the
     * same string.
     */
    public static void addFourDigitCardFormatWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldString = s.toString();
                String newString = StringUtils.formatBankCardNo(s.toString());
                if (!oldString.equals(newString)) {
                    int position = editText.getSelectionStart();
                    editText.setText(newString);
                    // When the character before the cursor is now a space, the cursor moves past
                    // it if the text grew and back over it if the text shrank.
                    if (position > 0 && newString.length() > position && newString
                            .charAt(position - 1) == ' ') {
                        if (newString.length() > oldString.length()) {
                            position++;
                        } else {
                            position--;
                        }
                    }
                    // Clamped because the cursor position may lie beyond the end of the new text.
                    editText.setSelection(Math.min(newString.length(), position));
                }
            }
        });
    }
}
