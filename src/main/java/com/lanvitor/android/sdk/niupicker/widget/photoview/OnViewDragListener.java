package com.lanvitor.android.sdk.niupicker.widget.photoview;

/**
 * Same signature as onDrag in the package-private OnGestureListener, but usable outside the
 * package.
 */
public interface OnViewDragListener {

	/**
	 * Callback for when the Photo is Dragged by a certain factor in the X and Y axis
	 *
	 * @param dx The change of the coordinates in the x-direction
	 * @param dy The change of the coordinates in the y-direction
	 */
	void onDrag(float dx, float dy);

}
