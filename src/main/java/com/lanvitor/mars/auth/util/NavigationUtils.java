/*
 * Shows a bottom-anchored, full-width dialog with take-photo, pick-photo and cancel buttons, and
 * turns each button click into a call on a DialogActionListener. The three buttons share one click
 * listener. The listener gets a reference to its dialog after construction and before show(), so
 * it can dismiss the dialog itself. Click handling is wrapped in instrumentation enter/exit and
 * tracking calls.
 */
package com.lanvitor.mars.auth.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.mars.R;

public class NavigationUtils {
    public interface DialogActionListener {

        void onTakePhoto();

        void onChoosePhoto();

        void onCancel();
    }

    /**
     * Only the three inflated button ids lead to a listener call. Tapping outside the dialog
     * closes it without calling onCancel.
     */
    public static void showAddCarPicDialog(Context context, final DialogActionListener listener) {
        createAndShowPicDialog(context, new CustomClickListener<Dialog>() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                int id = v.getId();
                // Dismiss dialog anyway
                getCallerContext().dismiss();
                if (id == R.id.baselib_take_photo) {
                    listener.onTakePhoto();
                } else if (id == R.id.baselib_pick_photo) {
                    listener.onChoosePhoto();
                } else if (id == R.id.baselib_cancel_photo) {
                    listener.onCancel();
                }
                // The exit hook must pair with onClickEventEnter at the top, so every path through
                // the branch reaches it.
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the one shared listener to all three buttons, sizes the window, and then records the
     * dialog in the listener.
     */
    private static void createAndShowPicDialog(Context context, CustomClickListener<Dialog> clickListener) {
        Dialog dialog = new Dialog(context, R.style.PhotoDialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root layout params are dropped. Width and
        // gravity are set on the window below instead.
        View contentView = inflater.inflate(R.layout.baselib_dialog_photo_choose, null);
        contentView.findViewById(R.id.baselib_take_photo).setOnClickListener(clickListener);
        contentView.findViewById(R.id.baselib_pick_photo).setOnClickListener(clickListener);
        contentView.findViewById(R.id.baselib_cancel_photo).setOnClickListener(clickListener);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // With no window, the dialog still shows, but without the bottom and full-width placement.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // This must run before show(), because a click calls getCallerContext().dismiss() and
        // would find null if the dialog had not been set yet.
        clickListener.setCallerContext(dialog);
        dialog.show();
    }

    /**
     * A click listener that also carries one caller-supplied object of type T, set after
     * construction and read back inside onClick.
     */
    private abstract static class CustomClickListener<T> implements View.OnClickListener {
        private T mContext;

        public void setCallerContext(T context) {
            mContext = context;
        }

        public T getCallerContext() {
            return mContext;
        }
    }
}
