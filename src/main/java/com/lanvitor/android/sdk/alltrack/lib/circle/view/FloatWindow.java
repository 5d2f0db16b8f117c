/*
 * One TextView is reused across all activities. attach moves it into the decor view of the given
 * activity, and mShowing records whether it should come back on each resume. Callers must forward
 * onActivityResumed and onActivityDestroyed for it to follow the pages. Touches move the view by
 * translation, and a touch that hardly moved counts as a click.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.view;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.alltrack.lib.SccAllTrackDataAPI;

/**
 * The round "圈选" button of circle-select mode. It floats over every page of the app while
 * shown; drag it over an element and tap it to select what lies under its centre.
 */
public class FloatWindow {

    private final TextView mFloatView;
    private boolean mShowing;
    /**
     * Raw screen coordinates and the view's translation, both captured at ACTION_DOWN.
     */
    private float mDownX, mDownY, mStartX, mStartY;

    FloatWindow(Application application) {
        mFloatView = new TextView(application);
        mFloatView.setText("圈选");
        mFloatView.setTextColor(Color.WHITE);
        mFloatView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC3399FF);
        mFloatView.setBackground(background);
        // The system touch slop in pixels, used to tell a tap from a drag.
        final int touchSlop = ViewConfiguration.get(application).getScaledTouchSlop();
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mStartX = v.getTranslationX();
                        mStartY = v.getTranslationY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The new translation is the start translation plus the finger's movement.
                        // A start of 0 with raw X going from 500 to 620 gives translationX 120.
                        v.setTranslationX(mStartX + event.getRawX() - mDownX);
                        v.setTranslationY(mStartY + event.getRawY() - mDownY);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A click fires only when both axes moved less than the slop; a longer
                        // drag just leaves the button where it was dropped.
                        if (Math.abs(event.getRawX() - mDownX) < touchSlop && Math.abs(event.getRawY() - mDownY) < touchSlop) {
                            v.performClick();
                        }
                        return true;
                    default:
                        // Other actions, such as ACTION_CANCEL, are left unhandled.
                        return false;
                }
            }
        });
    }

    public void setOnFloatViewClickListener(View.OnClickListener listener) {
        mFloatView.setOnClickListener(listener);
    }

    /**
     * Shows the button on the page in front, and on each page that comes to the front later.
     */
    public void show() {
        mShowing = true;
        attach(SccAllTrackDataAPI.getCurrentActivity());
    }

    public void hide() {
        mShowing = false;
        // Only sets the view GONE; it stays attached to its current decor view.
        mFloatView.setVisibility(View.GONE);
    }

    private void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A View can have only one parent, and addView throws if it already has one. So the view
        // is removed from the old decor before being added to the new one.
        if (mFloatView.getParent() != decor) {
            if (mFloatView.getParent() != null) {
                ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            }
            // The size is 56 dp in pixels; density 3 gives a 168 px square placed at the end,
            // vertically centred. Any drag translation carries over, because it is the same view.
            int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
            decor.addView(mFloatView, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        // attach always makes the view VISIBLE, which undoes an earlier hide().
        mFloatView.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the pages: the button moves to each page that comes to the front while shown.
     */
    public void onActivityResumed(Activity activity) {
        if (mShowing) {
            attach(activity);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        // Detaches only when the view sits on this activity's decor, so the view is not left
        // parented to a destroyed window.
        if (mFloatView.getParent() == activity.getWindow().getDecorView()) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
    }
}
