/*
 * Package-private callbacks for drag, fling and scale gesture values.
 */
package com.lanvitor.android.sdk.niupicker.widget.photoview;

interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX,
				 float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}
