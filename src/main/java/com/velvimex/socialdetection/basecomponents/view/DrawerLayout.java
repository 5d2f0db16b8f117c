/*
 * FrameLayout that starts out gone. openDrawer shows it and slides its first child in from the
 * right edge; closeDrawer hides it at once and notifies the listener.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that slides in from the right over the screen; a tap outside its content closes it.
 * The listener hears each close.
 */
public class DrawerLayout extends FrameLayout {
    private OnCloseListener onCloseListener;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        // Clicks on the layout itself, outside the panel, close the drawer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void openDrawer() {
        setVisibility(View.VISIBLE);
        if (getChildCount() > 0) {
            View panel = getChildAt(0);
            // A clickable panel consumes its own taps, so they never reach the layout's close
            // listener.
            panel.setClickable(true);
            // Starts the panel one full layout width to the right and animates it to 0 over 200
            // ms.
            panel.setTranslationX(getWidth());
            panel.animate().translationX(0).setDuration(200).start();
        }
    }

    public void closeDrawer() {
        setVisibility(View.GONE);
        // The listener fires on every call, even when the drawer was already hidden.
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }
}
