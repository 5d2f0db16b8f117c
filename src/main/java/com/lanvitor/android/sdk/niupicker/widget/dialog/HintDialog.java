/*
 * Builds a dialog from the photo-choose layout, anchors it to the bottom at full width, and shows
 * it. One caller-supplied listener handles clicks on the take, pick and cancel views. The listener
 * receives the dialog through setCallerContext just before show(), so its onClick can reach the
 * dialog through getCallerContext.
 */
package com.lanvitor.android.sdk.niupicker.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanvitor.android.sdk.niupicker.R;

/**
 * 选择图片dialog
 */

public class HintDialog {

    /**
     * The caller subclasses CustomClickListener and implements onClick. The same instance is
     * attached to all three views, so onClick must tell them apart by the clicked view.
     */
    public static void createAndShowPicDialog(Context context, CustomClickListener<Dialog> dialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.niupicker_style_dialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.niupicker_dialog_photo_choose, null);

        View takePhoto = layout.findViewById(R.id.baselib_take_photo);
        takePhoto.setOnClickListener(dialogClickListener);

        View picPhoto = layout.findViewById(R.id.baselib_pick_photo);
        picPhoto.setOnClickListener(dialogClickListener);

        View cancel = layout.findViewById(R.id.baselib_cancel_photo);
        cancel.setOnClickListener(dialogClickListener);

        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        // getWindow can return null for a Dialog; in that case the default gravity and width are
        // kept.
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }

        // Stored before show(), so the dialog is already in the listener when the first click
        // arrives; before this call getCallerContext returns null.
        dialogClickListener.setCallerContext(dialog);
        dialog.show();
    }


    /**
     * Holds one value of type T for a click listener, set by the builder and read back by the
     * subclass's onClick.
     */
    public static abstract class CustomClickListener<T> implements View.OnClickListener {

        private T mContext;

        public void setCallerContext(T context) {
            mContext = context;
        }

        public T getCallerContext() {
            return mContext;
        }
    }

}
