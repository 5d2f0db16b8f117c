package com.lanvitor.android.sdk.niupicker.widget.photoview;

import android.view.MotionEvent;

/**
 * 接收 {@link android.view.GestureDetector.OnGestureListener#onFling(MotionEvent, MotionEvent, float, float)}
 */
public interface OnSingleFlingListener {

	/**
	 * Callback when the user flings
	 *
	 * @param velocityX velocity of the motion in the X axis in pixels per second
	 * @param velocityY velocity of the motion in the Y axis in pixels per second
	 */
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
